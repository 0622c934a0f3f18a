/*
 * Renders recommended sentences, each row showing a SentenceInfo's title, sentence and type name.
 * The type label's background is picked from the item's type id. Every row's change-one button is
 * registered for child clicks when the holder is built.
 */
package com.ixrivex.android.module.match.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.SentenceInfo;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.awoo.R;

public class RecommendSentenceAdapter extends BaseAdapter<SentenceInfo, RecommendSentenceAdapter.ViewHolder> {
  public RecommendSentenceAdapter() {
    super(R.layout.item_recommend_sentence);
  }

  @Override
  protected void convert(ViewHolder holder, SentenceInfo item) {
    holder.tvRecommendTitle.setText(item.getTitle());
    holder.tvRecommendSentence.setText(item.getSentence());
    holder.tvRecommendType.setText(item.getName());
    int typeId = item.getTypeId();
    int typeBackgroundResId;
    // Type ids 3 and 4 get the green background, and 7 and 8 the orange one. Every other id, for
    // example 5 or 0, gets the accent background.
    if (typeId == 3 || typeId == 4) {
      typeBackgroundResId = R.drawable.corner_top_right_bottom_12_gradient_green_bg;
    } else if (typeId == 7 || typeId == 8) {
      typeBackgroundResId = R.drawable.corner_top_right_bottom_12_gradient_orange_bg;
    } else {
      typeBackgroundResId = R.drawable.corner_top_right_bottom_12_gradient_accent_bg;
    }
    holder.tvRecommendType.setBackgroundResource(typeBackgroundResId);
  }

  static class ViewHolder extends BaseViewHolder {
    @BindView(R.id.tv_recommend_title) TextView tvRecommendTitle;
    @BindView(R.id.tv_recommend_type) TextView tvRecommendType;
    @BindView(R.id.tv_recommend_sentence) TextView tvRecommendSentence;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      // Registered in the constructor, so every holder of this class reports change-one taps
      // through the adapter's child click listener.
      addOnClickListener(R.id.tv_change_one);
    }
  }
}
