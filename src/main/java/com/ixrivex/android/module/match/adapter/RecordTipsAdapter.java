/*
 * Renders recording tips from SentenceInfo items. Each card shows the title, sentence and type
 * name, plus a rounded gradient background picked from the item's color value. The change-one
 * button is registered for child clicks when holders are built.
 */
package com.ixrivex.android.module.match.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.SentenceInfo;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.awoo.R;

public class RecordTipsAdapter extends BaseAdapter<SentenceInfo, RecordTipsAdapter.ViewHolder> {
  /**
   * Order matters: color value 1 maps to the first entry, 2 to the second and 3 to the third.
   */
  private static int[] containerBackgrounds = {
      R.drawable.corner_24_gradient_accent_bg,
      R.drawable.corner_24_gradient_green_bg,
      R.drawable.corner_24_gradient_orange_bg
  };

  public RecordTipsAdapter() {
    super(R.layout.item_record_tips);
  }

  @Override
  protected ViewHolder createViewHolder(@NonNull ViewGroup parent, @NonNull View view, int viewType) {
    ViewHolder viewHolder = new ViewHolder(view);
    // Change-one taps are reported through the adapter's child click listener, which the host must
    // set.
    viewHolder.addOnClickListener(R.id.tv_change_one);
    return viewHolder;
  }

  @Override
  protected void convert(ViewHolder holder, SentenceInfo sentenceInfo) {
    holder.tvRecommendTitle.setText(sentenceInfo.getTitle());
    holder.tvRecommendSentence.setText(sentenceInfo.getSentence());
    holder.tvRecommendType.setText(sentenceInfo.getName());
    // Color values start at 1 and wrap around the available backgrounds.
    int background = containerBackgrounds[Math.max(0, sentenceInfo.getColor() - 1) % containerBackgrounds.length];
    holder.containerContent.setBackgroundResource(background);
  }

  static class ViewHolder extends BaseViewHolder {
    @BindView(R.id.container_content) View containerContent;
    @BindView(R.id.tv_recommend_title) TextView tvRecommendTitle;
    @BindView(R.id.tv_recommend_type) TextView tvRecommendType;
    @BindView(R.id.tv_recommend_sentence) TextView tvRecommendSentence;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
      addOnClickListener(R.id.tv_change_one);
    }
  }
}
