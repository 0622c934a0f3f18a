/*
 * Supplies one tag view per topic for a FlowLayout, each a TextView with the topic's display text.
 */
package com.ixrivex.android.module.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.awoo.R;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TopicHistoryAdapter extends TagAdapter<TopicInfo> {

    private LayoutInflater inflater;

    public TopicHistoryAdapter(Context context, List<TopicInfo> datas) {
        super(datas);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, TopicInfo topicInfo) {
        // Inflated with attachToRoot false, since the FlowLayout adds the returned view itself.
        TextView textView = (TextView) inflater.inflate(R.layout.item_topic_his, parent, false);
        textView.setText(topicInfo.getDisplay());
        return textView;
    }
}
