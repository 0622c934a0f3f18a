/*
 * Small frame showing one invitation's user nickname with a star or heartbeat icon. It inflates
 * view_match_user into itself and binds its children in the constructor. bindData fills the views
 * and remembers the item and its position, and a click listener set on this view goes to the
 * nickname instead.
 */
package com.ixrivex.android.module.match.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.awoo.R;

import app.session.TextFormatter;

public class MatchUserView extends FrameLayout {
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.iv_star)
    ImageView ivStar;
    private InvitationDetail invitationDetail;
    private int position;

    public MatchUserView(@NonNull Context context) {
        this(context, null);
    }

    public MatchUserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchUserView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Inflation must come first, because binding looks up nickname and iv_star among the children
     * just added, and bindData and setOnClickListener depend on both being bound.
     */
    private void initView() {
        inflate(getContext(), R.layout.view_match_user, this);
        ButterKnife.bind(this);
    }

    public void bindData(int position, InvitationDetail invitationDetail) {
        this.position = position;
        this.invitationDetail = invitationDetail;
        nickname.setText(TextFormatter.INSTANCE.voiceNickOrUnknown(invitationDetail.getBuinfo()));
        // The detail is stored as the nickname's tag, so a listener that receives the nickname
        // view can read which item was tapped.
        nickname.setTag(invitationDetail);
        ivStar.setImageResource(invitationDetail.isHeartbeatUser() ? R.drawable.ic_heartbeat_user : R.drawable.ic_star);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The frame itself gets no listener, so only taps on the nickname reach it.
        nickname.setOnClickListener(l);
    }
}
