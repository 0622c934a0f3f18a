/*
 * A horizontally scrolling list of recommended topics. The adapter is created in the constructor,
 * and setData replaces its items.
 */
package com.ixrivex.android.module.square.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.module.square.adapter.TopicRecommendAdapter;

import app.util2.DimensionUtils;

import java.util.List;

public final class TopicRecommendView extends RecyclerView {
    private TopicRecommendAdapter topicRecommendAdapter;

    public TopicRecommendView(Context context) {
        this(context, null, 0);
    }

    public TopicRecommendView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TopicRecommendView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Side padding of 10 dp with clipping off lets items scroll under the padding while the
        // first and last rest inset.
        int dpToPx = DimensionUtils.dpToPx(10.0f);
        setPadding(dpToPx, 0, dpToPx, 0);
        setClipToPadding(false);
        this.topicRecommendAdapter = new TopicRecommendAdapter();
        // 横向列表
        setLayoutManager(new LinearLayoutManager(context, 0, false));
        setAdapter(this.topicRecommendAdapter);
    }

    public final TopicRecommendAdapter getTopicRecommendAdapter() {
        return this.topicRecommendAdapter;
    }

    public final void setData(List<TopicInfo> list) {
        // Passes the list to the adapter created in the constructor unless the setter below
        // replaced the field.
        this.topicRecommendAdapter.setNewData(list);
    }

    public final void setTopicRecommendAdapter(TopicRecommendAdapter topicRecommendAdapter) {
        // Changes only the field; the RecyclerView keeps showing whatever adapter it was given
        // through setAdapter.
        this.topicRecommendAdapter = topicRecommendAdapter;
    }
}
