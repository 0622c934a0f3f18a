/*
 * Connects CommentInputDummyView's fields to its layout and sends clicks on the voice and emoji
 * icons to onViewClicked through debouncing listeners. The input text view is bound without a
 * listener; unbind clears the fields, detaches both listeners, and throws if called again.
 */
package com.ixrivex.android.module.square.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class CommentInputDummyView_ViewBinding implements Unbinder {
  private CommentInputDummyView target;

  /**
   * Both icon views are kept so unbind can remove their listeners after the target's fields are
   * cleared.
   */
  private View voiceView;

  private View emojiView;

  @UiThread
  public CommentInputDummyView_ViewBinding(CommentInputDummyView target) {
    this(target, target);
  }

  @UiThread
  public CommentInputDummyView_ViewBinding(final CommentInputDummyView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so a missing icon fails at bind time
    // rather than on the first click.
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onViewClicked'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    voiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_emoji, "field 'ivEmoji' and method 'onViewClicked'");
    target.ivEmoji = Utils.castView(view, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a field is bound here, so taps on the text area reach the bar's own click listener
    // instead.
    target.tvInput = Utils.findRequiredViewAsType(source, R.id.tv_input, "field 'tvInput'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentInputDummyView target = this.target;
    // A second unbind call throws instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivVoice = null;
    target.ivEmoji = null;
    target.tvInput = null;

    // Detaching the listeners stops the views from still calling into the released target.
    voiceView.setOnClickListener(null);
    voiceView = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
  }
}
