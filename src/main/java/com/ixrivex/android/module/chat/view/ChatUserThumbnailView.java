/*
 * Shows up to three member avatars and a room count inside a background-styled frame. The
 * constructor inflates the thumbnail layout into this view and lets ButterKnife fill the four
 * annotated fields. The getters and updateOnlineNum read those fields and fail with an
 * uninitialized-property error if a field is still null. updateData works on this view's first
 * three children by index rather than on the bound fields, pairing list entries with children in
 * reverse order.
 */
package com.ixrivex.android.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.noober.background.view.BLFrameLayout;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatUserThumbnailView
  extends BLFrameLayout
{
  private HashMap _$_findViewCache;
  /**
   * Set by ButterKnife.bind in initView; the setters below accept only non-null views.
   */
  @BindView(R.id.iv_avatar1)
  @NotNull
  public AvatarImageView ivAvatar1;
  @BindView(R.id.iv_avatar2)
  @NotNull
  public AvatarImageView ivAvatar2;
  @BindView(R.id.iv_avatar3)
  @NotNull
  public AvatarImageView ivAvatar3;
  @BindView(R.id.tv_room_count)
  @NotNull
  public TextView tvRoomCount;
  
  @JvmOverloads
  public ChatUserThumbnailView(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initView();
  }
  
  // Default-argument bridge: bits of mask mark the arguments left out by the caller.
  public ChatUserThumbnailView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker)
  {
    // Unlike the other views' bridges, this one passes attrs through unchanged whatever the mask,
    // because attrs is required here.
    this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }
  
  @JvmOverloads
  public ChatUserThumbnailView(@NotNull Context context, @NotNull AttributeSet attrs)
  {
    // Mask 4 marks only the style as left out, so it becomes 0.
    this(context, attrs, 0, 4, null);
  }
  
  private final void initView()
  {
    FrameLayout.inflate(getContext(), R.layout.view_chat_user_thumbnail, this);
    // Binding runs after inflation so that the ids exist when ButterKnife searches for them.
    ButterKnife.bind(this);
  }
  
  public View _$_findCachedViewById(int id)
  {
    if (_$_findViewCache == null) {
      // Created on first use; each id's first result, even null, is stored, and a stored null
      // leads to a fresh lookup the next time.
      _$_findViewCache = new HashMap();
    }
    View cached = (View)_$_findViewCache.get(Integer.valueOf(id));
    View view = cached;
    if (cached == null)
    {
      view = findViewById(id);
      _$_findViewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
  
  public void _$_clearFindViewByIdCache()
  {
    // Empties the cache so that the next lookup of each id searches the view tree again.
    HashMap cache = _$_findViewCache;
    if (cache != null) {
      cache.clear();
    }
  }
  
  @NotNull
  public final AvatarImageView getIvAvatar1$app_productRelease()
  {
    AvatarImageView avatar = ivAvatar1;
    if (avatar == null) {
      Intrinsics.throwUninitializedPropertyAccessException("ivAvatar1");
    }
    return avatar;
  }
  
  @NotNull
  public final AvatarImageView getIvAvatar2$app_productRelease()
  {
    AvatarImageView avatar = ivAvatar2;
    if (avatar == null) {
      Intrinsics.throwUninitializedPropertyAccessException("ivAvatar2");
    }
    return avatar;
  }
  
  @NotNull
  public final AvatarImageView getIvAvatar3$app_productRelease()
  {
    AvatarImageView avatar = ivAvatar3;
    if (avatar == null) {
      Intrinsics.throwUninitializedPropertyAccessException("ivAvatar3");
    }
    return avatar;
  }
  
  @NotNull
  public final TextView getTvRoomCount$app_productRelease()
  {
    TextView textView = tvRoomCount;
    if (textView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tvRoomCount");
    }
    return textView;
  }
  
  public final void setIvAvatar1$app_productRelease(@NotNull AvatarImageView ivAvatar1)
  {
    // Rejects null, so once a field is set here its getter no longer throws.
    Intrinsics.checkParameterIsNotNull(ivAvatar1, "<set-?>");
    this.ivAvatar1 = ivAvatar1;
  }
  
  public final void setIvAvatar2$app_productRelease(@NotNull AvatarImageView ivAvatar2)
  {
    Intrinsics.checkParameterIsNotNull(ivAvatar2, "<set-?>");
    this.ivAvatar2 = ivAvatar2;
  }
  
  public final void setIvAvatar3$app_productRelease(@NotNull AvatarImageView ivAvatar3)
  {
    Intrinsics.checkParameterIsNotNull(ivAvatar3, "<set-?>");
    this.ivAvatar3 = ivAvatar3;
  }
  
  public final void setTvRoomCount$app_productRelease(@NotNull TextView tvRoomCount)
  {
    Intrinsics.checkParameterIsNotNull(tvRoomCount, "<set-?>");
    this.tvRoomCount = tvRoomCount;
  }
  
  // Fills the avatar slots from the last child backwards and hides slots without a person.
  public final void updateData(@Nullable List<? extends PersonInfo> list)
  {
    int i = 0;
    while (i <= 2)
    {
      // Child 2 - i receives list entry i: with two people, child 2 shows the first, child 1 shows
      // the second and child 0 is hidden. The cast expects these children to be avatar views, and
      // a missing child is skipped.
      AvatarImageView avatar = (AvatarImageView)getChildAt(2 - i);
      if (avatar != null) {
        // A null list counts as empty, so every slot is hidden; entries past the third are never
        // shown.
        if (i < (list != null ? list.size() : 0))
        {
          avatar.setVisibility(View.VISIBLE);
          avatar.setPersonInfo(list != null ? list.get(i) : null);
        }
        else
        {
          avatar.setVisibility(View.GONE);
        }
      }
      i += 1;
    }
  }
  
  /**
   * The count is written as plain decimal text with no grouping, so 1200 is shown as 1200.
   */
  public final void updateOnlineNum(long num)
  {
    TextView textView = tvRoomCount;
    if (textView == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tvRoomCount");
    }
    textView.setText(String.valueOf(num));
  }
}
