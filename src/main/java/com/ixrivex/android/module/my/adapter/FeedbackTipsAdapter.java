/*
 * Displays a list of feedback tip strings as tags in a FlowLayout, inflating one TextView per tip
 * and setting its text to that tip.
 */
package com.ixrivex.android.module.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixrivex.awoo.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class FeedbackTipsAdapter extends TagAdapter<String> {

    private LayoutInflater inflater;

    public FeedbackTipsAdapter(Context context, List<String> tips) {
        super(tips);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, String tip) {
        // The root of item_feedback_tips is cast to TextView, so that layout must have a TextView
        // as its root or the cast fails.
        TextView view = (TextView) inflater.inflate(R.layout.item_feedback_tips, parent, false);
        view.setText(tip);
        return view;
    }
}
