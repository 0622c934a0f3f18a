/*
 * Shows one article as a vertical list of child views. initView inflates the layout and binds its
 * views through ButterKnife, and setData fills them from an ArticleInfo, passing the counts to
 * updateStats and the media to ArticleMediaView. Taps on like, share and flash chat, and span
 * clicks inside the text, all arrive in onViewClicked, which drops repeat taps and then dispatches
 * to a handler. Every handler reads the stored articleInfo field, so setData, updateStats or
 * setArticleInfo2 must run before any click, menu call or audio binding.
 */
package com.ixrivex.android.module.square.view;

import android.content.Context;
import android.content.Intent;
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
import com.ixrivex.android.model.bean.ArticleStat;
import com.ixrivex.android.module.square.activity.TopicDetailActivity;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.span.ClickSpanTouchListener;

import app.util2.AnimationUtils2;
import app.util2.DimensionUtils;
import app.util2.ViewUtils;
import app.init.Internal;
import app.annotation.timed.Timeout;
import app.im.chat.ChatMessageManager;
import app.talk.source.ArticleSource;
import app.article.feed.InteractionHelper;
import app.article.feed.LoginUtils;
import app.util.ShareHelper;

public class ArticleDetailView extends LinearLayout {
    @BindView(R.id.user_info_view)
    ArticleUserInfoView userInfoView;
    @BindView(butterknife.R.id.text)
    TextView text;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.btn_share)
    View btnShare;
    @BindView(R.id.flash_chat)
    TextView flashChat;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.media_container)
    ArticleMediaView mediaContainer;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Article that all handlers, menu calls and audio binding read; it stays null until a setter
     * runs, and only bindAudioInfo checks it for null.
     */
    private ArticleInfo articleInfo;

    public ArticleDetailView(Context context) {
        this(context, null);
    }

    public ArticleDetailView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs exactly once per instance, whichever
     * constructor the layout inflater uses.
     */
    public ArticleDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // Inflation must come before ButterKnife.bind, because binding looks up children of this
        // view by id and fails on a required view that is not yet present.
        LinearLayout.inflate(context, R.layout.article_detail_view, this);
        ButterKnife.bind(this);
        ViewUtils.setPaddingBottom(this, DimensionUtils.dpToPx(6.0F));

        userInfoView.setShowDelArticle(true);
        userInfoView.setActionVisible(false);
    }

    /**
     * Stores the article without redrawing anything; call refreshUserInfo or setData afterwards if
     * the header should show it.
     */
    public void setArticleInfo2(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
    }

    public void showMoreMenu() {
        userInfoView.showMenu(articleInfo);
    }

    public void refreshUserInfo() {
        userInfoView.setData(articleInfo);
    }

    /**
     * Returns whether the header has any menu options, which are built in setData; it does not
     * check the header's actual visibility.
     */
    public boolean isUserInfoVisible() {
        return userInfoView.hasMenuOptions();
    }

    /**
     * Also serves as the span callback that setData passes to getSpanText. ViewUtils.isFastClick,
     * keyed on the clicked view, this view and 143, makes a tap that follows the previous one too
     * quickly return without doing anything.
     */
    @OnClick({R.id.flash_chat, R.id.like, R.id.btn_share})
    @Optional
    public void onViewClicked(View view) {
        if (ViewUtils.isFastClick(new Object[]{view}, this, 143)) {
            return;
        }
        switch (view.getId()) {
            case R.id.like: {
                clickLike();
            }
            break;
            // Opens the article's topic page; openTopic returns without starting anything when the
            // article has no topic.
            case butterknife.R.id.text: {
                openTopic(articleInfo);
            }
            break;
            case R.id.container_voice_call: {
                ChatMessageManager.startTalkFromSource(ViewUtils.getActivityOrTop(getContext()), articleInfo.getUid(), ArticleSource.fromArticle(articleInfo));
            }
            break;
            case R.id.flash_chat: {
                startFlashChat(articleInfo);
            }
            break;
            case R.id.btn_share: {
                ShareHelper.shareArticle(ViewUtils.getActivityOrTop(getContext()), articleInfo);
            }
            break;
        }
    }

    /**
     * Toggles the like optimistically: the local flag, the icon and the count text change first,
     * then the request goes out. For example, if isLike() was false, updateLike(true) selects the
     * icon, likeArticle sends the like and the scale animation plays; if it was true, cancelLike
     * is sent by article id and no animation plays.
     */
    @Timeout(500L)
    @Internal
    private void clickLike() {
        if (ViewUtils.isFastClickByTargetLong(new Object[0], this, 179, 500L)) {
            return;
        }
        // Stops before any change when the login check fails, so the local state is never toggled
        // for a signed-out user.
        if (!LoginUtils.checkAndPromptPermission()) return;
        articleInfo.updateLike(!articleInfo.isLike());
        ivLike.setSelected(articleInfo.isLike());
        ArticleStat articleStat = articleInfo.getArticleStat();
        if (articleStat != null) {
            tvLike.setText(articleStat.getPraiseStr());
        }
        // Clears any scale animation still running, so a fresh like always starts its animation
        // from the beginning.
        ivLike.clearAnimation();
        if (articleInfo.isLike()) {
            InteractionHelper.likeArticle(articleInfo);
            ivLike.startAnimation(AnimationUtils2.createScaleInAnimation());
        } else {
            InteractionHelper.cancelLike(articleInfo.getId());
        }
    }


    /**
     * Opens a chat with the article's author, but only after the same login check that gates
     * liking.
     */
    @Internal
    private void startFlashChat(ArticleInfo articleInfo) {
        if (!LoginUtils.checkAndPromptPermission()) return;
        ChatMessageManager.startTalkFromSource(ViewUtils.getActivityOrTop(getContext()), articleInfo.getUid(), ArticleSource.fromArticle(articleInfo));
    }

    private void openTopic(ArticleInfo articleInfo) {
        if (articleInfo.getTopicInfo() == null) return;
        Intent intent = new Intent(getContext(), TopicDetailActivity.class);
        intent.putExtra("Topic", articleInfo.getTopicInfo());
        getContext().startActivity(intent);
    }

    /**
     * Binds every part of the article. articleInfo is stored first, so span callbacks and handlers
     * use the new article. The menu options that isUserInfoVisible reports are built here, and the
     * touch listener is installed so clickable spans in the text react to taps. Flash chat is
     * always hidden by this method.
     */
    public void setData(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
        userInfoView.setData(articleInfo);
        userInfoView.buildMenuOptions(articleInfo);
        ViewUtils.setTextAndVisibility(text, articleInfo.getSpanText(text, this::onViewClicked));
        ClickSpanTouchListener.install(text);
        tvTime.setText(articleInfo.getFriendlyTime());
        btnShare.setVisibility(articleInfo.showShare() ? View.VISIBLE : View.GONE);
        flashChat.setVisibility(View.GONE);
        updateStats(articleInfo);
        mediaContainer.setupMediaView(articleInfo);
    }

    /**
     * Refreshes only the like state and the counts, so it can run on its own after an interaction.
     * When the article has no stat object, the comment and like texts keep whatever they showed
     * before.
     */
    public void updateStats(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
        ivLike.setSelected(articleInfo.isLike());
        ArticleStat articleStat = articleInfo.getArticleStat();
        if (articleStat != null) {
            tvComment.setText(articleStat.getCommentStr());
            tvLike.setText(articleStat.getPraiseStr());
        }
    }

    public void setSpaceViewVisible(boolean visible) {
        spaceView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The media view creates an audio view only after it has shown a type 3 article, so the null
     * check covers every other media type as well as a missing article.
     */
    public void bindAudioInfo() {
        if (mediaContainer.getAudioView() == null || articleInfo == null) return;
        mediaContainer.getAudioView().setArticleInfo(articleInfo);
    }
}
