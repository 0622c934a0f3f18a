package com.ixrivex.android.model.bean.im;

import java.util.List;
import java.io.Serializable;

/**
 * Extra of a text message: its highlighted spans.
 */
public class TextMsgExtra implements Serializable {
    private List<HighlightExtra> highlights;

    public List<HighlightExtra> getHighlights() {
        return highlights;
    }
}
