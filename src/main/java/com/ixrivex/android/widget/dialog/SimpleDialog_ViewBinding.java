/*
 * Connects SimpleDialog's annotated fields and click handler to views in the dialog's window, and
 * later disconnects them. The one-argument constructor searches from the window's decor view. Each
 * required lookup fills a field on the dialog, and the three clickable views get listeners that
 * forward to onViewClicked. unbind nulls those fields, removes the listeners, and refuses to run a
 * second time.
 */
package com.ixrivex.android.widget.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class SimpleDialog_ViewBinding implements Unbinder {
  private SimpleDialog target;

  /**
   * The clickable views are kept here separately so unbind can still detach their listeners after
   * the dialog's fields are nulled.
   */
  private View ivCloseView;

  private View btnNegativeView;

  private View btnPositiveView;

  @UiThread
  public SimpleDialog_ViewBinding(SimpleDialog dialog) {
    // getWindow() is used without a check, so the dialog must already have a window. SimpleDialog
    // binds right after setContentView.
    this(dialog, dialog.getWindow().getDecorView());
  }

  @UiThread
  public SimpleDialog_ViewBinding(final SimpleDialog dialog, View view) {
    this.target = dialog;

    // Required lookups throw when an id is absent or the view has another type. A layout change
    // that drops or retypes one of these views therefore fails at bind time rather than at first
    // use.
    dialog.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view1 = Utils.findRequiredView(view, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    dialog.ivClose = Utils.castView(view1, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view1;
    // This debouncing listener sits in front of the dialog's own fast-click check, so a click must
    // pass both before the switch in onViewClicked runs.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialog.onViewClicked(view);
      }
    });
    dialog.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    View view2 = Utils.findRequiredView(view, R.id.btn_negative, "field 'btnNegative' and method 'onViewClicked'");
    dialog.btnNegative = Utils.castView(view2, R.id.btn_negative, "field 'btnNegative'", TextView.class);
    btnNegativeView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialog.onViewClicked(view);
      }
    });
    View view3 = Utils.findRequiredView(view, R.id.btn_positive, "field 'btnPositive' and method 'onViewClicked'");
    dialog.btnPositive = Utils.castView(view3, R.id.btn_positive, "field 'btnPositive'", TextView.class);
    btnPositiveView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        dialog.onViewClicked(view);
      }
    });
    dialog.rootView = Utils.findRequiredViewAsType(view, R.id.root_view, "field 'rootView'", LinearLayout.class);
    dialog.textContainer = Utils.findRequiredViewAsType(view, R.id.text_container, "field 'textContainer'", ViewGroup.class);
    dialog.inputStubView = Utils.findRequiredViewAsType(view, R.id.input_stub_view, "field 'inputStubView'", ViewStub.class);
    dialog.imageStubView = Utils.findRequiredViewAsType(view, R.id.image_stub_view, "field 'imageStubView'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleDialog dialog = this.target;
    // target doubles as the bound flag: it becomes null after the first unbind, so a second call
    // throws.
    if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    dialog.tvTitle = null;
    dialog.ivClose = null;
    dialog.tvContent = null;
    dialog.btnNegative = null;
    dialog.btnPositive = null;
    dialog.rootView = null;
    dialog.textContainer = null;
    dialog.inputStubView = null;
    dialog.imageStubView = null;

    // Removing the listeners drops the views' references back to the dialog.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    btnNegativeView.setOnClickListener(null);
    btnNegativeView = null;
    btnPositiveView.setOnClickListener(null);
    btnPositiveView = null;
  }
}
