/*
 * Feedback request body with type, text and pictures; type starts at 1.
 */
package com.ixrivex.android.model.bean.request;

import java.util.List;

public class FeedbackReq {

    /**
     * 1=投诉，2=反馈
     */
    public int type = 1;

    public String text;

    public List<String> picture;
}
