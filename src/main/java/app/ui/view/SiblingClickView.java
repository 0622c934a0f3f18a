/*
 * A plain View whose setOnClickListener also makes every sibling under the same parent clickable,
 * leaving already clickable siblings as they are. It keeps a per-instance map of findViewById
 * results. Its constructors route through a mask-taking one that replaces attrs with null when bit
 * 2 is set.
 */
package app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SiblingClickView extends View {

  private HashMap viewCache;

  /**
   * Also makes every other child of the parent clickable.
   */
  @Override
  public void setOnClickListener(@Nullable OnClickListener listener) {
    super.setOnClickListener(listener);

    // Siblings change only if this view already has a ViewGroup parent. Called before that, for
    // example before addView, it leaves every sibling unchanged.
    ViewParent parent = this.getParent();
    if (parent instanceof ViewGroup) {
      ViewGroup grandPa = (ViewGroup) parent;
      int count = grandPa.getChildCount();
      for (int i = 0; i < count; i++) {
        View sibling = grandPa.getChildAt(i);
        // Views use identity equality, so only this view itself is skipped.
        if (!Intrinsics.areEqual(sibling, this)) {
          if (!sibling.isClickable()) {
            sibling.setClickable(true);
          }
        }
      }
    }
  }

  public View findCachedViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    // A stored null counts as a miss, so an id that is not found is searched again on every call.
    View view = (View) this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
      return view;
    } else {
      return view;
    }
  }

  public void clearCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  @JvmOverloads
  public SiblingClickView(@NotNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public SiblingClickView(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
    this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs);
  }

  @JvmOverloads
  public SiblingClickView(@NotNull Context context) {
    this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
  }
}
