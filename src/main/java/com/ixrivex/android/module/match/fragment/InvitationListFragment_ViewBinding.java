/*
 * Binds the invitation list fragment's recycler view, refresh layout and tip ViewStub from the
 * inflated layout, and routes clicks on the publish button to onPublishVoiceClicked. unbind clears
 * these references and removes the listener.
 */
package com.ixrivex.android.module.match.fragment;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixrivex.awoo.R;

public class InvitationListFragment_ViewBinding implements Unbinder {
  private InvitationListFragment fragment;

  /**
   * Kept so unbind can remove its click listener.
   */
  private View publishVoiceView;

  @UiThread
  public InvitationListFragment_ViewBinding(final InvitationListFragment target, View source) {
    this.fragment = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type. The quoted text
    // names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.vsInvitationLongPressTips = Utils.findRequiredViewAsType(source, R.id.vs_invitation_long_press_tips, "field 'vsInvitationLongPressTips'", ViewStub.class);
    publishVoiceView = Utils.findRequiredView(source, R.id.iv_publish_voice, "method 'onPublishVoiceClicked'");
    // The debouncing listener drops rapid repeat clicks before they reach onPublishVoiceClicked.
    publishVoiceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPublishVoiceClicked(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvitationListFragment target = this.fragment;
    // Calling unbind a second time throws. Clearing the fields stops the fragment from holding
    // views after they are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.vsInvitationLongPressTips = null;

    publishVoiceView.setOnClickListener(null);
    publishVoiceView = null;
  }
}
