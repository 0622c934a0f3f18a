/*
 * Shows recommended topics as a name plus an image. A "more" entry gets a leading more icon and a
 * solid accent background instead of a loaded picture. The image width and height are read once
 * from dimension resources in the constructor and used to size each request.
 */
package com.ixrivex.android.module.square.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.awoo.R;

import app.util.ImageLoader;
import app.util2.ImageUrlUtils;

public class TopicRecommendAdapter extends BaseQuickAdapter<TopicInfo, BaseViewHolder> {

  private int imageWidth;
  private int imageHeight;

  public TopicRecommendAdapter() {
    super(R.layout.item_topic_recommend);
    imageWidth =
        Utils.getApp().getResources().getDimensionPixelSize(R.dimen.topic_recommend_img_width);
    imageHeight =
        Utils.getApp().getResources().getDimensionPixelSize(R.dimen.topic_recommend_img_height);
  }

  @Override
  protected void convert(BaseViewHolder vh, TopicInfo topic) {
    TextView topicName = vh.getView(R.id.topic_name);
    ImageView topicImg = vh.getView(R.id.topic_img);
    // Both branches set the text and the left drawable, so a recycled row never keeps the other
    // branch's icon.
    if (topic.isMore()) {
      topicName.setText(topic.getText());
      topicName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_more_topic, 0, 0, 0);
      topicImg.setImageResource(R.drawable.corner_16_accent_bg);
    } else {
      topicName.setText(topic.getText());
      topicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      // The URL is requested at the resource width and height.
      ImageLoader.loadRoundedOverlay(
          topicImg, ImageUrlUtils.getFillImageUrl(topic.getUrl(), imageWidth, imageHeight));
    }
  }
}
