/*
 * ViewHolder for one chat message row that binds its annotated view fields in the constructor
 * through ButterKnife. Fields without @Nullable must exist in every layout used with this holder,
 * or binding throws. Fields marked @Nullable may be missing from a layout and then stay null.
 */
package com.ixrivex.android.module.chat.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.awoo.R;

/**
 * 基础消息 ViewHolder
 *
 */

public class BaseMessageViewHolder extends BaseViewHolder {

    @BindView(R.id.tv_time)
    public
    TextView tvTime;
    @BindView(R.id.iv_avatar)
    public
    AvatarView ivAvatar;

    @BindView(R.id.content_container)
    public
    ViewGroup contentContainer;

    @BindView(R.id.container_user)
    public
    LinearLayout containerUser;

    @Nullable
    @BindView(R.id.tv_nickname)
    public
    TextView tvNickname;

    @Nullable
    @BindView(R.id.status_container)
    public
    ViewGroup statusContainer;

    @Nullable
    @BindView(R.id.msg_resend)
    public
    ImageView msgResend;

    @Nullable
    @BindView(R.id.msg_sending)
    public
    ProgressBar msgSending;

    @Nullable
    @BindView(R.id.msg_already_read)
    public
    TextView msgAlreadyRead;

    public
    TextView tvContent;

    public Object payload;


    public BaseMessageViewHolder(View itemView) {
        super(itemView);
        // Binding runs as soon as the base holder has stored itemView, so every bound field is set
        // before the constructor returns.
        ButterKnife.bind(this, itemView);
    }
}
