/*
 * One comment row showing avatar, nickname, tags, time, an optional voice clip, text or a
 * violation notice, a reply line, like state, nested replies and a host tag. Callers set the
 * article, and usually the comment owner id, before bindComment, which reads both to pick nickname
 * wording and tags. Tapping like goes through CommentPraiseHelper and redraws only when the
 * returned event matches the bound comment. stopAudio and startAudio forward to the embedded audio
 * view for callers managing playback.
 */
package com.ixrivex.android.module.square.view;

import android.app.Activity;
import android.content.Context;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.CommentExtra;
import com.ixrivex.android.model.bean.CommentFlashChatSource;
import com.ixrivex.android.model.bean.CommentInfo;
import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.android.module.common.view.text.UserTagView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.span.ClickSpanTouchListener;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.init.Internal;
import app.im.chat.ChatMessageManager;
import app.core.main.data.event.CommentPraiseEvent;
import app.article.feed.CommentPraiseHelper;
import app.article.feed.LoginUtils;
import app.util2.ResourceUtils;
import app.util2.DimensionUtils;
import app.util2.ViewUtils;

import java.util.List;

public class CommentItemView extends LinearLayout {

    @BindView(R.id.iv_avatar)
    AvatarView ivAvatar;
    @BindView(R.id.user_tag_view)
    UserTagView userTagView;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.time_view)
    TextView timeView;
    @BindView(R.id.action)
    ImageView action;
    @BindView(R.id.like)
    TextView like;
    @BindView(R.id.comment_text)
    TextView commentText;
    TextView hintText;
    @BindView(R.id.comment_audio_view)
    CommentAudioView commentAudioView;
    @BindView(R.id.comment_sub_view)
    CommentSubView commentSubView;
    @BindView(R.id.tv_comment_tag)
    TextView tvCommentTag;
    @BindView(R.id.reply_user)
    TextView replyUser;
    /**
     * Must be set before bindComment, which dereferences it for the author uid.
     */
    private ArticleInfo articleInfo;
    /**
     * The uid that earns the layer host tag; may be null, in which case no comment matches it.
     */
    private String commentOwnerId;
    private CommentInfo commentInfo;
    private boolean showFlashChat;
    /**
     * Defaults to true; when false, bindComment hides the nested reply view instead of filling it.
     */
    private boolean showSubComment = true;

    public CommentItemView(Context context) {
        this(context, null);
    }

    /**
     * Voice, text and reply content are chosen independently, so one comment can show a clip, text
     * and a reply line together.
     */
    public void bindComment(CommentInfo comment, List<CommentInfo> subList) {
        commentInfo = comment;
        ivAvatar.updateAvatar(comment.getOwner());
        tvNickname.setText(comment.getFriendlyNick(articleInfo.getUid(), commentOwnerId));
        userTagView.setData(comment.getOwner());
        timeView.setText(comment.getFriendlyTime());
        CommentExtra commentExtra = comment.getCommentExtra();
        // The clip is shown only for a comment that is not flagged as a violation and has voice
        // data; every other comment hides it.
        if (!comment.isViolation() && (commentExtra != null && commentExtra.voiceExtra != null)) {
            commentAudioView.setVisibility(View.VISIBLE);
            commentAudioView.setCommentInfo(comment);
        } else {
            commentAudioView.setVisibility(View.GONE);
        }

        // A flagged comment's text is replaced by a notice in the secondary color at 16dp with a
        // medium typeface.
        if (comment.isViolation()) {
            commentText.setVisibility(VISIBLE);
            commentText.setText(new SpanBuilder(ResourceUtils.getString2(R.string.content_has_been_blocked_due_to_violation),
                    ResourceUtils.getForegroundColorSpan(R.color.text_sec_color),
                    new AbsoluteSizeSpan(DimensionUtils.dpToPx(16.0F)),
                    ViewUtils.createMediumTypefaceSpan()));
        } else {
            ViewUtils.setTextAndVisibility(commentText, comment.getText());
        }
        // The reply line is built from subList together with the author and owner ids.
        ViewUtils.setTextAndVisibility(replyUser, comment.getSpanText(subList, articleInfo.getUid(), commentOwnerId));

        // Installs the touch listener so clickable spans inside the comment text respond to taps.
        ClickSpanTouchListener.install(commentText);
        bindLikeState();
        commentSubView.setArticleInfo(articleInfo);
        if (showSubComment) {
            commentSubView.setCommentInfo(comment);
        } else {
            commentSubView.setVisibility(GONE);
        }

        // The author check comes first, so a comment by someone who is both the article author and
        // the owner gets the floor host tag. The comment uid must be non-null.
        if (comment.getUid().equals(articleInfo.getUid())) {
            setCommentTagText(R.string.floor_host);
        } else if (comment.getUid().equals(commentOwnerId)) {
            setCommentTagText(R.string.layer_host);
        } else {
            setCommentTagText(0);
        }
    }

    /**
     * Zero, which bindComment passes for everyone else, hides the tag.
     */
    private void setCommentTagText(int textId) {
        if (textId > 0) {
            tvCommentTag.setVisibility(View.VISIBLE);
            tvCommentTag.setText(textId);
        } else {
            tvCommentTag.setVisibility(View.GONE);
        }
    }

    private void bindLikeState() {
        like.setSelected(commentInfo.isLike());
        like.setText(commentInfo.getPraiseStr());
    }

    public CommentItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void applyNicknameColor() {
        tvNickname.setTextColor(ResourceUtils.getAccentColor());
    }

    public CommentItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_comment_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Detaches the audio view's playback listener.
     */
    public void stopAudio() {
        commentAudioView.unregisterListener();
    }

    /**
     * Makes the audio view refresh its duration display.
     */
    public void startAudio() {
        commentAudioView.refreshDuration();
    }

    /**
     * Exposes the action icon so the hosting list can attach its own handler.
     */
    public ImageView getAction() {
        return action;
    }

    /**
     * Without login permission nothing changes. Otherwise the current state decides between
     * cancelling and adding the like, and both paths report back through onLikeUpdated.
     */
    @Internal
    private void toggleLike() {
        if (!LoginUtils.checkAndPromptPermission()) {
            return;
        }
        if (commentInfo.isLike()) {
            CommentPraiseHelper.cancelCommentPraise(articleInfo.getId(), commentInfo.getId(), (event) -> onLikeUpdated(event));
        } else {
            CommentPraiseHelper.likeComment(commentInfo, (event) -> onLikeUpdated(event));
        }
    }

    /**
     * Failed events, and events for another comment (for example a row rebound to a different
     * comment before the callback returns), leave the display untouched.
     */
    private void onLikeUpdated(CommentPraiseEvent event) {
        if (event.success && event.commentId == commentInfo.getId()) {
            commentInfo.updateLike(event.liked);
            bindLikeState();
        }

    }

    @OnClick(R.id.like)
    @Optional
    public void onViewClicked(View view) {
        // Repeated taps within the debounce window for this view and key 180 are ignored.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 180)) return;
        int id = view.getId();
        if (id == R.id.like) {
            toggleLike();
        } else if (id == R.id.tv_flash_chat) {
            // A chat starts only when both the article and the comment are bound; the comment's
            // author is the chat partner, with the pair passed as the chat's source.
            if (articleInfo == null || commentInfo == null) {
                return;
            }
            Activity act = ViewUtils.getActivityOrTop(getContext());
            ChatMessageManager.startTalkFromSource(act, commentInfo.getUid(),
                    new CommentFlashChatSource(articleInfo, commentInfo));
        }
    }

    public void setArticleInfo(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
    }

    public void setCommentOwnerId(String commentOwnerId) {
        this.commentOwnerId = commentOwnerId;
    }

    @Deprecated
    public void setShowFlashChat(boolean showFlashChat) {
        this.showFlashChat = showFlashChat;
    }

    /**
     * Takes effect on the next bindComment call.
     */
    public void setShowSubComment(boolean showSubComment) {
        this.showSubComment = showSubComment;
    }
}
