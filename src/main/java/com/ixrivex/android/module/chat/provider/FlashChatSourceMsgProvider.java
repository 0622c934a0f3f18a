/*
 * Renders the chat row that shows where a flash chat started: a source label and, for invitation
 * or article sources, a card with text, first picture and picture count, an audio view or an
 * invitation card, plus the sent time. convert reads the FlashChatSourceMessage content and picks
 * the label and card data by its type string. It then sets the visibility of each part of the
 * card. The sent time goes to the left column when that column still has a visible child,
 * otherwise to the right. The card container carries the source bean as its tag and is registered
 * for child clicks.
 */
package com.ixrivex.android.module.chat.provider;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.im.message.FlashChatSourceMessage;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.model.bean.InvitationInfo;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.android.module.chat.listener.FCSourceInvitationCardInflateListener;
import com.ixrivex.android.module.publish.view.PublishAudioView;
import com.ixrivex.android.widget.shadow.ShadowLayout;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.textview.EllipsizeTextView;

import app.invite.bean.MessageInfo;
import app.util.ImageLoader;
import app.util2.CollectionUtils;
import app.util2.DateUtils;
import app.util2.DimensionUtils;
import app.util2.ImageUrlUtils;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;

import io.rong.imlib.model.Message;

import java.util.List;

public class FlashChatSourceMsgProvider extends MessageItemProvider<MessageInfo, FlashChatSourceMsgProvider.FlashChatSourceMsgViewHolder> {

    /**
     * Pixel size taken from a dimension resource, used as both width and height when requesting
     * the first picture's URL.
     */
    private int imgSize;

    public FlashChatSourceMsgProvider() {
        imgSize = Utils.getApp().getResources().getDimensionPixelSize(R.dimen.flash_chat_source_img_size);
    }

    @Override
    public int viewType() {
        // Constant view type 5 identifies rows built by this provider.
        return 5;
    }

    @Override
    public int layout() {
        return R.layout.item_flash_chat_source_msg;
    }

    @Override
    public FlashChatSourceMsgViewHolder onCreateViewHolder(View v) {
        FlashChatSourceMsgViewHolder viewHolder = new FlashChatSourceMsgViewHolder(v);
        // Child clicks on the card container are reported through the adapter; the tag set in
        // convert lets the click handler reach the invitation detail or article.
        viewHolder.addOnClickListener(R.id.fc_source_container);
        return viewHolder;
    }

    @Override
    public void convert(FlashChatSourceMsgViewHolder helper, MessageInfo data, int position) {
        Message message = data.message;
        // Formatted once with pattern yyyy-MM-dd HH:mm, then shown in exactly one of the two
        // sent-time views.
        String sentTime = DateUtils.formatMillis(message.getSentTime(), "yyyy-MM-dd HH:mm");
        String sourceText = null;
        int sourceResId = 0;
        String content = null;
        List<String> imgUrlList = null;
        VoiceExtra clickVoiceExtra = null;
        // 只有群聊、搜索、个人主页来源不显示内容卡片
        boolean showContent = true;
        // Stays null unless an invitation detail with an invitation, or an article, is found; a
        // null tag is then stored on the container.
        Object sourceBusinessBean = null;
        InvitationInfo invitation = null;
        // If the content is not a FlashChatSourceMessage, every default stays: the label is set to
        // null text and the card is shown with empty content.
        if (message.getContent() instanceof FlashChatSourceMessage) {
            FlashChatSourceMessage sourceMessage = (FlashChatSourceMessage) message.getContent();
            // Invitation and InvitationPraise are handled the same way and share one label.
            if ("Invitation".equals(sourceMessage.getType()) || "InvitationPraise".equals(sourceMessage.getType())) {
                sourceResId = R.string.from_flash_chat_invitation;
                InvitationDetail invitationDetail = sourceMessage.getInvitationDetail();
                if (invitationDetail != null && invitationDetail.getInvitation() != null) {
                    sourceBusinessBean = invitationDetail;
                    content = invitationDetail.getInvitation().getText();
                    clickVoiceExtra = invitationDetail.getInvitation().getVoiceExtra();
                    invitation = invitationDetail.getInvitation();
                    // Writes the invitation's dialect into the VoiceExtra object returned by
                    // getVoiceExtra before it is handed to the card.
                    if (clickVoiceExtra != null) {
                        clickVoiceExtra.dialect = invitation.getDialect();
                    }
                }
            } else if ("Article".equals(sourceMessage.getType()) || "Comment".equals(sourceMessage.getType())) {
                ArticleInfo articleInfo;
                if ("Article".equals(sourceMessage.getType())) {
                    articleInfo = sourceMessage.getArticleInfo();
                } else {
                    articleInfo = sourceMessage.getArticleInfo();
                }
                // The plaza label is set even when the article info is null, in which case the
                // card stays visible but has no text, pictures or audio.
                sourceResId = R.string.from_anonymous_plaza;
                if (articleInfo != null) {
                    sourceBusinessBean = articleInfo;
                    imgUrlList = articleInfo.getPicture();
                    content = articleInfo.getText();
                    clickVoiceExtra = articleInfo.getVoiceExtra();
                }
            } else if ("Group".equals(sourceMessage.getType())) {
                showContent = false;
                // A missing group info yields an empty name in the formatted label rather than a
                // null.
                sourceText = ResourceUtils.formatString(R.string.flash_chat_from_group_chat_planet,
                        sourceMessage.getGroupInfo() == null ? "" : sourceMessage.getGroupInfo().getName());
            } else if ("Search".equals(sourceMessage.getType())) {
                showContent = false;
                sourceText = ResourceUtils.getString2(R.string.flash_chat_from_search_nick);
            } else if ("PersonalPage".equals(sourceMessage.getType())) {
                showContent = false;
                sourceText = ResourceUtils.getString2(R.string.flash_chat_from_personal_page);
            }
        }
        helper.fcSourceContainer.setTag(sourceBusinessBean);
        // A resource id wins over plain text; Group, Search and PersonalPage leave the id at 0, so
        // their sourceText is used.
        if (sourceResId != 0) {
            helper.tvSource.setText(sourceResId);
        } else {
            helper.tvSource.setText(sourceText);
        }
        if (!showContent) {
            helper.fcSourceContainer.setVisibility(View.GONE);
        } else {
            helper.fcSourceContainer.setVisibility(View.VISIBLE);
            helper.tvContent.setText(content);

            // Picture branch: 16dp top padding on the container and 2dp on the text. Audio and the
            // invitation card are hidden even if a voice extra exists.
            if (CollectionUtils.isNotEmpty(imgUrlList)) {
                ViewUtils.setPaddingTop(helper.contentContainer, DimensionUtils.dpToPx(16));
                ViewUtils.setPaddingTop(helper.tvContent, DimensionUtils.dpToPx(2));
                helper.ivImg.setVisibility(View.VISIBLE);
                hideAudioAndCard(helper);
                // 显示图片
                ImageLoader.loadRoundedFade(helper.ivImg, ImageUrlUtils.getFillImageUrl(imgUrlList.get(0), imgSize, imgSize));

                // 如果大于一张图片，显示图片数量
                if (imgUrlList.size() <= 1) {
                    helper.tvImgCount.setVisibility(View.GONE);
                } else {
                    helper.tvImgCount.setVisibility(View.VISIBLE);
                    helper.tvImgCount.setText(ResourceUtils.formatString(R.string.total_picture_count_param, imgUrlList.size()));
                }
            } else {
                // Padding is reset here because holders are reused; without it a row that earlier
                // showed pictures would keep the 16dp and 2dp paddings.
                ViewUtils.setPaddingTopBottom(helper.contentContainer, DimensionUtils.dpToPx(11));
                ViewUtils.setPaddingTop(helper.tvContent, 0);
                helper.ivImg.setVisibility(View.GONE);
                helper.tvImgCount.setVisibility(View.GONE);
                if (clickVoiceExtra != null) {
                    // A voice with an invitation shows the invitation card; a voice from an
                    // article shows the plain audio view. Making the ViewStub visible inflates it
                    // on first use, which fires the holder's inflate listener; bindInvitation is
                    // then called on that same listener.
                    if (invitation != null) {
                        helper.audioView.setVisibility(View.GONE);
                        helper.vsInvitationCard.setVisibility(View.VISIBLE);
                        helper.inflateListener.bindInvitation(invitation, clickVoiceExtra, data.senderInfo);
                    } else {
                        helper.audioView.setVisibility(View.VISIBLE);
                        helper.vsInvitationCard.setVisibility(View.GONE);
                        helper.audioView.setVoiceExtra(clickVoiceExtra);
                    }
                } else {
                    hideAudioAndCard(helper);
                }
            }
            // This check must run after all child visibilities above are set, since it reads them
            // to decide where the sent time goes.
            if (ViewUtils.hasVisibleChild(helper.contentLeftContainer)) {
                helper.contentLeftContainer.setVisibility(View.VISIBLE);
                helper.tvSentTime.setVisibility(View.VISIBLE);
                helper.tvSentTimeInRight.setVisibility(View.GONE);
                helper.tvSentTime.setText(sentTime);
            } else {
                helper.contentLeftContainer.setVisibility(View.GONE);
                helper.tvSentTime.setVisibility(View.GONE);
                helper.tvSentTimeInRight.setVisibility(View.VISIBLE);
                helper.tvSentTimeInRight.setText(sentTime);
            }
        }
    }

    /**
     * Hides both voice presentations, used when a row shows pictures or has no voice.
     */
    private void hideAudioAndCard(FlashChatSourceMsgViewHolder helper) {
        helper.audioView.setVisibility(View.GONE);
        helper.vsInvitationCard.setVisibility(View.GONE);
    }

    /**
     * Holder whose view fields are filled by the generated binding when ButterKnife.bind runs.
     */
    static class FlashChatSourceMsgViewHolder extends BaseViewHolder {
        @BindView(R.id.fc_source_container)
        ShadowLayout fcSourceContainer;
        @BindView(R.id.tv_source)
        TextView tvSource;
        @BindView(R.id.content_container)
        ViewGroup contentContainer;
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.tv_content)
        EllipsizeTextView tvContent;
        @BindView(R.id.audio_view)
        PublishAudioView audioView;
        @BindView(R.id.tv_img_count)
        TextView tvImgCount;
        @BindView(R.id.tv_sent_time)
        TextView tvSentTime;
        @BindView(R.id.tv_sent_time_in_right)
        TextView tvSentTimeInRight;
        @BindView(R.id.content_right_container)
        LinearLayout contentRightContainer;
        @BindView(R.id.content_left_container)
        ViewGroup contentLeftContainer;
        @BindView(R.id.vs_invitation_card)
        ViewStub vsInvitationCard;

        /**
         * One listener per holder, reused on every bind of that row.
         */
        FCSourceInvitationCardInflateListener inflateListener;

        FlashChatSourceMsgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Registered in the constructor so it is already attached before convert first makes
            // the stub visible and inflates it.
            inflateListener = new FCSourceInvitationCardInflateListener();
            vsInvitationCard.setOnInflateListener(inflateListener);
        }

    }
}
