package com.ixrivex.android.model.bean.im;

import java.io.Serializable;

/**
 * A highlighted span of a text message, start and end inclusive.
 */
public class HighlightExtra implements Serializable {
    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
