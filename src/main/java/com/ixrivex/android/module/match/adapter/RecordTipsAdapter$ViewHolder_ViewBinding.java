/*
 * Binds the record tips row's content container and its title, type and sentence text views into
 * the holder by id. The container is looked up as a plain View, so any view type works there,
 * while the three text fields must be TextViews. unbind() nulls all four fields and throws if
 * called again.
 */
package com.ixrivex.android.module.match.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class RecordTipsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordTipsAdapter.ViewHolder holder;

  @UiThread
  public RecordTipsAdapter$ViewHolder_ViewBinding(RecordTipsAdapter.ViewHolder holder, View view) {
    this.holder = holder;

    holder.containerContent = Utils.findRequiredView(view, R.id.container_content, "field 'containerContent'");
    holder.tvRecommendTitle = Utils.findRequiredViewAsType(view, R.id.tv_recommend_title, "field 'tvRecommendTitle'", TextView.class);
    holder.tvRecommendType = Utils.findRequiredViewAsType(view, R.id.tv_recommend_type, "field 'tvRecommendType'", TextView.class);
    holder.tvRecommendSentence = Utils.findRequiredViewAsType(view, R.id.tv_recommend_sentence, "field 'tvRecommendSentence'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordTipsAdapter.ViewHolder holder = this.holder;
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.containerContent = null;
    holder.tvRecommendTitle = null;
    holder.tvRecommendType = null;
    holder.tvRecommendSentence = null;
  }
}
