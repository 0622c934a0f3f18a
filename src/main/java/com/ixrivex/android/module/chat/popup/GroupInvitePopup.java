/*
 * Abstract tip popup with two choices, a friend invite and a square invite, and subclasses decide
 * what each one does. initView binds both text views and sends their clicks to onClick. onClick
 * drops repeat taps, calls the matching abstract method and then dismisses. customAttributes
 * places the tip relative to its anchor.
 */
package com.ixrivex.android.module.chat.popup;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.transformerstip.TransformersTip;

import com.ixrivex.awoo.R;

import app.annotation.timed.Timeout;
import app.util2.ViewUtils;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class GroupInvitePopup extends TransformersTip implements View.OnClickListener {

    @BindView(R.id.tv_friend_invite)
    @NotNull
    public TextView tvFriendInvite;
    @BindView(R.id.tv_square_invite)
    @NotNull
    public TextView tvSquareInvite;

    /**
     * The layout popup_group_invite must contain tv_friend_invite and tv_square_invite for the
     * bind in initView to succeed.
     */
    public GroupInvitePopup(@NotNull View anchorView) {
        super(anchorView, R.layout.popup_group_invite);
    }

    public final void setTvFriendInvite(@NotNull TextView tvFriendInvite) {
        this.tvFriendInvite = tvFriendInvite;
    }

    public final void setTvSquareInvite(@NotNull TextView tvSquareInvite) {
        this.tvSquareInvite = tvSquareInvite;
    }

    @NotNull
    public final TextView getTvFriendInvite() {
        return tvFriendInvite;
    }

    @NotNull
    public final TextView getTvSquareInvite() {
        return tvSquareInvite;
    }

    public abstract void onClickFriendInvite();

    public abstract void onClickSquareInvite();

    @Timeout
    @Override
    public void onClick(@Nullable View v) {
        // Taps that repeat within 300 ms are dropped, keyed by the tapped view and this popup.
        if (ViewUtils.isFastClickByTargetLong(new Object[]{v}, this, 36, 300L)) return;
        if (Objects.equals(v, tvFriendInvite)) onClickFriendInvite();
        else if (Objects.equals(v, tvSquareInvite)) onClickSquareInvite();
        // The popup dismisses after any tap that passes the guard, even one on a view that matches
        // neither field.
        dismiss();
    }

    @Override
    protected void initView(@NotNull View contentView) {
        super.initView(contentView);
        // Both fields are only filled here, so the getters return null until initView has run.
        ButterKnife.bind(this , contentView);
        tvFriendInvite.setOnClickListener(this);
        tvSquareInvite.setOnClickListener(this);
    }

    @Override
    protected void customAttributes() {
        super.customAttributes();
        // 257 is passed unchanged as the tip gravity, and the tip is moved 8 dp up with no
        // horizontal shift.
        setTipGravity(257).setTipOffsetYDp(-8).setTipOffsetXDp(0);
    }
}
