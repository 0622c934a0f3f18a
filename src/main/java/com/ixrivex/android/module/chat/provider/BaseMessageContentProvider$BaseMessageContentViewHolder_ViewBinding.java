/*
 * Binds the text and rounded image views of the text/image message holder on top of the base
 * message holder's bindings. The constructor calls the parent binding first, so the base fields
 * are already set before these two are looked up.
 */
package com.ixrivex.android.module.chat.provider;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrivex.android.module.chat.viewholder.BaseMessageViewHolder_ViewBinding;
import com.ixrivex.awoo.R;

public class BaseMessageContentProvider$BaseMessageContentViewHolder_ViewBinding extends BaseMessageViewHolder_ViewBinding {
  private BaseMessageContentProvider.BaseMessageContentViewHolder target;

  @UiThread
  public BaseMessageContentProvider$BaseMessageContentViewHolder_ViewBinding(
      BaseMessageContentProvider.BaseMessageContentViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    BaseMessageContentProvider.BaseMessageContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.ivImg = null;

    // The parent's fields are cleared last; a second unbind throws above before reaching this
    // call.
    super.unbind();
  }
}
