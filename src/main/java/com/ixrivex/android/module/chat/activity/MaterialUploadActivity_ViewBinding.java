/*
 * Connects the activity to its layout. The constructor finds eight views in the source view and
 * stores them in the activity's fields. It also sends confirm clicks to onViewClicked through a
 * DebouncingOnClickListener. unbind clears those fields and the listener, and a binding can be
 * unbound only once.
 */
package com.ixrivex.android.module.chat.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

//上传素材
public final class MaterialUploadActivity_ViewBinding implements Unbinder {
  private MaterialUploadActivity target;

  private View sourceView;

  @UiThread
  public MaterialUploadActivity_ViewBinding(MaterialUploadActivity target) {
    // Views are looked up in the window's decor view, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaterialUploadActivity_ViewBinding(final MaterialUploadActivity target, View source) {
    this.target = target;

    View view;
    target.tvDramaName = Utils.findRequiredViewAsType(source, R.id.tv_drama_name, "field 'tvDramaName'", TextView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tv_author_name, "field 'tvAuthorName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.etDramaName = Utils.findRequiredViewAsType(source, R.id.et_drama_name, "field 'etDramaName'", EditText.class);
    target.etAuthorName = Utils.findRequiredViewAsType(source, R.id.et_author_name, "field 'etAuthorName'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvClaim = Utils.findRequiredViewAsType(source, R.id.tv_claim, "field 'tvClaim'", TextView.class);
    // Kept in sourceView so unbind can remove the click listener later.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MaterialUploadActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDramaName = null;
    target.tvAuthorName = null;
    target.tvContent = null;
    target.etDramaName = null;
    target.etAuthorName = null;
    target.etContent = null;
    target.tvClaim = null;
    target.tvConfirm = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
