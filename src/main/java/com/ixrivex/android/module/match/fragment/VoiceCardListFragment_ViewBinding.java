/*
 * Looks up six views by id under the given root, assigns them to the fragment's fields, and sets
 * those fields back to null on unbind. Fragment code that runs after unbind must not use them.
 */
package com.ixrivex.android.module.match.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.android.module.match.view.FlashChatMatchBottomView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

public class VoiceCardListFragment_ViewBinding implements Unbinder {
  private VoiceCardListFragment target;

  @UiThread
  public VoiceCardListFragment_ViewBinding(VoiceCardListFragment target, View source) {
    this.target = target;

    // Utils.findRequiredView throws IllegalStateException naming the field when an id is missing,
    // and the typed variant also checks the view's class.
    target.stateLayout = Utils.findRequiredViewAsType(source, R.id.state_layout, "field 'stateLayout'", StateLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.progressView = Utils.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.matchProgressView = Utils.findRequiredView(source, R.id.match_progress_view, "field 'matchProgressView'");
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AvatarImageView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", FlashChatMatchBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Works once per binding: the target is cleared first, so a second call throws, and then every
    // bound view field is nulled.
    VoiceCardListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateLayout = null;
    target.viewPager = null;
    target.progressView = null;
    target.matchProgressView = null;
    target.ivAvatar = null;
    target.bottomView = null;
  }
}
