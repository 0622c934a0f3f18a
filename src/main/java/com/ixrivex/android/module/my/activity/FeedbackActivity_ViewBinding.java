/*
 * Binds FeedbackActivity's picker, submit button and text field, and routes clicks on the submit
 * button to onSubmit. The submit view is kept in a field so unbind can remove its click listener
 * along with clearing the activity's view fields.
 */
package com.ixrivex.android.module.my.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.android.widget.imagepicker.PickResultView;
import com.ixrivex.awoo.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View submitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    target.pickResultView = Utils.findRequiredViewAsType(source, R.id.pick_result_view, "field 'pickResultView'", PickResultView.class);
    // One lookup serves both the btnSubmit field and the click binding, so its description names
    // both; castView then checks the view is a Button.
    View submitView = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
    target.btnSubmit = Utils.castView(submitView, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    this.submitView = submitView;
    // DebouncingOnClickListener drops repeated clicks that arrive together, and onSubmit also runs
    // its own fast-click check.
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickResultView = null;
    target.btnSubmit = null;
    target.etFeedback = null;

    // Removing the listener releases the anonymous listener's hold on the activity once the
    // binding is cleared.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
