/*
 * Adds a fixed gap to the right of and above every RecyclerView item, with no left or bottom
 * offset, so even the first row and the last column get the gap.
 */
package app.suspension;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

  private int rightSpace;
  private int topSpace;//间距的高

  public ItemSpaceDecoration(int rightSpace, int topSpace) {
    this.rightSpace = rightSpace;
    this.topSpace = topSpace;
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
      @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    outRect.left = 0;
    outRect.right = rightSpace;
    outRect.top = topSpace;
    outRect.bottom = 0;
  }
}
