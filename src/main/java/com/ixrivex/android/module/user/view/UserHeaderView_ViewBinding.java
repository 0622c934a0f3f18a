/*
 * Butter Knife binding for UserHeaderView. It finds the five annotated views in the source view
 * and stores them in the target's fields. It sends clicks on the music button to onViewClicked
 * through a debouncing listener. unbind reverses this by nulling the fields and detaching the
 * listener, and it may run only once.
 */
package com.ixrivex.android.module.user.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.textview.MarqueeTextView;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserHeaderView_ViewBinding implements Unbinder {
  private UserHeaderView target;

  /**
   * Kept so unbind can still remove the click listener after the target's field has been nulled.
   */
  private View btnBgMusicView;

  @UiThread
  public UserHeaderView_ViewBinding(UserHeaderView target) {
    // The one-argument form searches the header view itself, as used by ButterKnife.bind(this).
    this(target, target);
  }

  @UiThread
  public UserHeaderView_ViewBinding(final UserHeaderView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_bg_music, "field 'btnBgMusic' and method 'onViewClicked'");
    target.btnBgMusic = view;
    btnBgMusicView = view;
    // The debouncing listener filters rapid repeat clicks even before onViewClicked applies its
    // own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBgMusicPlayStatus = Utils.findRequiredViewAsType(source, R.id.iv_bg_music_play_status, "field 'ivBgMusicPlayStatus'", ImageView.class);
    target.tvBgMusic = Utils.findRequiredViewAsType(source, R.id.tv_bg_music, "field 'tvBgMusic'", MarqueeTextView.class);
    target.vpGallery = Utils.findRequiredViewAsType(source, R.id.vp_gallery, "field 'vpGallery'", HackyViewPager.class);
    target.indicatorGallery = Utils.findRequiredViewAsType(source, R.id.indicator_gallery, "field 'indicatorGallery'", MagicIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHeaderView target = this.target;
    // A second call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBgMusic = null;
    target.ivBgMusicPlayStatus = null;
    target.tvBgMusic = null;
    target.vpGallery = null;
    target.indicatorGallery = null;

    // The listener is removed last, through the separately held reference, because the target's
    // field is already null by then.
    btnBgMusicView.setOnClickListener(null);
    btnBgMusicView = null;
  }
}
