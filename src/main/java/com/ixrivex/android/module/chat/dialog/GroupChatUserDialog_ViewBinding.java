/*
 * Connects GroupChatUserDialog's views to its fields. Four of them only show data, and six are
 * tappable, with every tap going to the dialog's onViewClicked. Each tappable view is also kept in
 * a private field here, so unbind can take its listener off. unbind clears all ten dialog fields
 * and the six kept views, and it throws if it runs a second time.
 */
package com.ixrivex.android.module.chat.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.android.widget.text.FakeBoldTextView;
import com.ixrivex.awoo.R;

public final class GroupChatUserDialog_ViewBinding implements Unbinder {
  private GroupChatUserDialog target;

  /**
   * Kept only for unbind, like the five View fields that follow.
   */
  private View mentionView;

  private View giveGiftView;

  private View likeStatusView;

  private View flashChatView;

  private View closeView;

  private View homeView;

  @UiThread
  public GroupChatUserDialog_ViewBinding(GroupChatUserDialog target) {
    // Searches the decor view of the dialog window, so every bound id must be present in the
    // dialog's content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatUserDialog_ViewBinding(final GroupChatUserDialog target, View source) {
    this.target = target;

    View view;
    // The avatar, nickname, sex and vip views are bound without listeners.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AvatarImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", FakeBoldTextView.class);
    target.sexVoiceNick = Utils.findRequiredViewAsType(source, R.id.sex_voice_nick, "field 'sexVoiceNick'", TextView.class);
    target.tvTagVip = Utils.findRequiredViewAsType(source, R.id.tv_tag_vip, "field 'tvTagVip'", TextView.class);
    // The field and the click handler share one lookup, and the message names both, so a missing
    // id reports which binding failed.
    view = Utils.findRequiredView(source, R.id.tv_mention, "field 'tvMention' and method 'onViewClicked'");
    target.tvMention = Utils.castView(view, R.id.tv_mention, "field 'tvMention'", TextView.class);
    mentionView = view;
    // Debounced so that quick repeat taps are filtered out; the handler receives the tapped view
    // and has to branch on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_give_gift, "field 'tvGiveGift' and method 'onViewClicked'");
    target.tvGiveGift = Utils.castView(view, R.id.tv_give_gift, "field 'tvGiveGift'", TextView.class);
    giveGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_like_status, "field 'tvLikeStatus' and method 'onViewClicked'");
    target.tvLikeStatus = Utils.castView(view, R.id.tv_like_status, "field 'tvLikeStatus'", TextView.class);
    likeStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_flash_chat, "field 'btnFlashChat' and method 'onViewClicked'");
    // Two of the tappable views are FrameLayout containers rather than text or image views, so a
    // tap anywhere inside the container counts.
    target.btnFlashChat = Utils.castView(view, R.id.btn_flash_chat, "field 'btnFlashChat'", FrameLayout.class);
    flashChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home, "field 'btnHome' and method 'onViewClicked'");
    target.btnHome = Utils.castView(view, R.id.btn_home, "field 'btnHome'", FrameLayout.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GroupChatUserDialog target = this.target;
    // A cleared binding has a null target, which is what this guard detects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickname = null;
    target.sexVoiceNick = null;
    target.tvTagVip = null;
    target.tvMention = null;
    target.tvGiveGift = null;
    target.tvLikeStatus = null;
    target.btnFlashChat = null;
    target.ivClose = null;
    target.btnHome = null;

    // The listeners reach the dialog through target, so removing them stops the views holding on
    // to it.
    mentionView.setOnClickListener(null);
    mentionView = null;
    giveGiftView.setOnClickListener(null);
    giveGiftView = null;
    likeStatusView.setOnClickListener(null);
    likeStatusView = null;
    flashChatView.setOnClickListener(null);
    flashChatView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    homeView.setOnClickListener(null);
    homeView = null;
  }
}
