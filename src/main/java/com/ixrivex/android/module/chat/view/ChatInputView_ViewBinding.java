/*
 * Connects ChatInputView to its inflated layout in the ButterKnife manner. The constructor finds
 * each view by id and casts it into the matching target field. It also wraps each @OnClick method
 * in a DebouncingOnClickListener. References to the clickable views are kept in this object too,
 * so unbind can null the target fields and then detach every listener. A lookup throws when an id
 * is absent, so the layout must contain all of them.
 */
package com.ixrivex.android.module.chat.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;

import com.ixrivex.android.widget.im.emoji.common.widget.MentionEditText;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

/**
 * One instance serves one target; after unbind it cannot be reused.
 */
public class ChatInputView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses null to detect a second call.
   */
  private ChatInputView target;

  /**
   * Kept here because unbind nulls the target fields before it removes these listeners.
   */
  private View tvInteractTips;

  private View ivSend;

  private View ivVoice;

  private View ivGift;

  private View ivIdea;

  private View ivPhoto;

  private View ivVoiceCall;

  private View ivEmoji;

  private View containerVoiceCall;

  @UiThread
  public ChatInputView_ViewBinding(ChatInputView target) {
    // Uses the view itself as the root for all lookups.
    this(target, target);
  }

  @UiThread
  public ChatInputView_ViewBinding(final ChatInputView target, View source) {
    this.target = target;

    // The quoted description names the field in the exception thrown when the view is missing or
    // of the wrong type.
    target.inputContainer = Utils.findRequiredViewAsType(source, R.id.input_container, "field 'inputContainer'", ViewGroup.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", MentionEditText.class);
    View view;
    // Views with a click handler are found and cast in two steps, since the untyped view is also
    // kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.tv_interact_tips, "field 'tvInteractTips' and method 'onTvInputClicked'");
    target.tvInteractTips = Utils.castView(view, R.id.tv_interact_tips, "field 'tvInteractTips'", TextView.class);
    tvInteractTips = view;
    // The debouncing wrapper ignores further clicks on any debounced view until its re-enable is
    // posted back to the main thread; this runs ahead of the isFastClick check inside each
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvInputClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onSendClicked'");
    target.ivSend = Utils.castView(view, R.id.iv_send, "field 'ivSend'", TextView.class);
    ivSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClicked();
      }
    });
    // The panel, pager, toolbar and progress view take no clicks and are plain typed lookups.
    target.panelView = Utils.findRequiredViewAsType(source, R.id.panel_view, "field 'panelView'", KPSwitchPanelFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'oVoiceClicked'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ChatToolbarItemView.class);
    ivVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oVoiceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift, "field 'ivGift' and method 'onGiftClicked'");
    target.ivGift = Utils.castView(view, R.id.iv_gift, "field 'ivGift'", ChatToolbarItemView.class);
    ivGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGiftClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_idea, "field 'ivIdea' and method 'onIdeaClicked'");
    target.ivIdea = Utils.castView(view, R.id.iv_idea, "field 'ivIdea'", ChatToolbarItemView.class);
    ivIdea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIdeaClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onPhotoClicked'");
    target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ChatToolbarItemView.class);
    ivPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPhotoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice_call, "field 'ivVoiceCall' and method 'onVoiceCallClicked'");
    target.ivVoiceCall = Utils.castView(view, R.id.iv_voice_call, "field 'ivVoiceCall'", ChatToolbarItemView.class);
    ivVoiceCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVoiceCallClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'onEmojiClicked'");
    target.ivEmoji = Utils.castView(view, R.id.iv_emoji, "field 'ivEmoji'", ChatToolbarItemView.class);
    ivEmoji = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmojiClicked();
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
    target.interactProgressView = Utils.findRequiredViewAsType(source, R.id.interact_progress_view, "field 'interactProgressView'", InteractProgressView.class);
    // Both this container and iv_voice_call route to onVoiceCallClicked.
    view = Utils.findRequiredView(source, R.id.container_voice_call, "field 'containerVoiceCall' and method 'onVoiceCallClicked'");
    // Stored as a plain View, so no cast is needed.
    target.containerVoiceCall = view;
    containerVoiceCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVoiceCallClicked();
      }
    });
    // The price label is bound last and has no click handler.
    target.tvCallPrice = Utils.findRequiredViewAsType(source, R.id.tv_call_price, "field 'tvCallPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatInputView target = this.target;
    // A second unbind throws rather than running on the already nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // rewardWalletView is not bound here and is left untouched.
    target.inputContainer = null;
    target.etInput = null;
    target.tvInteractTips = null;
    target.ivSend = null;
    target.panelView = null;
    target.ivVoice = null;
    target.ivGift = null;
    target.ivIdea = null;
    target.ivPhoto = null;
    target.ivVoiceCall = null;
    target.ivEmoji = null;
    target.viewPager = null;
    target.toolbar = null;
    target.interactProgressView = null;
    target.containerVoiceCall = null;
    target.tvCallPrice = null;

    // Removing the listeners drops the anonymous classes that hold the target, so the views no
    // longer keep it reachable.
    tvInteractTips.setOnClickListener(null);
    tvInteractTips = null;
    ivSend.setOnClickListener(null);
    ivSend = null;
    ivVoice.setOnClickListener(null);
    ivVoice = null;
    ivGift.setOnClickListener(null);
    ivGift = null;
    ivIdea.setOnClickListener(null);
    ivIdea = null;
    ivPhoto.setOnClickListener(null);
    ivPhoto = null;
    ivVoiceCall.setOnClickListener(null);
    ivVoiceCall = null;
    ivEmoji.setOnClickListener(null);
    ivEmoji = null;
    containerVoiceCall.setOnClickListener(null);
    containerVoiceCall = null;
  }
}
