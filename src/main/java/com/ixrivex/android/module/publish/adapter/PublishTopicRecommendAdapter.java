/*
 * Shows each recommended topic as a single line of text from its display string.
 */
package com.ixrivex.android.module.publish.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.awoo.R;

public class PublishTopicRecommendAdapter extends BaseQuickAdapter<TopicInfo, BaseViewHolder> {
    public PublishTopicRecommendAdapter() {
        super(R.layout.item_publish_topic_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicInfo item) {
        // The layout's root view is used directly as the TextView, so the row holds no other
        // views.
        TextView recommendText = (TextView) helper.itemView;
        recommendText.setText(item.getDisplay());
    }
}
