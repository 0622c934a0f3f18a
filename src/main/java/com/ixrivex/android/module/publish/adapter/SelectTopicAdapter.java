/*
 * Topic list grouped into sections: header rows show a section title and item rows show a topic.
 * An item row shows one of three states: a new topic gets an accent "click to create" note, a
 * history topic hides the note, and any other topic shows its join count in the secondary colour.
 */
package com.ixrivex.android.module.publish.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.module.publish.bean.TopicSectionEntity;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

public class SelectTopicAdapter extends BaseSectionMultiItemQuickAdapter<TopicSectionEntity, BaseViewHolder> {

    public static final int TYPE_SECTION = 1;

    public static final int TYPE_ITEM = 2;

    public SelectTopicAdapter() {
        // The header layout is passed to the super constructor with no initial data; item rows use
        // the layout registered on the next line.
        super(R.layout.item_topic_section, null);
        addItemType(TYPE_ITEM, R.layout.item_select_topic);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicSectionEntity item) {
        // The topic wrapped by this section entity.
        TopicInfo topicInfo = item.t;

        TextView statusTextView = helper.getView(R.id.topic_info);
        // Checked in this order: a topic that is both new and history shows the create note.
        if (topicInfo.isNew()) {
            statusTextView.setVisibility(View.VISIBLE);
            statusTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
            statusTextView.setText(R.string.click_to_create);
        } else if (topicInfo.isHistory()) {
            statusTextView.setVisibility(View.GONE);
        } else {
            statusTextView.setVisibility(View.VISIBLE);
            statusTextView.setTextColor(ContextCompat.getColor(mContext, R.color.text_sec_color));
            statusTextView.setText(ResourceUtils.formatString(
                    R.string.topic_join_param, topicInfo.getJoinNum()));
        }

        helper.setText(R.id.topic_name, topicInfo.getText());
    }

    @Override
    protected void convertHead(BaseViewHolder helper, TopicSectionEntity item) {
        // Header rows only set the section title from the entity's header.
        helper.setText(R.id.tv_title, item.header);
    }
}
