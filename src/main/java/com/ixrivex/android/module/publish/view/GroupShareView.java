/*
 * Displays a card for a group with a title, a subtitle and a planet image, and opens the group
 * chat screen when tapped. Data comes in through setData, which builds the title from the group's
 * name, or directly through bindGroupInfo. The bound GroupInfo is kept in a field for the click
 * handler. Taps do nothing until initClickListener has been called, because the constructors only
 * inflate the layout.
 */
package com.ixrivex.android.module.publish.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrivex.android.model.bean.GroupDetail;
import com.ixrivex.android.model.bean.GroupInfo;
import com.ixrivex.android.module.chat.activity.GroupChatActivity;
import com.ixrivex.android.module.match.view.GroupMatchButtonView;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;
import app.util2.ViewUtils;
import app.annotation.timed.Timeout;

public final class GroupShareView extends android.widget.FrameLayout {
    private com.ixrivex.android.model.bean.GroupInfo groupInfo;
    
    private final void initView() {
        FrameLayout.inflate(getContext(), R.layout.view_group_share, this);
        setBackgroundResource(R.drawable.ic_group_share_bg);
    }
    
    public final void bindGroupInfo(@org.jetbrains.annotations.Nullable()
    com.ixrivex.android.model.bean.GroupInfo groupInfo, @org.jetbrains.annotations.Nullable()
    java.lang.String title, @org.jetbrains.annotations.Nullable()
    java.lang.String subTitle) {
        // The field is replaced even with null, which makes later taps do nothing, but the texts
        // and image keep their previous values.
        this.groupInfo = groupInfo;
        if (groupInfo != null) {
            TextView titleView = findViewById(R.id.tv_group_title);
            titleView.setText(title);
            TextView tipsView = findViewById(R.id.tv_group_tips);
            tipsView.setText(subTitle);
            GroupMatchButtonView.Companion companion = GroupMatchButtonView.Companion;
            ImageView planetView = findViewById(R.id.iv_planet);
            // A shared helper on GroupMatchButtonView fills the planet image from the same
            // GroupInfo.
            companion.bindPlanet(planetView, groupInfo);
        }
    }
    
    public final void initClickListener() {
        setOnClickListener(view -> clickThis());
    }
    
    @Timeout
    public final void clickThis() {
        // A click that ViewUtils.isFastClickByTargetLong reports as a repeat is dropped before
        // anything opens.
        if (ViewUtils.isFastClickByTargetLong(new Object[0], this, 62, 300L)) {
            return;
        }
        if (groupInfo != null) {
            Bundle bundle = new Bundle();
            // The chat screen receives a new GroupDetail that holds only the bound group, under
            // the key "GroupDetail". Nothing starts if no activity can be found from the context.
            GroupDetail detail = new GroupDetail();
            detail.setGroup(groupInfo);
            bundle.putParcelable("GroupDetail", detail);
            Activity activity = ViewUtils.findActivity(getContext());
            if (activity != null) {
                ActivityUtils.startActivity(bundle, activity, GroupChatActivity.class);
            }
        }
    }
    
    /**
     * Both getters read back the text the view shows, so they reflect the last bind with a
     * non-null group, or the layout's initial text.
     */
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getSubTitle() {
        TextView tipsView = findViewById(R.id.tv_group_tips);
        return tipsView.getText().toString();
    }
    
    @org.jetbrains.annotations.Nullable()
    public final java.lang.String getTitle() {
        TextView titleView = findViewById(R.id.tv_group_title);
        return titleView.getText().toString();
    }
    
    public final void setData(@org.jetbrains.annotations.Nullable()
    com.ixrivex.android.model.bean.GroupDetail groupDetail) {
        if (groupDetail != null) {
            GroupInfo group = groupDetail.getGroup();
            Object[] args = new Object[1];
            GroupInfo detailGroup = groupDetail.getGroup();
            String name;
            // A missing group or name becomes an empty string. A group named Hiking formats
            // group_share_title with the single argument Hiking, and a group with no name formats
            // it with an empty one.
            if (detailGroup == null || (name = detailGroup.getName()) == null) {
                name = "";
            }
            args[0] = name;
            // A null group still goes through bindGroupInfo, which then clears the field without
            // touching the texts.
            bindGroupInfo(group, ResourceUtils.formatString(R.string.group_share_title, args),
                    ResourceUtils.getString2(R.string.group_share_sub_title));
        }
    }
    
    @kotlin.jvm.JvmOverloads()
    public GroupShareView(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.Nullable()
    android.util.AttributeSet attrs, int defStyleAttr) {
        // All three constructors end here, so every instance inflates view_group_share and sets
        // its background.
        super(context, attrs, defStyleAttr);
        initView();
    }
    
    @kotlin.jvm.JvmOverloads()
    public GroupShareView(@org.jetbrains.annotations.NotNull()
    android.content.Context context, @org.jetbrains.annotations.Nullable()
    android.util.AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    @kotlin.jvm.JvmOverloads()
    public GroupShareView(@org.jetbrains.annotations.NotNull()
    android.content.Context context) {
        this(context, null, 0);
    }
}
