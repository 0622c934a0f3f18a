/*
 * Renders notification pages as rows showing the sender's avatar, nickname with tag, send time, a
 * message picked by notification type and a preview of the related article. The preview shows at
 * most one of three views: the cover image, the voice length or the article text. It shows none
 * when there is no article. The cover size is read once from a dimension resource in the
 * constructor. Rows use the custom holder, whose fields ButterKnife binds.
 */
package com.ixrivex.android.module.square.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.NotifyInfo;
import com.ixrivex.android.model.bean.NotifyPage;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.android.module.common.view.text.NickSexVoiceView;
import com.ixrivex.awoo.R;

import app.util.ImageLoader;
import app.session.TagStyler;
import app.session.TextFormatter;
import app.util2.CollectionUtils;
import app.util2.DateUtils;
import app.util2.DimensionUtils;
import app.util2.ImageUrlUtils;
import app.util2.ResourceUtils;

public class NotifyListAdapter extends BaseQuickAdapter<NotifyPage, NotifyListAdapter.ViewHolder> {

  /**
   * Used as both width and height when requesting the cover URL, so the cover is fetched square.
   */
  private int artImageSize;

  public NotifyListAdapter() {
    super(R.layout.item_notify_list);
    artImageSize =
        Utils.getApp().getResources().getDimensionPixelSize(R.dimen.notify_article_img_size);
  }

  @Override
  protected void convert(ViewHolder vh, NotifyPage item) {
    NotifyInfo notify = item.getNotify();
    vh.ivAvatar.updateAvatar(item.getUserVoiceIdentify());
    // createtime is parsed and reformatted with DateUtils' GMT8 format constant.
    vh.time.setText(DateUtils.formatParsed(notify.getCreatetime(), DateUtils.GMT8_FORMAT));
    TagStyler.setBorderTag(vh.getView(R.id.tv_age), item.getUserVoiceIdentify());
    ((NickSexVoiceView) vh.getView(R.id.nick_sex_voice_view))
        .setNicknameAndTag(item.getSendNick(), item.getUserVoiceIdentify());
    String msg = null;
    // Types 1, 5, 2 and 4 map to fixed strings, and 3 and 6 show the extra content. Any other code
    // falls back to the notification's content; e.g. type 5 shows the liked-your-comment string.
    switch (notify.getNotifyType()) {
      case 1:
        msg = ResourceUtils.getString2(R.string.liked_your_post);
        break;
      case 5:
        msg = ResourceUtils.getString2(R.string.liked_your_comment);
        break;
      case 2:
        msg = ResourceUtils.getString2(R.string.followed_you);
        break;
      case 4:
        msg = ResourceUtils.getString2(R.string.mentioned_you_in_post);
        break;
      case 3:
        msg = notify.getExtraContent();
        break;
      case 6:
        msg = notify.getExtraContent();
        break;
      default:
        msg = notify.getContent();
        break;
    }
    // The message view is made visible on every bind before its text is set.
    vh.setGone(R.id.msg, true).setText(R.id.msg, msg);

    ImageView ivArticleImg = vh.ivArticleImg;
    TextView tvArticleText = vh.tvArticleText;
    TextView tvAudioLength = vh.tvAudioLength;
    ArticleInfo article = item.getArticle();
    if (article != null) {
      if (article.getDisplayPicture() != null) { // 封面
        // A cover takes priority, so an article with both a picture and voice shows the picture.
        ivArticleImg.setVisibility(View.VISIBLE);
        tvArticleText.setVisibility(View.GONE);
        tvAudioLength.setVisibility(View.GONE);
        // Loads a fill URL sized artImageSize by artImageSize, with corners rounded by 5 dp
        // converted to pixels.
        ImageLoader.loadCornerRadius(
            ivArticleImg,
            ImageUrlUtils.getFillImageUrl(
                article.getDisplayPicture(), artImageSize, artImageSize),
            DimensionUtils.dpToPx(5.0F));
      } else if (CollectionUtils.isNotEmpty(article.getVoice())) { // 语音文章
        ivArticleImg.setVisibility(View.GONE);
        tvArticleText.setVisibility(View.GONE);
        tvAudioLength.setVisibility(View.VISIBLE);

        VoiceExtra extra = article.getVoiceExtra();
        // A missing voice extra clears the text instead of keeping a recycled row's old value.
        tvAudioLength.setText(
            extra == null ? null : TextFormatter.INSTANCE.formatSeconds(extra.duration));
        // Replaces any cover left from an earlier binding of this recycled row, though the image
        // view stays hidden in this branch.
        ivArticleImg.setImageResource(R.drawable.corner_5_block_color_bg);
      } else { // 文本
        ivArticleImg.setVisibility(View.GONE);
        tvArticleText.setVisibility(View.VISIBLE);
        tvAudioLength.setVisibility(View.GONE);
        tvArticleText.setText(article.getText());
      }
    } else {
      // With no article, all three preview views are hidden.
      ivArticleImg.setVisibility(View.GONE);
      tvArticleText.setVisibility(View.GONE);
      tvAudioLength.setVisibility(View.GONE);
    }
  }

  /**
   * ButterKnife.bind in the constructor fills the fields once per holder, so convert can read them
   * on every rebind.
   */
  static class ViewHolder extends BaseViewHolder {

    @BindView(R.id.iv_avatar)
    AvatarView ivAvatar;

    @BindView(R.id.nick_sex_voice_view)
    NickSexVoiceView nickSexVoiceView;

    @BindView(R.id.msg)
    TextView msg;

    @BindView(R.id.iv_type)
    ImageView ivType;

    @BindView(R.id.msg_container)
    FrameLayout msgContainer;

    @BindView(butterknife.R.id.time)
    TextView time;

    @BindView(R.id.iv_article_img)
    ImageView ivArticleImg;

    @BindView(R.id.tv_article_text)
    TextView tvArticleText;

    @BindView(R.id.tv_audio_length)
    TextView tvAudioLength;

    @BindView(R.id.article_container)
    FrameLayout articleContainer;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }
}
