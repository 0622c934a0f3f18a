/*
 * Draws a toolbar icon that can show a small lock badge while it is not usable. The constructor
 * adds one image view that fills the frame and, when attributes are given, loads android:src into
 * both drawable and that image. setUseable enables or disables the image and forces a redraw.
 * dispatchDraw paints the lock after the children whenever showLock is on and the item is not
 * useable.
 */
package com.ixrivex.android.module.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.ixrivex.awoo.R;

import java.util.HashMap;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatToolbarItemView
  extends FrameLayout
{
  private HashMap _$_findViewCache;
  /**
   * Loaded once per view from the small lock resource; drawing is skipped if it is null.
   */
  private final Drawable lockDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_lock_small);
  private Drawable drawable;
  private final AppCompatImageView imageView = new AppCompatImageView(getContext());
  private boolean useable = true;
  private boolean showLock = true;
  
  @JvmOverloads
  public ChatToolbarItemView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    // -1 for width and height is MATCH_PARENT, so the icon is centered within the whole frame.
    addView(imageView, -1, -1);
    if (attrs != null)
    {
      // Only android:src is read; without attributes, drawable stays null, which also keeps the
      // lock from being drawn.
      TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.src });
      drawable = array.getDrawable(0);
      imageView.setImageDrawable(drawable);
      array.recycle();
    }
  }
  
  // Default-argument bridge: bits of mask mark the arguments left out by the caller.
  public ChatToolbarItemView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker)
  {
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }
  
  @JvmOverloads
  public ChatToolbarItemView(@NotNull Context context)
  {
    this(context, null, 0, 6, null);
  }
  
  @JvmOverloads
  public ChatToolbarItemView(@NotNull Context context, @Nullable AttributeSet attrs)
  {
    this(context, attrs, 0, 4, null);
  }
  
  // While locked, draws the lock icon over the bottom right of the item's icon.
  @Override
  protected void dispatchDraw(@Nullable Canvas canvas)
  {
    super.dispatchDraw(canvas);
    if ((showLock) && (!useable))
    {
      Drawable lock = lockDrawable;
      if ((lock != null) && (drawable != null) && (canvas != null))
      {
        // The bounds start at the origin and the canvas is translated instead, so the lock keeps
        // its own intrinsic size.
        lock.setBounds(0, 0, lock.getIntrinsicWidth(), lockDrawable.getIntrinsicHeight());
        int centerX = getWidth() / 2;
        Drawable icon = drawable;
        if (icon == null) {
          Intrinsics.throwNpe();
        }
        // The lock is centered on the icon's right edge: width 48, icon 24 and lock 12 give 24 +
        // 12 - 6 = 30, so the lock spans 30 to 42 around the icon edge at 36.
        int left = centerX + icon.getIntrinsicWidth() / 2 - lockDrawable.getIntrinsicWidth() / 2;
        int centerY = getHeight() / 2;
        icon = drawable;
        if (icon == null) {
          Intrinsics.throwNpe();
        }
        // Subtracting the whole lock height lines the lock's bottom up with the icon's bottom
        // edge.
        int top = centerY + icon.getIntrinsicHeight() / 2 - lockDrawable.getIntrinsicHeight();
        // Save and restore keep the translation from affecting later drawing on this canvas.
        canvas.save();
        canvas.translate(left, top);
        lockDrawable.draw(canvas);
        canvas.restore();
      }
    }
  }
  
  public final boolean getShowLock()
  {
    return showLock;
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
  
  /**
   * No redraw is requested here, so a change appears only at the next draw, such as the one
   * setUseable triggers.
   */
  public final void setShowLock(boolean showLock)
  {
    this.showLock = showLock;
  }
  
  public final void setUseable(boolean useable)
  {
    this.useable = useable;
    imageView.setEnabled(useable);
    invalidate();
  }
}
