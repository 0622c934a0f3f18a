package com.ixrivex.android.module.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.rtl.RtlImageView;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Metadata;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;

import lib.base.ui.util.DisplayUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\0B\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0011\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u000e\u0010\u0012\u001a\u00020\u00132\u0006\u0010\u0014\u001a\u00020\u0007R\u000e\u0010\t\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0016\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\u00070\fX\u0082\u0004\u00a2\u0006\u0004\n\u0002\u0010\rR\u001e\u0010\u000e\u001a\u0012\u0012\u0004\u0012\u00020\u00100\u000fj\b\u0012\u0004\u0012\u00020\u0010`\u0011X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0015", d2 = {"Lcom/ixrivex/android/module/chat/view/ChatIntimacyView;", "Landroid/widget/FrameLayout;", "context", "Landroid/content/Context;", "attr", "Landroid/util/AttributeSet;", "style", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "darkMode", "", "heartResIds", "", "[Ljava/lang/Integer;", "imageViews", "Ljava/util/ArrayList;", "Landroid/widget/ImageView;", "Lkotlin/collections/ArrayList;", "updateLevel", "", "level", "app_productRelease"}, k = 1, mv = {1, 1, 15})
public final class ChatIntimacyView
  extends FrameLayout
{
  private HashMap _$_findViewCache;
  private final ArrayList<ImageView> imageViews = new ArrayList();
  private final Integer[] heartResIds = { Integer.valueOf(R.drawable.ic_intimacy_full), Integer.valueOf(R.drawable.ic_intimacy_half), Integer.valueOf(R.drawable.ic_intimacy_empty) };
  private boolean darkMode;
  
  @JvmOverloads
  public ChatIntimacyView(@NotNull Context context, @Nullable AttributeSet attr, int style)
  {
    super(context, attr, style);
    TypedArray array = context.obtainStyledAttributes(attr, R.styleable.ChatIntimacyView);
    boolean dark = array.getBoolean(0, false);
    darkMode = dark;
    array.recycle();
    int i = R.layout.view_chat_intimacy;
    if (dark) {
      i = R.layout.view_chat_intimacy_dark;
    }
    FrameLayout.inflate(context, i, this);
    i = 0;
    while (i <= 3)
    {
      AppCompatImageView imageView = new RtlImageView(context, null, 0, 6, null);
      if (isInEditMode()) {
        imageView.setImageResource(R.drawable.ic_intimacy_full);
      }
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(context, 12.0F), DisplayUtils.dpToPx(context, 11.0F));
      if (i != 3) {
        layoutParams.setMarginEnd(DisplayUtils.dpToPx(context, 4.0F));
      }
      ((LinearLayout)_$_findCachedViewById(R.id.intimacy_container)).addView(imageView, layoutParams);
      imageViews.add(imageView);
      i += 1;
    }
  }
  
  // Default-argument bridge: bits of mask mark the arguments left out by the caller.
  public ChatIntimacyView(Context context, AttributeSet attr, int style, int mask, DefaultConstructorMarker marker)
  {
    this(context, (mask & 2) != 0 ? null : attr, (mask & 4) != 0 ? 0 : style);
  }
  
  @JvmOverloads
  public ChatIntimacyView(@NotNull Context context)
  {
    this(context, null, 0, 6, null);
  }
  
  @JvmOverloads
  public ChatIntimacyView(@NotNull Context context, @Nullable AttributeSet attr)
  {
    this(context, attr, 0, 4, null);
  }
  
  // Each heart stands for two levels: full, half or empty.
  public final void updateLevel(int level)
  {
    int fullCount = level / 2;
    int half = level % 2;
    level = 0;
    while (level < fullCount)
    {
      imageViews.get(level).setImageResource(heartResIds[0]);
      level += 1;
    }
    int index = fullCount;
    if (half != 0)
    {
      imageViews.get(fullCount).setImageResource(heartResIds[1]);
      index = fullCount + 1;
    }
    while (index <= 3)
    {
      imageViews.get(index).setImageResource(heartResIds[2]);
      index += 1;
    }
  }
  
  public View _$_findCachedViewById(int id)
  {
    if (_$_findViewCache == null) {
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
    HashMap cache = _$_findViewCache;
    if (cache != null) {
      cache.clear();
    }
  }
}
