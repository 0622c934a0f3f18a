/*
 * Assigns GroupMemberRankView's seven bound view fields from the views in a source hierarchy, and
 * clears them again on unbind. Each field is looked up by its id and cast to its declared type
 * through Utils.findRequiredViewAsType, whose message string names the field in the error raised
 * when the view is missing or of the wrong type.
 */
package com.ixrivex.android.module.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;

public final class GroupMemberRankView_ViewBinding implements Unbinder {
   private GroupMemberRankView target;

   @UiThread
   public GroupMemberRankView_ViewBinding(GroupMemberRankView target) {
      // With no separate source, the target itself is searched, which matches a view that inflated
      // its layout into itself.
      this(target, target);
   }

   @UiThread
   public GroupMemberRankView_ViewBinding(GroupMemberRankView target, View source) {
      this.target = target;
      target.ivCrown = (ImageView)Utils.findRequiredViewAsType(source, R.id.iv_crown, "field 'ivCrown'", ImageView.class);
      target.ivAvatar = (AvatarImageView)Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", AvatarImageView.class);
      target.nickname = (TextView)Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
      target.sexVoiceNick = (TextView)Utils.findRequiredViewAsType(source, R.id.sex_voice_nick, "field 'sexVoiceNick'", TextView.class);
      target.tvTagVip = (TextView)Utils.findRequiredViewAsType(source, R.id.tv_tag_vip, "field 'tvTagVip'", TextView.class);
      target.tvOnlineTime = (TextView)Utils.findRequiredViewAsType(source, R.id.tv_online_time, "field 'tvOnlineTime'", TextView.class);
      target.tvFriendTag = (TextView)Utils.findRequiredViewAsType(source, R.id.tv_friend_tag, "field 'tvFriendTag'", TextView.class);
   }

   @Override
   public void unbind() {
      GroupMemberRankView target = this.target;
      // The first unbind nulls target, so a second call finds it null and throws instead of
      // clearing again.
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         // Setting each field to null drops the references to the child views; after this the
         // target's getters throw if called.
         target.ivCrown = null;
         target.ivAvatar = null;
         target.nickname = null;
         target.sexVoiceNick = null;
         target.tvTagVip = null;
         target.tvOnlineTime = null;
         target.tvFriendTag = null;
      }
   }
}
