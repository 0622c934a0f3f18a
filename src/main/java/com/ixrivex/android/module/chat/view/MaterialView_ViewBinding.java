/*
 * ButterKnife binding that fills five view fields of a MaterialView from a source view and sets
 * them back to null on unbind. The binding holds the target until unbind, which may run only once.
 */
package com.ixrivex.android.module.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public final class MaterialView_ViewBinding implements Unbinder {
  private MaterialView target;

  @UiThread
  public MaterialView_ViewBinding(MaterialView target) {
    // The single-argument form uses the MaterialView itself as the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public MaterialView_ViewBinding(MaterialView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted field name appears in that error.
    target.ivLeftTopBg = Utils.findRequiredViewAsType(source, R.id.iv_left_top_bg, "field 'ivLeftTopBg'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    MaterialView target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeftTopBg = null;
    target.tvName = null;
    target.tvAuthor = null;
    target.tvContent = null;
    target.scrollView = null;
  }
}
