/*
 * Connects a notification row holder to its layout: the constructor finds each of ten required
 * views by id in the row root and assigns it to the matching field. unbind nulls every field and
 * the stored target, so it can run only once.
 */
package com.ixrivex.android.module.square.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.android.module.common.view.text.NickSexVoiceView;
import com.ixrivex.awoo.R;

public class NotifyListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotifyListAdapter.ViewHolder target;

  @UiThread
  public NotifyListAdapter$ViewHolder_ViewBinding(NotifyListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field from the quoted description.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AvatarView.class);
    target.nickSexVoiceView = Utils.findRequiredViewAsType(source, R.id.nick_sex_voice_view, "field 'nickSexVoiceView'", NickSexVoiceView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
    target.msgContainer = Utils.findRequiredViewAsType(source, R.id.msg_container, "field 'msgContainer'", FrameLayout.class);
    // This id comes from ButterKnife's own resource class rather than the app's, so the row layout
    // must use that id.
    target.time = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'time'", TextView.class);
    target.ivArticleImg = Utils.findRequiredViewAsType(source, R.id.iv_article_img, "field 'ivArticleImg'", ImageView.class);
    target.tvArticleText = Utils.findRequiredViewAsType(source, R.id.tv_article_text, "field 'tvArticleText'", TextView.class);
    target.tvAudioLength = Utils.findRequiredViewAsType(source, R.id.tv_audio_length, "field 'tvAudioLength'", TextView.class);
    target.articleContainer = Utils.findRequiredViewAsType(source, R.id.article_container, "field 'articleContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyListAdapter.ViewHolder target = this.target;
    // The second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the holder no longer holds the row's views after
    // unbinding.
    target.ivAvatar = null;
    target.nickSexVoiceView = null;
    target.msg = null;
    target.ivType = null;
    target.msgContainer = null;
    target.time = null;
    target.ivArticleImg = null;
    target.tvArticleText = null;
    target.tvAudioLength = null;
    target.articleContainer = null;
  }
}
