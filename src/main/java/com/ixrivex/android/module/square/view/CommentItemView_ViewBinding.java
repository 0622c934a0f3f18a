/*
 * Binds the child views of a CommentItemView layout into the target's fields by resource id, and
 * sends clicks on the like view to the target's onViewClicked. The two-argument constructor does
 * every lookup against a source view, and the one-argument form uses the target itself as that
 * source. unbind reverses the work: it nulls every bound field and detaches the like listener, and
 * it may run only once.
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

import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.android.module.common.view.text.UserTagView;
import com.ixrivex.awoo.R;

public class CommentItemView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared, which is how a second unbind is
   * detected.
   */
  private CommentItemView target;

  /**
   * Kept apart from target.like so that unbind can still remove the click listener after that
   * field has been nulled.
   */
  private View likeView;

  @UiThread
  public CommentItemView_ViewBinding(CommentItemView target) {
    // The target view is itself the root in which all child ids are looked up.
    this(target, target);
  }

  @UiThread
  public CommentItemView_ViewBinding(final CommentItemView target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from the layout or the
    // view has another type, so the layout must contain every id bound here.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AvatarView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.userTagView = Utils.findRequiredViewAsType(source, R.id.user_tag_view, "field 'userTagView'", UserTagView.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TextView.class);
    target.commentAudioView = Utils.findRequiredViewAsType(source, R.id.comment_audio_view, "field 'commentAudioView'", CommentAudioView.class);
    target.commentSubView = Utils.findRequiredViewAsType(source, R.id.comment_sub_view, "field 'commentSubView'", CommentSubView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", TextView.class);
    // The like view needs both a field and a click listener, so it is first found as a plain View
    // and then cast.
    View view = Utils.findRequiredView(source, R.id.like, "field 'like'");
    target.like = Utils.castView(view, R.id.like, "field 'like'", TextView.class);
    likeView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, then
    // passes the clicked view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.replyUser = Utils.findRequiredViewAsType(source, R.id.reply_user, "field 'replyUser'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.action, "field 'action'", ImageView.class);
    target.tvCommentTag = Utils.findRequiredViewAsType(source, R.id.tv_comment_tag, "field 'tvCommentTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentItemView target = this.target;
    // Unbinding twice is a usage error and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.tvNickname = null;
    target.userTagView = null;
    target.commentText = null;
    target.commentAudioView = null;
    target.commentSubView = null;
    target.timeView = null;
    target.like = null;
    target.replyUser = null;
    target.action = null;
    target.tvCommentTag = null;

    // The listener is cleared through the saved reference, because target.like is already null at
    // this point.
    likeView.setOnClickListener(null);
    likeView = null;
  }
}
