/*
 * Keeps a text message's highlight spans in insertion order, in a list that starts empty rather
 * than null.
 */
package com.ixrivex.android.model.bean.im;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

/**
 * Extra of a text message: its highlighted spans.
 */
public class TextMsgExtra implements Serializable {
    private List<HighlightExtra> highlights = new ArrayList<>();

    /**
     * Returns the live list, so changes the caller makes alter this extra.
     */
    public List<HighlightExtra> getHighlights() {
        return highlights;
    }

    public void addHighlight(HighlightExtra highlight) {
        highlights.add(highlight);
    }
}
