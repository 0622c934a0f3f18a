/*
 * Two-step view contract: createView builds a view for a parent, then bind fills it with data.
 */
package app.common.interfaces;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewBinder<V extends View, D> {
  //创建view
  V createView(ViewGroup parent, Context context);

  //绑定view和数据
  void bind(V v, D d);
}
