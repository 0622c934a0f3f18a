/*
 * Entry in a sectioned topic list: either a header carrying a title string or a row wrapping a
 * TopicInfo.
 */
package com.ixrivex.android.module.publish.bean;

import com.chad.library.adapter.base.entity.SectionMultiEntity;
import com.ixrivex.android.model.bean.TopicInfo;

public class TopicSectionEntity extends SectionMultiEntity<TopicInfo> {

    public TopicSectionEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    /**
     * Type 1 marks headers and type 2 marks topic rows, so a multi-type adapter can give each a
     * different layout.
     */
    @Override
    public int getItemType() {
        return isHeader ? 1 : 2;
    }

    public TopicSectionEntity(TopicInfo data) {
        super(data);
    }
}
