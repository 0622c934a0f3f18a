/*
 * Runs the screen where a user writes and publishes a post: text with mentions and emoji, either
 * photos or one audio clip, an optional topic, and settings for anonymity, flash chat, friend
 * visibility and a talk invitation. It can also share a group (GroupDetail) or a game voice result
 * instead of ordinary media. onCreate first reads intent extras and any saved ArticleDraft, then
 * builds the views, then subscribes to the unread count that decides the invitation defaults. The
 * shared mediaType field is changed by photo edits, recorded audio and MaskVisibilityEvent from
 * EventBus, and it decides whether the toolbar shows. Pressing back can save the screen state as
 * an ArticleDraft in the user cache, while publishing clears it and hands a PostArticleReq to
 * PostManager.
 */
package com.ixrivex.android.module.publish.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.android.model.bean.ArticleDraft;
import com.ixrivex.android.model.bean.ArticleExtra;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.DialectInfo;
import com.ixrivex.android.model.bean.GroupDetail;
import com.ixrivex.android.model.bean.GroupExtra;
import com.ixrivex.android.model.bean.MentionInfo;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.model.bean.request.PostArticleReq;
import com.ixrivex.android.model.http.raltevan.bean.GameVoiceResult;
import com.ixrivex.android.module.chat.view.GameResultAudioView;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.match.view.DialectSelectView;
import com.ixrivex.android.module.publish.adapter.PublishTopicRecommendAdapter;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.android.module.publish.bean.PostMediaInfo;
import com.ixrivex.android.module.publish.dialog.AudioRecordDialog;
import com.ixrivex.android.module.publish.fragment.MentionFragment;
import com.ixrivex.android.module.publish.view.GroupShareView;
import com.ixrivex.android.module.publish.view.PublishAudioView;
import com.ixrivex.android.widget.dialog.DialogHelper;
import com.ixrivex.android.widget.dialog.SimpleDialog;
import com.ixrivex.android.widget.im.emoji.common.widget.MentionEditText;
import com.ixrivex.android.widget.im.emoji.common.widget.mention.MentionListener;
import com.ixrivex.android.widget.imagepicker.PickResultView;
import com.ixrivex.android.widget.layoutmanager.flow.FlowLayoutManager;
import com.ixrivex.awoo.R;

import app.network.ServiceLocator;
import app.annotation.timed.Timeout;
import app.base.common.data.event.MaskVisibilityEvent;
import app.net.event.counter.Counter;
import app.net.api.UserApi;
import app.net.observer.BaseObserver;
import app.net.observer.ResultObserver;
import app.session.UiHelper;
import app.session.UserManager;
import app.post.PostManager;
import app.media.player.MusicPlayer;
import app.publish.record.AudioRecordListener;
import app.core.base.module.publish.popup.PublishVisibilityPopup;
import app.suspension.HalfSpaceDecoration;
import app.core.main.ui.chat.emoticon.text.EmojiInserter;
import app.util2.CollectionUtils;
import app.util2.PermissionUtils2;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.StringUtils2;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import sj.keyboard.interfaces.EmoticonClickListener;

public class PublishActivity extends BaseActionBarActivity implements EmoticonClickListener,
        View.OnClickListener, MentionFragment.MentionCheckListener,
        AudioRecordListener, MentionListener {

    @BindView(R.id.dialect_select_view) DialectSelectView dialectSelectView;
    @BindView(R.id.media_container) LinearLayout mediaContainer;
    @BindView(R.id.pick_result_view) PickResultView pickResultView;
    @BindView(R.id.audio_view) PublishAudioView audioView;
    @BindView(R.id.topic_container) ViewGroup topicContainer;
    @BindView(R.id.tv_topic) TextView tvTopic;
    @BindView(R.id.tv_topic_selected) TextView tvTopicSelected;
    @BindView(R.id.topic_recommend_view) RecyclerView topicRecommendView;
    @BindView(R.id.tv_anonymous) TextView tvAnonymous;
    @BindView(R.id.tv_visible_type) TextView tvVisibleType;
    @BindView(R.id.tv_flash_chat) TextView tvFlashChat;
    @BindView(R.id.toolbar_container) View toolbarContainer;
    @BindView(R.id.line_middle_view) View lineMiddleView;
    @BindView(R.id.setting_container) ViewGroup settingContainer;
    @BindView(R.id.publish_text) MentionEditText publishText;
    @BindView(R.id.cb_publish_to_fc) CheckBox cbPublishToFC;

    /**
     * Created on the first voice click and reused; its recordings come back through the
     * AudioRecordListener callbacks, chiefly onNext.
     */
    private AudioRecordDialog voiceDialog;
    private TextView publishButton;
    /**
     * Current topic. It is set from the intent, a restored draft, the parent article, a
     * recommended-topic click or SelectTopicActivity's result. Clicking the selected topic clears
     * it, and publish sends it with its id.
     */
    private TopicInfo topicInfo;
    /**
     * Audio from the intent or a restored draft, applied in setupViews. The audio view's delete
     * listener sets it back to null.
     */
    private AudioRecordInfo audioRecordInfo;


    // 0: none, 2: audio, 3: photos, 4: forwarded audio, 5: picture dubbing
    private int mediaType;
    private long lastClickTime;
    private GroupDetail groupDetail;
    /**
     * Article being forwarded or recreated. When it comes with audio or a picture-dubbing list,
     * fillParentArticle prefills the text. Deleting the audio sets it to null.
     */
    private ArticleInfo parentArticle;
    /**
     * When non-null, the settings and toolbar are hidden and a GameResultAudioView is shown. The
     * request type becomes 5 or 6, and onDestroy resets the shared MusicPlayer.
     */
    private GameVoiceResult gameVoiceResult;
    private GroupShareView groupHeaderView;
    /**
     * 复刻
     */
    private List<PostMediaInfo> pictureDubbings;

    /**
     * Starting request type for every post; publish replaces it with 4 for a group share and with
     * 5 or 6 for a game result.
     */
    private final int typeText = 1;
    private final int typePhoto = 2;
    private final int typeVideo = 3;
    private final int typeAudio = 4;

    /**
     * Built on the first visibility click and reused after that.
     */
    private PublishVisibilityPopup visibleTypePopup;

    /**
     * Sent unchanged as ispublic. In this class only a restored draft changes it from 1.
     */
    private int sendType = 1;
    /**
     * 是否允许闪聊
     */
    private boolean flashChatEnabled = true;

    /**
     * 好友可见类型
     * 1:所有人（默认）
     * 2:朋友不可见
     * 3:仅朋友可见
     */
    private int visibleType = 1;
    //非分享群组或游戏结果的普通动态
    private boolean plainPost = true;

    //未使用或已过期可使用聊天邀请
    private boolean noActiveInvite = true;


    public boolean hideKeyboardOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    /**
     * readIntentExtras must run before setupViews, because setupViews reads the groupDetail,
     * gameVoiceResult, plainPost, topicInfo and audioRecordInfo values that it sets.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createActionBarFromRes(R.string.publish_dynamic).setLineVisible(true);
        readIntentExtras();
        setupViews();
        observeInvite();
    }

    /**
     * Used for group and game shares, so those posts show no toolbar, divider or settings.
     */
    private void hideExtraViews() {
        toolbarContainer.setVisibility(View.GONE);
        lineMiddleView.setVisibility(View.GONE);
        settingContainer.setVisibility(View.GONE);
    }

    /**
     * Replaces the object stored under the key that readIntentExtras reads and that goBack's keep
     * option writes.
     */
    private void clearDraft() {
        UserManager.getUserCache().putObject("ArticleDraft", null);
    }

    /**
     * The recommendation list stays hidden unless the request returns a non-empty list.
     * handleError is empty, so a failed request also leaves it hidden. The subscription is added
     * to the activity's disposables.
     */
    private void setupTopicRecommend() {
        topicRecommendView.setVisibility(View.GONE);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        topicRecommendView.setLayoutManager(flowLayoutManager);
        topicRecommendView.addItemDecoration(new HalfSpaceDecoration(dpToPx(12), dpToPx(12)));
        ServiceLocator.getSessionService().getTopicList(1, 5, 9)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<TopicInfo>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        PublishActivity.this.addDisposable(disposable);
                    }

                    @Override
                    protected void handleError(Throwable e) {

                    }

                    @Override
                    public void onSuccess(List<TopicInfo> topicInfos) {
                        if (CollectionUtils.isEmpty(topicInfos)) {
                            topicRecommendView.setVisibility(View.GONE);
                        } else {
                            topicRecommendView.setVisibility(View.VISIBLE);
                            PublishTopicRecommendAdapter topicRecommendAdapter = new PublishTopicRecommendAdapter();
                            topicRecommendAdapter.setNewData(topicInfos);
                            topicRecommendView.setAdapter(topicRecommendAdapter);
                            // Tapping a recommended topic replaces the current topic through
                            // setTopic.
                            topicRecommendAdapter.setOnItemClickListener((adapter, view, position) -> {
                                setTopic(topicRecommendAdapter.getItem(position));
                            });
                        }
                    }
                });
    }

    /**
     * Also registers this activity with EventBus, which onDestroy undoes. A saved draft overrides
     * the intent's topic and audio without conditions, even when the draft's own values are null.
     * The parent article's topic is used only if no topic is left after that.
     */
    private void readIntentExtras() {
        EventBus.getDefault().register(this);
        topicInfo = (TopicInfo) getIntent().getSerializableExtra("Topic");
        audioRecordInfo = (AudioRecordInfo) getIntent().getSerializableExtra("AudioRecordInfo");
        parentArticle = (ArticleInfo) getIntent().getSerializableExtra("ParentArticle");
        groupDetail = getIntent().getParcelableExtra("GroupDetail");
        gameVoiceResult = (GameVoiceResult) getIntent().getSerializableExtra("GameVoiceResult");
        pickResultView.setCreateTogether(getIntent().getBooleanExtra("CreateTogether", false));
        // A post is plain only when it shares neither a group nor a game result; this controls the
        // topic row and topic recommendations.
        plainPost = groupDetail == null && gameVoiceResult == null;
        // This local list from the intent shadows the field. The checks below use the local list,
        // while setupViews later reads the field, which only a draft fills.
        @SuppressWarnings("unchecked")
        ArrayList<PostMediaInfo> pictureDubbings = (ArrayList<PostMediaInfo>) getIntent().getSerializableExtra("PictureDubbingList");

        ArticleDraft articleDraft = UserManager.getUserCache().getObject("ArticleDraft", ArticleDraft.class);
        if (articleDraft != null) {
            flashChatEnabled = articleDraft.isFlashChat;
            sendType = articleDraft.sendType;
            tvAnonymous.setSelected(articleDraft.anonymous);
            setVisibleType(articleDraft.friendVisible);
            publishText.setText(articleDraft.publishText);
            // Puts the cursor after the restored text.
            publishText.setSelection(publishText.getText().length());
            topicInfo = articleDraft.topicInfo;
            cbPublishToFC.setChecked(articleDraft.publishToFC);
            dialectSelectView.selectDialect(articleDraft.dialect);
            audioRecordInfo = articleDraft.audioRecordInfo;
            this.pictureDubbings = articleDraft.pictureDubbings;
        }
        if (topicInfo == null && parentArticle != null && parentArticle.getTopicInfo() != null) {
            //转发/复刻的带话题
            topicInfo = parentArticle.getTopicInfo();
        }
        // Forwarded audio: the parent article plus audio (from the intent or the draft) sets
        // mediaType to 4 and prefills the text.
        if (parentArticle != null && audioRecordInfo != null) {
            audioView.setAudioRecordInfo(audioRecordInfo);
            mediaType = 4;
            fillParentArticle();
        }
        // Picture dubbing: a parent article plus a non-empty intent list shows those photos, sets
        // mediaType to 5 and prefills the text.
        if (parentArticle != null && CollectionUtils.isNotEmpty(pictureDubbings)) {
            //图片复刻
            pickResultView.setPhotos(pictureDubbings);
            pickResultView.setAction(2);
            pickResultView.setFromCreatedTogether(true);
            mediaType = 5;
            fillParentArticle();
        }
        topicContainer.setVisibility(plainPost ? View.VISIBLE : View.GONE);
    }

    /**
     * Turns the action bar's right text view into the publish pill. Its clicks reach onClick,
     * which calls clickPublish. The cast assumes the view's layout params are MarginLayoutParams.
     */
    private void setupRightButton() {
        publishButton = getCommonActionBar().getRightTextView();
        publishButton.setLines(1);
        publishButton.setText(R.string.publish);
        publishButton.setTextColor(Color.WHITE);
        publishButton.setOnClickListener(this);
        publishButton.setBackgroundResource(R.drawable.corner_12_accent_selector);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) publishButton.getLayoutParams();
        mlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mlp.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.content_padding));
        publishButton.setPadding(dpToPx(9), dpToPx(3), dpToPx(9), dpToPx(3));
    }

    /**
     * The text watcher is attached only here, after setupRightButton has created publishButton.
     * Text set earlier by readIntentExtras does not trigger it, so the last updatePublishButton
     * call makes the first enabled-state check.
     */
    private void setupViews() {
        updateFlashChatView();
        updateAnonymousText();
        setupRightButton();
        publishText.setOnMentionEditListener(this);
        publishText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePublishButton();
            }
        });
        // Group share: adds a GroupShareView above the text and hides the extra views.
        if (groupDetail != null) {
            publishText.setHint(R.string.publish_share_group_hint);
            hideExtraViews();
            groupHeaderView = new GroupShareView(activity);
            groupHeaderView.setData(groupDetail);
            addMediaView(groupHeaderView);
        }
        // Game voice result: shows its audio view and hides the extra views.
        if (gameVoiceResult != null) {
            hideExtraViews();
            GameResultAudioView resultAudioView = new GameResultAudioView(activity);
            resultAudioView.updateData(gameVoiceResult);
            addMediaView(resultAudioView);
        }
        if (plainPost) {
            setupTopicRecommend();
        }
        setTopic(topicInfo);
        // Deleting the audio drops the clip and the parent article and hides the invitation
        // checkbox and dialect picker. The MaskVisibilityEvent it posts comes back through
        // onEvent, which resets mediaType from the event.
        audioView.setOnDeleteClickListener(v -> {
            audioRecordInfo = null;
            parentArticle = null;
            cbPublishToFC.setVisibility(View.GONE);
            dialectSelectView.setVisible(false);
            EventBus.getDefault().post(new MaskVisibilityEvent());
        });
        pickResultView.setAction(2);
        // Any photo change sets mediaType to 3, or to 0 when no photos remain. For example,
        // removing the last photo shows the toolbar again. The dialect picker stays visible only
        // while more photos can be added.
        pickResultView.setDataChangeListener(photos -> {
            updateMediaType(CollectionUtils.isEmpty(photos) ? 0 : 3);
            dialectSelectView.setVisible(pickResultView.canAddMore());
        });
        dialectSelectView.initStyle(false);
        dialectSelectView.setVisible(false);
        dialectSelectView.setSelectCallback(info -> audioView.setDialect(info));
        // applyAudioRecord calls updateMediaType(2), so mediaType ends as 2 here even when
        // readIntentExtras had set 4.
        if (audioRecordInfo != null) {
            cbPublishToFC.setVisibility(View.GONE);
            applyAudioRecord(audioRecordInfo);
        }
        if (CollectionUtils.isNotEmpty(pictureDubbings)) {
            pickResultView.setPhotos(pictureDubbings);
        }
        updatePublishButton();
    }

    /**
     * With no photos, blank text and no visible audio, the draft is cleared and the screen closes.
     * Otherwise a dialog offers to keep or drop the edit. Keeping saves every setting, and saves
     * the dialect only while its picker is visible. Unlike isContentEmpty, this check ignores
     * group and game shares.
     */
    @Override
    protected void goBack() {
        if (pickResultView.getSelectedCount() == 0
                && StringUtils2.isBlank(publishText.getText())
                && audioView.getAudioRecordInfoWithVisible() == null) {
            clearDraft();
            super.goBack();
        } else {
            new SimpleDialog.Builder(activity)
                    .setMessageRes(R.string.keep_this_edit)
                    .setCancelable2(true)
                    .setNegativeTextRes(R.string.do_not_keep)
                    .setPositiveTextRes(R.string.keep)
                    .setNegativeListener(view -> {
                        clearDraft();
                        finish();
                    })
                    .setPositiveListener(view -> {
                        ArticleDraft articleDraft = new ArticleDraft(flashChatEnabled, sendType, tvAnonymous.isSelected(),
                                visibleType, publishText.getText().toString(), topicInfo, cbPublishToFC.isChecked(),
                                dialectSelectView.getVisibility() == View.VISIBLE ? dialectSelectView.getSelectedDialect() : null,
                                audioView.getAudioRecordInfo(), pickResultView.getPhotos());
                        UserManager.getUserCache().putObject("ArticleDraft", articleDraft);
                        finish();
                    })
                    .show();
        }
    }

    /**
     * A group or game share counts as content, so a post can be published with blank text. Both
     * the publish button state and clickPublish depend on this.
     */
    private boolean isContentEmpty() {
        return pickResultView.getSelectedCount() == 0
                && StringUtils2.isBlank(publishText.getText())
                && audioView.getAudioRecordInfoWithVisible() == null
                && (groupDetail == null) && (gameVoiceResult == null);
    }

    /**
     * noActiveInvite becomes true when the count is 0 or less; for example, 0 gives true and 2
     * gives false. The count is also reposted as a Counter event. handleError is empty, so on
     * failure the default true stays.
     */
    private void observeInvite() {
        UserApi.getUnreadCount()
                .subscribe(new BaseObserver<Integer>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        PublishActivity.this.addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        noActiveInvite = integer <= 0;
                        postInviteState(integer);
                    }

                    @Override
                    protected void handleError(Throwable e) {
                    }
                });
    }

    /**
     * At most nine photos in total. For example, with 6 selected the picker allows 3, and with 9
     * it shows a toast. Request code 1000 comes back through onActivityResult to
     * pickResultView.onPickResult.
     */
    private void openPhotoPicker() {
        int canSelect = 9 - pickResultView.getSelectedCount();
        if (canSelect <= 0) {
            showToast(getString(R.string.select_up_to_nine_pictures));
        } else {
            UiHelper.pickImagesDefault(activity)
                    .maxSelectable(canSelect)
                    .forResult(1000);
        }
    }

    private void requestPhotoPermission() {
        // The picker opens from the permission result callback, and the request is disposed with
        // the activity.
        addDisposable(PermissionUtils2.requestPhotoPermissions(this, granted -> openPhotoPicker()));
    }

    /**
     * Rejects fast repeat clicks and empty content. If the invitation checkbox is shown and
     * checked while an invite is still active, a dialog asks first. The positive choice publishes
     * with the box still checked; the negative choice unchecks it and then publishes.
     */
    @Timeout(500L)
    private void clickPublish() {
        if (ViewUtils.isFastClickByTargetLong(new Object[0], this, 607, 500L)) {
            return;
        }
        if (isContentEmpty()) {
            showToast(getString(R.string.please_select_content));
            return;
        }
        boolean shouldShowTip = cbPublishToFC.getVisibility() == View.VISIBLE && cbPublishToFC.isChecked();
        if (shouldShowTip && !noActiveInvite) {
            DialogHelper.createBuilder(this)
                    .setMessageRes(R.string.has_active_invite_card_replace_tips).setCancelable2(true)
                    .setNegativeTextRes(R.string.not_replace_now).setPositiveTextRes(R.string.determine)
                    .setPositiveListener(view -> publish())
                    .setNegativeListener(view -> {
                        cbPublishToFC.setChecked(false);
                        publish();
                    })
                    .show();
        } else {
            publish();
        }
    }

    /**
     * Clips shorter than 5 seconds, or reversed clips, hide the checkbox. Otherwise it is shown
     * and prechecked only when no invite is active; for example, an 8 s forward clip with an
     * unread count of 0 shows it checked.
     */
    private void updateTalkInvitation(AudioRecordInfo audioRecord) {
        if (audioRecord.getDurationSeconds() < 5 || audioRecord.isReversed()) {
            cbPublishToFC.setVisibility(View.GONE);
        } else {
            cbPublishToFC.setVisibility(View.VISIBLE);
            cbPublishToFC.setChecked(noActiveInvite);
        }
    }

    /**
     * Adds the view to the media container with wrap-content size and the content margin on its
     * left.
     */
    private void addMediaView(View view) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ResourceUtils.getDimensionPixelSize2(R.dimen.content_margin);
        mediaContainer.addView(view, layoutParams);
    }

    /**
     * The toolbar shows only while mediaType is 0. Changing the media also re-evaluates the
     * publish button.
     */
    private void updateMediaType(int type) {
        mediaType = type;
        toolbarContainer.setVisibility(mediaType == 0 ? View.VISIBLE : View.GONE);
        updatePublishButton();
    }

    /**
     * Allows a choice when no media is set or when it matches the current type. For example,
     * mediaType 3 with newType 3 is allowed, but mediaType 2 with newType 3 shows a toast and
     * returns false.
     */
    private boolean checkMediaType(int newType) {
        if (mediaType == 0 ||
                newType == mediaType) {
            return true;
        }
        showToast(getString(R.string.only_select_one_media));
        return false;
    }

    /**
     * Has its own fast-click guard because clickPublish's dialog calls it directly. Disabling the
     * button at once makes a second call return early. The draft is cleared before the request is
     * built, so a later back press finds no saved draft. The yes/no flags use 1 and 2: istalk and
     * anonymous are 1 when on and 2 when off.
     */
    @Timeout(500L)
    private void publish() {
        if (ViewUtils.isFastClickByTargetLong(new Object[0], this, 632, 500L)) {
            return;
        }
        if (!publishButton.isEnabled()) {
            return;
        }
        publishButton.setEnabled(false);
        clearDraft();
        PostArticleReq articleReq = new PostArticleReq();
        articleReq.type = typeText;
        articleReq.istalk = flashChatEnabled ? 1 : 2;
        articleReq.ispublic = sendType;
        articleReq.anonymous = tvAnonymous.isSelected() ? 1 : 2;
        articleReq.friendRead = visibleType;
        articleReq.text = publishText.getText().toString();

        if (topicInfo != null) {
            articleReq.topicInfo = topicInfo;
            articleReq.topicid = topicInfo.getId();
        }
        articleReq.articleExtra = new ArticleExtra();
        articleReq.articleExtra.atUserExtras = publishText.getAtUserExtras();
        // A group share needs both the detail and its group. The title and subtitle come from the
        // header view that setupViews created.
        if (groupDetail != null && groupDetail.getGroup() != null) {
            //分享群
            articleReq.type = 4;
            articleReq.groupId = groupDetail.getGroupId();
            GroupExtra groupExtra = new GroupExtra();
            groupExtra.group = this.groupDetail.getGroup();
            if (groupHeaderView != null) {
                groupExtra.title = groupHeaderView.getTitle();
                groupExtra.subTitle = groupHeaderView.getSubTitle();
            }
            articleReq.articleExtra.groupExtra = groupExtra;
        }
        // isDubbing decides between type 6 and type 5.
        if (gameVoiceResult != null) {
            //游戏语音台结果
            if (gameVoiceResult.isDubbing()) {
                //游戏配音
                articleReq.type = 6;
            } else {
                articleReq.type = 5;
            }
            articleReq.articleExtra.gameResultExtra = gameVoiceResult;
        }
        // Checked against visibility as well, because a hidden checkbox can still be checked, for
        // example after the audio is deleted.
        boolean shouldPublishToFC = (cbPublishToFC.getVisibility() == View.VISIBLE && cbPublishToFC.isChecked());
        articleReq.isTalkInvitation = shouldPublishToFC;
        // A hidden dialect picker sends no dialect.
        if (dialectSelectView.getVisibility() == View.VISIBLE) {
            articleReq.dialect = dialectSelectView.getSelectedDialect();
        }
        AudioRecordInfo recordInfo = audioView.getAudioRecordInfo();
        // upend is 1 for no recording or a forward recording and 2 only for a reversed one.
        articleReq.upend = recordInfo == null || !recordInfo.isReversed() ? 1 : 2;
        // The photos, a flag saying whether they include audio, and the recording are passed
        // separately from the request.
        PostManager.getInstance().submitPost(articleReq, pickResultView.getPhotos(),
                PickResultView.hasAudio(pickResultView.getPhotos()), recordInfo);
    }

    /**
     * Only acts when the parent article has an owner. It loads the parent's mentions and its text
     * without the topic, then inserts a mention of the owner with "//". The ":" separator is
     * passed only when that text is non-empty; an empty parent text gets "". The cursor goes to
     * the start, and the keyboard is shown 100 ms later.
     */
    private void fillParentArticle() {
        if (parentArticle != null && parentArticle.getOwner() != null) {
            publishText.setAtUserExtras(parentArticle.getAtUserExtras());
            Spannable spanWithoutTopic = this.parentArticle.getSpanWithoutTopic(this.publishText);
            publishText.setText(spanWithoutTopic);
            MentionInfo info = new MentionInfo(this.parentArticle.getOwner());
            publishText.insertMentionWithText(info, "//", spanWithoutTopic.length() == 0 ? "" : ":", false);
            publishText.setSelection(0);
            publishText.postDelayed(() -> cn.dreamtobe.kpswitch.util.KeyboardUtil.showKeyboard(publishText), 100);
        }
    }

    /**
     * The anonymous flag is kept only as this view's selected state; publish and the draft read it
     * from there.
     */
    private void updateAnonymousText() {
        if (tvAnonymous.isSelected()) {
            tvAnonymous.setText(R.string.anonymous_open);
        } else {
            tvAnonymous.setText(R.string.anonymous_close);
        }
    }

    /**
     * The selected state and colour follow flashChatEnabled, which publish sends as istalk.
     */
    private void updateFlashChatView() {
        tvFlashChat.setSelected(flashChatEnabled);
        if (flashChatEnabled) {
            tvFlashChat.setText(R.string.allow_flash_chat);
            tvFlashChat.setTextColor(ResourceUtils.getColor(R.color.colorAccent));
        } else {
            tvFlashChat.setText(R.string.refuse_flash_chat);
            tvFlashChat.setTextColor(ResourceUtils.getColor(R.color.text_sec_color));
        }
    }

    /**
     * publish relies on this enabled state to refuse empty or repeated sends.
     */
    private void updatePublishButton() {
        publishButton.setEnabled(!isContentEmpty());
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Every result reaches pickResultView first, so the photo picker's code 1000 is handled there.
     * Unsuccessful results, null data and request code 1 stop there. Code 2 carries the topic from
     * SelectTopicActivity, and code 1006 carries a dialect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pickResultView.onPickResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || requestCode == 1) {
            return;
        }
        switch (requestCode) {
            case 2:
                TopicInfo topicInfo = (TopicInfo) data.getSerializableExtra("Topic");
                setTopic(topicInfo);
                break;
            case 1006:
                DialectInfo dialectInfo = data.getParcelableExtra("Dialect");
                dialectSelectView.selectDialect(dialectInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Each click flips the selected state and updates the label.
     */
    @OnClick(R.id.tv_anonymous)
    public void onAnonymousClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 516)) return;
        tvAnonymous.setSelected(!tvAnonymous.isSelected());
        updateAnonymousText();
    }

    /**
     * Each click flips flashChatEnabled and updates the view.
     */
    @OnClick(R.id.tv_flash_chat)
    public void onFlashChatClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 530)) return;
        flashChatEnabled = !flashChatEnabled;
        updateFlashChatView();
    }

    /**
     * Only goes on to the permission request when no media, or only photos, is set.
     */
    @OnClick(R.id.iv_publish_media)
    public void onPhotoClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 453)) return;
        if (checkMediaType(3)) {
            requestPhotoPermission();
        }
    }

    /**
     * No media-type check is made here. The finished clip arrives in onNext.
     */
    @OnClick(R.id.iv_record_voice)
    public void onAddVoiceClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 587)) return;
        if (voiceDialog == null) {
            voiceDialog = AudioRecordDialog.createCompact(this);
        }
        voiceDialog.showOverlay();
    }

    @OnClick(R.id.tv_topic)
    public void onTopicClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 482)) return;
        // Request code 2 is handled in onActivityResult.
        openActivityForResult(SelectTopicActivity.class, 2);
    }

    /**
     * Tapping the shown topic removes it.
     */
    @OnClick(R.id.tv_topic_selected)
    public void onTopicSelectedClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 487)) return;
        setTopic(null);
    }

    /**
     * The chosen position is passed straight to setVisibleType as the visibility type. The arrow
     * icon points up while the popup is shown and down after it closes.
     */
    @OnClick(R.id.tv_visible_type)
    public void onVisibleToFriendClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 549)) return;
        if (visibleTypePopup == null) {
            visibleTypePopup = new PublishVisibilityPopup(tvVisibleType) {
                @Override
                public void onItemSelected(int position, @NotNull String text) {
                    setVisibleType(position);
                }

                @Override
                protected void handleOnDismiss() {
                    tvVisibleType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_gray, 0);
                }

                protected void onShow() {
                    tvVisibleType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_gray, 0);
                }
            };
        }
        visibleTypePopup.show();
    }

    /**
     * 2 and 3 get their own labels, and any other value shows the everyone label. The raw value is
     * still stored and sent as friendRead. The view is selected for any value except 1; for
     * example, 3 shows "only friends" and is selected.
     */
    private void setVisibleType(int type) {
        int content;
        if (type == 2) {
            content = R.string.friend_not_visible;
        } else if (type == 3) {
            content = R.string.only_friend_visible;
        } else {
            content = R.string.all_people_visible;
        }
        visibleType = type;
        tvVisibleType.setText(content);
        tvVisibleType.setSelected(visibleType != 1);
    }

    /**
     * Only the publish button is handled.
     */
    @Override
    public void onClick(View v) {
        if (v == publishButton) {
            clickPublish();
        }
    }

    /**
     * Undoes the EventBus registration made in readIntentExtras. The shared player is reset only
     * for game results, which are what this screen plays.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (gameVoiceResult != null) {
            MusicPlayer.getDefaultInstance().reset();
        }
    }

    /**
     * Runs on the main thread. mediaType is set to the event's value, which also updates the
     * toolbar and publish button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MaskVisibilityEvent event) {
        updateMediaType(event.mediaType);
    }

    @Override
    public void onDeleted() {
    }

    public int getMediaType() {
        return mediaType;
    }

    @Override
    public void onRecorded(AudioRecordInfo audioRecord) {
    }

    /**
     * Closes the dialog, shows the clip and sets mediaType to 2, then decides on the invitation
     * checkbox from the clip's length and direction.
     */
    @Override
    public void onNext(AudioRecordInfo audioRecord) {
        voiceDialog.dismiss();
        applyAudioRecord(audioRecord);
        updateTalkInvitation(audioRecord);
    }

    @Override
    public void onReverseChanged(boolean validLength) {
    }

    @Override
    public void onRecordStarted() {
    }

    @Override
    public void onRecordFailed() {
    }

    /**
     * Reversed clips hide the dialect picker, and forward clips show it.
     */
    private void applyAudioRecord(AudioRecordInfo audioRecord) {
        audioView.setAudioRecordInfo(audioRecord);
        updateMediaType(2);
        dialectSelectView.setVisible(!audioRecord.isReversed());
    }

    /**
     * Posts the unread count on EventBus for other listeners.
     */
    private void postInviteState(int count) {
        EventBus.getDefault().post(new Counter(count));
    }

    /**
     * The delete key backspaces in the text. Emoji and emoticon entities are inserted at the
     * cursor, and null items, other item types or empty content are ignored.
     */
    @Override
    public void onEmoticonClick(Object item, int actionId, boolean isDelBtn) {
        if (isDelBtn) {
            EmojiInserter.backspace(publishText);
        } else {
            if (item == null) {
                return;
            }
            String content = null;
            if (item instanceof com.sj.emoji.EmojiBean) {
                content = ((com.sj.emoji.EmojiBean) item).emoji;
            } else if (item instanceof sj.keyboard.data.EmoticonEntity) {
                content = ((sj.keyboard.data.EmoticonEntity) item).getContent();
            }
            if (TextUtils.isEmpty(content)) {
                return;
            }
            int start = publishText.getSelectionStart();
            publishText.getText().insert(start, content);
        }
    }

    /**
     * When a mention is deleted from the text, the open MentionFragment, if any, unchecks that
     * person as well.
     */
    @Override
    public void onMentionRemoved(MentionInfo info) {
        MentionFragment fragment = findFragment(MentionFragment.class);
        if (fragment != null) {
            fragment.clearItemChecked(info);
        }
    }

    /**
     * Keeps the text in step with the fragment's checkboxes by adding or removing the mention.
     */
    @Override
    public void onMentionChecked(boolean checked, MentionInfo info) {
        if (checked) {
            publishText.insertMention(info);
        } else {
            publishText.removeMention(info);
        }
    }

    /**
     * A null topic hides the selected-topic label, and any other topic shows its display text.
     */
    private void setTopic(TopicInfo topicInfo) {
        this.topicInfo = topicInfo;
        if (topicInfo == null) {
            tvTopicSelected.setVisibility(View.GONE);
        } else {
            tvTopicSelected.setVisibility(View.VISIBLE);
            tvTopicSelected.setText(topicInfo.getDisplay());
        }
    }
}
