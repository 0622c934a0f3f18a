/*
 * Butter Knife binding for the image view holder. The constructor first lets the parent binding
 * wire the shared holder fields. It then finds the image container, thumbnail and count label in
 * the item view and stores them on the holder. unbind clears these three fields before handing
 * over to the parent's unbind.
 */
package com.ixrivex.android.module.user.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ixrivex.android.module.user.viewholder.UserInteractionViewHolder_ViewBinding;
import com.ixrivex.awoo.R;

public class UserInteractionImageProvider$UserInteractionImageViewHolder_ViewBinding extends UserInteractionViewHolder_ViewBinding {
  private UserInteractionImageProvider.UserInteractionImageViewHolder target;

  @UiThread
  public UserInteractionImageProvider$UserInteractionImageViewHolder_ViewBinding(UserInteractionImageProvider.UserInteractionImageViewHolder target,
      View source) {
    // The parent binding runs first, so the base holder's fields are set before the image-specific
    // ones.
    super(target, source);

    this.target = target;

    target.llImg = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'llImg'", ViewGroup.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
  }

  @Override
  public void unbind() {
    UserInteractionImageProvider.UserInteractionImageViewHolder target = this.target;
    // A second call to unbind fails at once, because the target reference was already cleared by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llImg = null;
    target.ivImg = null;
    target.tvImgCount = null;

    // Subclass fields are nulled before the parent clears its own, which is the reverse of the
    // order used in binding.
    super.unbind();
  }
}
