/*
 * Displays one group member's ranking entry as a vertical, bottom-centred stack of a crown, an
 * avatar, name and tag labels, and a score. The constructor reads the rank from XML attributes
 * before initView inflates the layout and binds the child views, so the rank-dependent styling and
 * the crown image are fixed at construction. setData then fills the bound views from a
 * GroupScoreInfo and can be called again to refresh them. The public accessors throw if a bound
 * field is still null, and a lazily built id-to-view map backs _$_findCachedViewById.
 */
package com.ixrivex.android.module.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivex.android.model.bean.GroupScoreInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;

import app.session.TextFormatter;
import app.session.TagStyler;
import app.util2.ResourceUtils;
import app.util2.DimensionUtils;
import app.util2.ViewUtils;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GroupMemberRankView extends LinearLayout {
   @BindView(R.id.iv_crown)
   @NotNull
   public ImageView ivCrown;
   @BindView(R.id.iv_avatar)
   @NotNull
   public AvatarImageView ivAvatar;
   @BindView(R.id.nickname)
   @NotNull
   public TextView nickname;
   @BindView(R.id.sex_voice_nick)
   @NotNull
   public TextView sexVoiceNick;
   @BindView(R.id.tv_friend_tag)
   @NotNull
   public TextView tvFriendTag;
   @BindView(R.id.tv_online_time)
   @NotNull
   public TextView tvOnlineTime;
   @BindView(R.id.tv_tag_vip)
   @NotNull
   public TextView tvTagVip;
   private HashMap _$_findViewCache;
   /**
    * Crown drawables for ranks 1, 2 and 3, in that order; getGroupCrownRes indexes this array with
    * rank minus one.
    */
   private final int[] groupCrowns = new int[]{R.drawable.ic_group_crown1, R.drawable.ic_group_crown2, R.drawable.ic_group_crown3};
   /**
    * Set only from the rank attribute in the constructor, and 0 when that attribute is absent.
    * Only initView reads it, so its styling is applied once.
    */
   private int rank;

   private final int getGroupCrownRes(int rank) {
      // Maps a rank to its crown: rank 2 gives index 1 and the second crown. Any rank outside 1 to
      // 3, such as the default 0 (index -1) or 4 (index 3), falls back to the first crown instead
      // of throwing.
      int index = rank - 1;
      if (index >= 0 && index < this.groupCrowns.length) {
         return this.groupCrowns[index];
      } else {
         return this.groupCrowns[0];
      }
   }

   private final void initView() {
      this.setOrientation(LinearLayout.VERTICAL);
      this.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
      // The layout must be inflated into this view before ButterKnife.bind, because binding looks
      // up the child views by id and fails if they are not there.
      inflate(this.getContext(), R.layout.view_group_member_rank, this);
      ButterKnife.bind(this);
      // First place gets a larger 66dp avatar with a 2dp yellow border and red score text; other
      // ranks keep the layout's defaults.
      if (this.rank == 1) {
         ViewUtils.setLayoutSizeOrCreate((View)this.ivAvatar, DimensionUtils.dpToPx(this.getContext(), 66.0F), DimensionUtils.dpToPx(this.getContext(), 66.0F));
         this.ivAvatar.setBorderWidth((float)DimensionUtils.dpToPx(this.getContext(), 2.0F));
         this.ivAvatar.setBorderColor(Color.parseColor("#FDDD3B"));
         this.tvOnlineTime.setTextColor(ResourceUtils.getColor(R.color.color_red));
      }

      this.ivCrown.setImageResource(this.getGroupCrownRes(this.rank));
   }

   public final void setData(@Nullable GroupScoreInfo groupScoreInfo, @Nullable String ownerUserId) {
      // A null groupScoreInfo leaves every view unchanged. A null user still updates the score and
      // owner tag below, but keeps the previous avatar, name and tags.
      if (groupScoreInfo != null) {
         PersonInfo userDto = groupScoreInfo.getUserDto();
         if (userDto != null) {
            this.ivAvatar.setPersonInfo(userDto);
            // Stores the PersonInfo on the avatar so it can be read back from the view.
            this.ivAvatar.setTag(userDto);
            this.nickname.setText((CharSequence)userDto.getRemarkOrNick());
            TagStyler.setBorderTag(this.sexVoiceNick, userDto);
            // 0 and 8 are View.VISIBLE and View.GONE, so a hidden VIP tag takes no space in the
            // layout.
            this.tvTagVip.setVisibility(userDto.isVipShow() ? 0 : 8);
         }

         this.tvOnlineTime.setText((CharSequence)TextFormatter.INSTANCE.formatWan(groupScoreInfo.getScore()));
         TagStyler.setOwnerTag(this.tvFriendTag, ownerUserId, groupScoreInfo.getAlias());
      }

   }

   @JvmOverloads
   public GroupMemberRankView(@NotNull Context context, @NotNull AttributeSet attrs) {
      // Passes mask 4 so the bridge constructor substitutes 0 for defStyleAttr.
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   @JvmOverloads
   public GroupMemberRankView(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkParameterIsNotNull(context, "context");
      Intrinsics.checkParameterIsNotNull(attrs, "attrs");
      // The rank comes from index 0 of the GroupMemberRankView styleable, defaulting to 0. The
      // TypedArray is recycled once read, and initView runs last because it depends on the rank
      // already being set.
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GroupMemberRankView);
      this.rank = typedArray.getInteger(0, 0);
      typedArray.recycle();
      this.initView();
   }

   // Default-argument bridge: bit 4 of the mask means defStyleAttr falls back to 0.
   public GroupMemberRankView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
      this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
   }

   @NotNull
   public final ImageView getIvCrown$app_productRelease() {
      // Throws an uninitialized-property exception instead of returning null when the field has
      // not been bound or has been cleared; the other getters follow the same pattern.
      ImageView ivCrown = this.ivCrown;
      if (ivCrown == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ivCrown");
      }

      return ivCrown;
   }

   public final void setIvCrown$app_productRelease(@NotNull ImageView ivCrown) {
      // Rejects a null view, so these setters can only store non-null values.
      Intrinsics.checkParameterIsNotNull(ivCrown, "<set-?>");
      this.ivCrown = ivCrown;
   }

   @NotNull
   public final AvatarImageView getIvAvatar$app_productRelease() {
      AvatarImageView ivAvatar = this.ivAvatar;
      if (ivAvatar == null) {
         Intrinsics.throwUninitializedPropertyAccessException("ivAvatar");
      }

      return ivAvatar;
   }

   public final void setIvAvatar$app_productRelease(@NotNull AvatarImageView ivAvatar) {
      Intrinsics.checkParameterIsNotNull(ivAvatar, "<set-?>");
      this.ivAvatar = ivAvatar;
   }

   @NotNull
   public final TextView getNickname$app_productRelease() {
      TextView nickname = this.nickname;
      if (nickname == null) {
         Intrinsics.throwUninitializedPropertyAccessException("nickname");
      }

      return nickname;
   }

   public final void setNickname$app_productRelease(@NotNull TextView nickname) {
      Intrinsics.checkParameterIsNotNull(nickname, "<set-?>");
      this.nickname = nickname;
   }

   @NotNull
   public final TextView getSexVoiceNick$app_productRelease() {
      TextView sexVoiceNick = this.sexVoiceNick;
      if (sexVoiceNick == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sexVoiceNick");
      }

      return sexVoiceNick;
   }

   public final void setSexVoiceNick$app_productRelease(@NotNull TextView sexVoiceNick) {
      Intrinsics.checkParameterIsNotNull(sexVoiceNick, "<set-?>");
      this.sexVoiceNick = sexVoiceNick;
   }

   @NotNull
   public final TextView getTvTagVip() {
      TextView tvTagVip = this.tvTagVip;
      if (tvTagVip == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvTagVip");
      }

      return tvTagVip;
   }

   public final void setTvTagVip(@NotNull TextView tvTagVip) {
      Intrinsics.checkParameterIsNotNull(tvTagVip, "<set-?>");
      this.tvTagVip = tvTagVip;
   }

   @NotNull
   public final TextView getTvOnlineTime$app_productRelease() {
      TextView tvOnlineTime = this.tvOnlineTime;
      if (tvOnlineTime == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvOnlineTime");
      }

      return tvOnlineTime;
   }

   public final void setTvOnlineTime$app_productRelease(@NotNull TextView tvOnlineTime) {
      Intrinsics.checkParameterIsNotNull(tvOnlineTime, "<set-?>");
      this.tvOnlineTime = tvOnlineTime;
   }

   @NotNull
   public final TextView getTvFriendTag$app_productRelease() {
      TextView tvFriendTag = this.tvFriendTag;
      if (tvFriendTag == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tvFriendTag");
      }

      return tvFriendTag;
   }

   public final void setTvFriendTag$app_productRelease(@NotNull TextView tvFriendTag) {
      Intrinsics.checkParameterIsNotNull(tvFriendTag, "<set-?>");
      this.tvFriendTag = tvFriendTag;
   }

   public View _$_findCachedViewById(int id) {
      // The map is created on first lookup. A view found by findViewById is cached under its id; a
      // null result is also stored, but because get then returns null, the next call searches
      // again.
      if (this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(id);
      if (view == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(id, view);
      }

      return view;
   }

   public void _$_clearFindViewByIdCache() {
      // Emptying the cache sends later lookups back to findViewById.
      if (this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }
}
