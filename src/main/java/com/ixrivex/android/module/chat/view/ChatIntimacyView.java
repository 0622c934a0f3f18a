/*
 * Shows an intimacy level as a row of four heart icons. The constructor reads one boolean style
 * attribute to choose between a light and a dark layout and inflates that layout into this view.
 * It then appends four image views to the container it finds through _$_findCachedViewById and
 * keeps them in imageViews in left-to-right order. updateLevel later sets each icon to the full,
 * half or empty drawable held in heartResIds, so it relies on construction having filled that
 * list.
 */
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

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.util2.DimensionUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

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
    // Index 0 is the first entry of the ChatIntimacyView styleable; when the attribute is absent,
    // the light layout is used.
    boolean dark = array.getBoolean(0, false);
    darkMode = dark;
    array.recycle();
    int i = R.layout.view_chat_intimacy;
    if (dark) {
      i = R.layout.view_chat_intimacy_dark;
    }
    FrameLayout.inflate(context, i, this);
    i = 0;
    // Builds icons 0 to 3, and only the last one gets no end margin, so gaps appear only between
    // hearts.
    while (i <= 3)
    {
      AppCompatImageView imageView = new RtlImageView(context);
      // The layout editor never sets a level, so a full heart is shown there as a preview.
      if (isInEditMode()) {
        imageView.setImageResource(R.drawable.ic_intimacy_full);
      }
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DimensionUtils.dpToPx(context, 12.0F), DimensionUtils.dpToPx(context, 11.0F));
      if (i != 3) {
        layoutParams.setMarginEnd(DimensionUtils.dpToPx(context, 4.0F));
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
    // Mask 6 marks both attr and style as left out, so they become null and 0.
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
    // Level 5 gives fullCount 2 and half 1, so hearts 0 and 1 are full, heart 2 is half and heart
    // 3 is empty; level 8 fills all four.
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
    // Every heart after the last full or half one is reset to empty, so a lower level clears icons
    // left over from an earlier call.
    while (index <= 3)
    {
      imageViews.get(index).setImageResource(heartResIds[2]);
      index += 1;
    }
  }
  
  /**
   * The map is created on first use and keeps each id's view, so later lookups skip findViewById.
   */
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
  
  /**
   * Empties the cache so that the next lookup of each id searches the view tree again.
   */
  public void _$_clearFindViewByIdCache()
  {
    HashMap cache = _$_findViewCache;
    if (cache != null) {
      cache.clear();
    }
  }
}
