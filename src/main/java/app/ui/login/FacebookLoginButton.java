/*
 * A Facebook SDK LoginButton that shows a Facebook icon on its left and sizes itself from its
 * text, icon and padding. configureButton sets the icon after the SDK's own setup. onMeasure takes
 * the width from measureButtonWidth and the height from the font metrics, and centers icon and
 * text when the width is exact. The shorter constructors pass masks to the mask-taking one, which
 * replaces the arguments they lack with defaults. A per-instance map backs findCachedViewById.
 */
package app.ui.login;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.login.widget.LoginButton;
import com.ixrivex.awoo.R;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FacebookLoginButton extends LoginButton {

  @JvmOverloads
  public FacebookLoginButton(@NotNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @JvmOverloads
  public FacebookLoginButton(@NotNull Context context) {
    this(context, null, 0, 6, null);
  }

  @JvmOverloads
  public FacebookLoginButton(@NotNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0, 4, null);
  }

  /**
   * Mask bit 2 replaces attrs with null and bit 4 replaces defStyleAttr with 0. For example, mask
   * 6 from the one-argument constructor replaces both.
   */
  public FacebookLoginButton(Context context, AttributeSet attrs, int defStyleAttr, int mask,
      DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  private final int measureButtonWidth(String text) {
    // Sum of the compound padding on both sides, the drawable padding and the text width from
    // LoginButton's measureTextWidth.
    return this.getCompoundPaddingLeft() + this.getCompoundDrawablePadding() + this
        .measureTextWidth(text) + this.getCompoundPaddingRight();
  }

  @Override
  protected void configureButton(@Nullable Context context,
      @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super.configureButton(context, attrs, defStyleAttr, defStyleRes);
    // Called after super so this icon replaces any compound drawables set during the SDK's
    // configuration; the top, right and bottom drawables are cleared.
    this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_facebook, 0, 0, 0);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    Paint.FontMetrics paddingVertical = this.getPaint().getFontMetrics();
    int buttonWidth = this.measureButtonWidth(this.getText() != null ? this.getText().toString() : null);
    // Height is the font's full extent from top to bottom, rounded up, plus the vertical compound
    // padding. For example, top -30.2 and bottom 7.9 give 39 plus padding.
    int buttonHeight = ((int) Math
        .ceil((double) (Math.abs(paddingVertical.top) + Math.abs(paddingVertical.bottom)))
        + this.getCompoundPaddingTop() + this.getCompoundPaddingBottom());
    int mode = MeasureSpec.getMode(widthMeasureSpec);
    int size = MeasureSpec.getSize(widthMeasureSpec);
    // With an exact width and no horizontal padding, center the icon and text
    if (mode == MeasureSpec.EXACTLY && this.getPaddingLeft() == 0 && this.getPaddingRight() == 0) {
      Drawable[] compoundDrawables = this.getCompoundDrawables();
      if ((compoundDrawables[0] != null || compoundDrawables[2] != null) && buttonWidth < size) {
        // The spare width is split into equal side padding: size 300 and content 200 give 50 on
        // each side. While that padding is nonzero, later measure passes skip this branch.
        int paddingHorizontal = (size - buttonWidth) / 2;
        this.setPadding(paddingHorizontal, this.getPaddingTop(), paddingHorizontal,
            this.getPaddingBottom());
      }
    }

    // resolveSize lets an EXACTLY spec replace the computed size, and caps it under AT_MOST.
    setMeasuredDimension(resolveSize(buttonWidth, widthMeasureSpec),
        resolveSize(buttonHeight, heightMeasureSpec));
  }

  private HashMap _$_findViewCache;

  /**
   * Caches findViewById results by boxed id. A stored null reads as a miss, so an id that was not
   * found is looked up again on each call.
   */
  public View findCachedViewById(int paramInt) {
    if (_$_findViewCache == null)
      _$_findViewCache = new HashMap();
    View localView;
    if ((localView = (View)this._$_findViewCache.get(paramInt)) == null)
    {
      localView = findViewById(paramInt);
      _$_findViewCache.put(paramInt, localView);
    }
    return localView;
  }

  public void clearCache() {
    if(_$_findViewCache!=null)
      _$_findViewCache.clear();
  }
}
