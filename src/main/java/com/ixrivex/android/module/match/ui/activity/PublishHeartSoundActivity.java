/*
 * An Android screen for recording a voice clip and publishing a new invitation card, or editing an
 * existing one, with text, dialect, picture, price and an optional reward. Recording happens in an
 * embedded AudioRecordFragment, which reports back through onRecorded; the record panel then
 * slides away and the content form fades in. Optional suggested sentences appear as a swipeable
 * one-card stack backed by the injected sentence list and adapter. Publishing calls the
 * presenter's publishWithImage, and the audio/image pair that arrives in onPublishResult is turned
 * into a send or modify request. The invitationInfo field, read from the intent in onUserReady,
 * selects new versus edit mode throughout.
 */
package com.ixrivex.android.module.match.ui.activity;

import app.util2.ToastUtils;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lin.cardlib.CardLayoutManager;
import com.lin.cardlib.CardSetting;
import com.lin.cardlib.CardTouchHelperCallback;
import com.lin.cardlib.OnSwipeCardListener;
import com.lin.cardlib.utils.ReItemTouchHelper;
import com.ixrivex.android.app.App;
import com.ixrivex.android.model.bean.DialectInfo;
import com.ixrivex.android.model.bean.ImageExtra;
import com.ixrivex.android.model.bean.InvitationExtra;
import com.ixrivex.android.model.bean.InvitationInfo;
import com.ixrivex.android.model.bean.SentenceInfo;
import com.ixrivex.android.model.bean.VcIdSetting;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.android.model.bean.request.ModifyInvitationReq;
import com.ixrivex.android.model.bean.request.SendInvitationReq;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.match.activity.MyVoiceCardActivity;
import com.ixrivex.android.module.match.adapter.RecordTipsAdapter;
import com.ixrivex.android.module.match.dialog.AddRewardDialog;
import com.ixrivex.android.module.match.presenter.PublishHeartSoundPresenter;
import com.ixrivex.android.module.match.view.PublishHeartSoundContentView;
import com.ixrivex.android.module.publish.bean.AudioRecordFragConfig;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.android.module.publish.fragment.AudioRecordFragment;
import com.ixrivex.android.widget.dialog.DialogHelper;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;
import com.yalantis.ucrop.UCrop;

import app.util2.ActivityStackUtils;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.GsonUtils2;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.util2.StringUtils2;
import app.util2.ViewUtils;

import app.annotation.timed.Timeout;
import app.net.api.UserApi;
import app.net.observer.BaseObserver;
import app.net.event.counter.Counter;
import app.media.player.StreamPlayer;
import app.match.invitation.contract.HeartSoundContract;
import app.match.publish.component.PublishHeartSoundComponentImpl;
import app.publish.record.AudioRecordListener;
import app.session.UiHelper;
import app.session.UserManager;
import app.util.UrlValidator;

import org.jetbrains.annotations.NotNull;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PublishHeartSoundActivity extends BaseActionBarActivity<PublishHeartSoundPresenter> implements HeartSoundContract.InvitationView,
        AudioRecordListener {

    @BindView(R.id.content_view)
    PublishHeartSoundContentView contentView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.audio_record_container)
    ViewGroup audioRecordContainer;
    @BindView(R.id.tv_add_reward)
    TextView tvAddReward;
    @BindView(R.id.btn_add_reward)
    FrameLayout btnAddReward;
    @BindView(R.id.recommend_container)
    StateLayout recommendContainer;
    @BindView(R.id.give_tips_container)
    ViewGroup giveTipsContainer;
    @BindView(R.id.tv_give_tips)
    TextView tvGiveTips;

    /**
     * Injected list that initCardRecycler hands to the CardTouchHelperCallback as its card data,
     * so the stack and the adapter share this list.
     */
    @Inject
    List<SentenceInfo> sentences;
    @Inject
    RecordTipsAdapter recordTipsAdapter;
    /**
     * Created in initCardRecycler; resetRecordState and clickItemChild dereference it, so they
     * need that setup to have run first.
     */
    private ReItemTouchHelper cardSwipeHelper;
    private CardSetting cardConfig;

    /**
     * The current recording, or null if there is none. It comes from the intent or from onRecorded
     * and is cleared by resetRecordState. While it is null, publishing a new invitation does
     * nothing.
     */
    private AudioRecordInfo audioRecordInfo;
    private AudioRecordFragment audioRecordFragment;
    /**
     * Becomes true once the tips link is tapped. It decides whether resetRecordState brings the
     * card stack back and whether getRecommendContent returns the top card's text.
     */
    private boolean giveTipsMode;
    /**
     * Non-null means edit mode. It chooses the action bar title, the success text and whether
     * onPublishResult sends or modifies.
     */
    private InvitationInfo invitationInfo;
    private boolean jumpToMyInvitation;
    private AddRewardDialog rewardDialog;
    /**
     * Set together with rewardVoices by setRewardInfo from the reward dialog callback; only
     * buildSendRequest reads them.
     */
    private int rewardGoldNum;
    private List<VcIdSetting> rewardVoices;
    /**
     * Never changed here. It is sent as the request status, and because it is 1 the "Active"
     * result extra is always true.
     */
    private int sendStatus = 1;
    /**
     * Holds the latest value from the unread-count stream, or 1 after a new publish. Each value is
     * posted as a Counter event. A value above zero makes publishing a new card ask for
     * replacement confirmation first.
     */
    private int currentId;

    @Override
    protected boolean isDarkTheme() {
        return false;
    }

    @Override
    protected boolean requiresLogin() {
        return true;
    }


    void loadSentences() {
        presenter.loadRecommendContents();
    }

    private void postInvitationEvent() {
        EventBus.getDefault().post(new Counter(currentId));
    }

    /**
     * Returns the screen to the recording stage. In tips mode it restores the swipeable card
     * stack; otherwise it shows the tips link again. It then drops the current record, clears it
     * in the content view and the fragment, and slides the record panel back to translationY 0,
     * undoing hideRecordPanel.
     */
    private void resetRecordState() {
        if (giveTipsMode) {
            giveTipsContainer.setVisibility(View.GONE);
            recommendContainer.setVisibility(View.VISIBLE);

            cardConfig.setEnableSwipe(true);
            cardSwipeHelper.attachToRecyclerView(recyclerView);
            recordTipsAdapter.notifyDataSetChanged();
        } else {
            giveTipsContainer.setVisibility(View.VISIBLE);
            recommendContainer.setVisibility(View.GONE);
            tvGiveTips.setVisibility(View.VISIBLE);
        }
        audioRecordInfo = null;
        btnAddReward.setVisibility(View.GONE);
        contentView.deleteRecord();
        audioRecordFragment.clearRecord();
        ViewUtils.fadeOutGone(contentView);
        audioRecordContainer.setVisibility(View.VISIBLE);
        // Cancel any slide still running so this 400 ms animation does not fight the one started
        // by hideRecordPanel.
        audioRecordContainer.animate().cancel();
        audioRecordContainer.animate().translationY(0).setDuration(400).start();
    }


    /**
     * Only the confirm action submits; dismissing the dialog leaves the current card in place.
     */
    private void showReplaceDialog() {
        DialogHelper.showConfirmDialog(this, ResourceUtils.getString2(R.string.has_active_invite_card_replace_tips), view -> submitInvitation());
    }

    private void submitInvitation() {
        if (presenter != null) {
            presenter.publishWithImage(audioRecordInfo, contentView.getPicturePath());
        }
    }

    /**
     * After recreation the existing fragment is looked up, so a second copy is not added. A new
     * one is created and attached only when none is found.
     */
    private void initAudioRecordFragment(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            audioRecordFragment = findFragment(AudioRecordFragment.class);
        }
        if (audioRecordFragment == null) {
            audioRecordFragment = AudioRecordFragment.newInstance(new AudioRecordFragConfig()
                    .setShowWaveform(false)
                    .setLyricsOnly(true)
                    .setKeepScreenOn(true)
                    .setEnableReverb(true)
                    .setEnableEarphoneMonitor(true)
                    .setChannelCount(5));
            loadFragmentAtContainer(R.id.audio_record_fragment_container, audioRecordFragment);
        }
    }

    @Timeout(600L)
    private void clickItemChild(View view, int position) {
        // Repeated taps on the same view and position are ignored, as decided by
        // ViewUtils.isFastClickByTargetLong.
        if (ViewUtils.isFastClickByTargetLong(new Object[]{view, new Integer(position)}, this, 325, 600)) return;
        if (view.getId() == R.id.tv_change_one) {
            // swipe the top card away to show the next sentence
            cardSwipeHelper.swipeManually(4);
        }
    }

    /**
     * Stores the record, shows it in the content form, hides the record panel and resets the
     * shared base player of StreamPlayer.
     */
    private void setAudioRecord(AudioRecordInfo audioRecordInfo) {
        this.audioRecordInfo = audioRecordInfo;
        contentView.setAudioRecordInfo(audioRecordInfo);
        hideRecordPanel();
        StreamPlayer.getBasePlayer().reset();
    }

    /**
     * Returns the top card (adapter position 0) only in tips mode. If tips were never opened or
     * the adapter is empty it returns null, and that null is sent as recommendContent.
     */
    private String getRecommendContent() {
        if (giveTipsMode) {
            SentenceInfo currentCard = recordTipsAdapter.getItem(0);
            if (currentCard != null) {
                return currentCard.getContent();
            }
        }
        return null;
    }

    /**
     * Slides the panel down by its own measured height. For example, a 600 px tall container moves
     * to translationY 600, just below its laid-out position.
     */
    private void hideRecordPanel() {
        giveTipsContainer.setVisibility(View.GONE);
        recommendContainer.setVisibility(View.GONE);
        tvGiveTips.setVisibility(View.GONE);

        ViewUtils.fadeIn(contentView);
        audioRecordContainer.animate().cancel();
        audioRecordContainer.animate().translationY(audioRecordContainer.getHeight()).setDuration(400).start();
    }

    /**
     * The error-retry action and the card stack are set up before the first sentence load is
     * requested.
     */
    private void initListeners() {
        recommendContainer.setErrorRetryClickListener(v -> loadSentences());

        initCardRecycler();
        subscribeRefreshCount();
        loadSentences();
    }

    private void initCardRecycler() {
        recordTipsAdapter.setOnItemChildClickListener((adapter, view, position) -> clickItemChild(view, position));

        // One visible card. The onSwipedClear listener below requests a fresh batch once every
        // card has been swiped away.
        cardConfig = new CardSetting()
                .setShowCount(1)
                .setCardScale(0.06f)
                .setCardTranslateDistance(14)
                .setCardTranslateDistance(DimensionUtils.dpToPx(10));
        cardConfig.setSwipeListener(new OnSwipeCardListener<SentenceInfo>() {
            @Override
            public void onSwipedClear() {
                loadSentences();
            }
        });

        // The swipe helper is shared by the RecyclerView and the CardLayoutManager, so dragging
        // and card layout act on the same stack.
        CardTouchHelperCallback adapter = new CardTouchHelperCallback<SentenceInfo>(recyclerView, sentences, cardConfig);
        cardSwipeHelper = new ReItemTouchHelper(adapter);
        cardSwipeHelper.attachToRecyclerView(recyclerView);
        CardLayoutManager manager = new CardLayoutManager(cardSwipeHelper, cardConfig);

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(recordTipsAdapter);
    }

    /**
     * Each emitted count is copied into currentId and posted as a Counter event. Errors are
     * ignored, and the subscription is registered with addDisposable.
     */
    private void subscribeRefreshCount() {
        UserApi.getUnreadCount().subscribe(new BaseObserver<Integer>() {
            @Override
            protected void handleError(Throwable e) {

            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Integer result) {
                currentId = result;
                postInvitationEvent();
            }
        });
    }

    @Override
    protected void onFirstFocus() {
        // Passes the current record, which may have come from the intent, to the recording
        // fragment.
        audioRecordFragment.setAudioRecordInfo(audioRecordInfo);
        btnAddReward.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish_heart_sound;
    }

    @Override
    protected void initView() {
        PublishHeartSoundComponentImpl.newBuilder().setComponent(App.getComponent()).setView(this).build().inject(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down the keyboard is hidden when the touch falls outside the focused view,
        // and a focused EditText loses focus. The event is still dispatched normally afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            ViewUtils.hideKeyboardIfTouchedOutside(ev, v, this);

            if (v instanceof EditText) {
                EditText editText = (EditText) v;
                editText.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void hideRewardButton() {
        btnAddReward.setVisibility(View.GONE);
    }

    @Override
    public void refreshInvitationState() {
        contentView.publishText.clearFocus();
        btnAddReward.setVisibility(View.GONE);
    }

    /**
     * For a new card, currentId is set to 1 and posted so listeners see an active card. It then
     * shows the success dialog. On confirm it returns "Active" (plus "OldActive" when editing),
     * optionally opens MyVoiceCardActivity at position 0, and posts finish so the dialog callback
     * returns before the activity closes.
     */
    @Override
    public void onLoadStart() {
        if (invitationInfo == null) {
            currentId = 1;
            postInvitationEvent();
        }
        showDialog(ResourceUtils.getString2(invitationInfo != null ? R.string.edit_success : R.string.publish_success), (dialog, which) -> {
            Intent intent = new Intent();
            intent.putExtra("Active", sendStatus == 1);
            if (invitationInfo != null) {
                intent.putExtra("OldActive", invitationInfo.isActive());
            }
            setResult(Activity.RESULT_OK, intent);
            if (jumpToMyInvitation) {
                Bundle bundle = new Bundle();
                bundle.putInt("Position", 0);
                openActivityWithBundle(MyVoiceCardActivity.class, bundle);
            }
            recyclerView.postDelayed(this::finish, 0);
        });
    }

    @Override
    public void onLoadEnd() {
        recommendContainer.showContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop errors and successful results that carry data are handled. Cancelled picks and
        // crops are ignored.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR && data != null) {
            handleCropError(data);
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                // Dialect picker result: the parcelable "Dialect" extra is applied to the form.
                case 1006:
                    DialectInfo dialectInfo = data.getParcelableExtra("Dialect");
                    contentView.selectDialect(dialectInfo);
                    break;
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;
                case UCrop.RESULT_ERROR:
                    handleCropError(data);
                    break;
                case 1000:
                    List<String> imagePaths = com.zhihu.matisse.Matisse.obtainPathResult(data);
                    // Only the first picked path is cropped, locked to a 305:478 aspect ratio.
                    if (CollectionUtils.isNotEmpty(imagePaths)) {
                        UiHelper.createCropper(imagePaths.get(0))
                                .withAspectRatio(305.0F, 478.0F)
                                .start(activity);
                    }
                    break;
            }
        }
    }

    private void handleCropError(@NonNull Intent result) {
        ToastUtils.showToastRes(R.string.crop_fail);
    }

    /**
     * 裁剪回调
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        String path = com.zhihu.matisse.internal.utils.PathUtils.getPath(activity, resultUri);
        contentView.setPicturePath(path);
    }

    /**
     * The reward dialog exists only if it was opened, so it is unregistered from the EventBus only
     * in that case.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rewardDialog != null) {
            rewardDialog.unregisterEventBus();
        }
        contentView.destroy();
    }

    /**
     * A shared fast-click check runs first. The publish branch requires a price. In new mode it
     * needs a recording and asks before replacing when currentId is above zero. In edit mode it
     * uploads when there is a new recording or the picture path is a non-HTTP path that differs
     * from the stored background. For example, "/sdcard/a.jpg" is uploaded, while the unchanged
     * background URL is modified directly.
     */
    @OnClick({R.id.btn_add_reward, R.id.btn_audio_rerecord, R.id.btn_publish, R.id.tv_give_tips})
    public void onViewClicked(View view) {
        if (ViewUtils.isFastClick(new Object[]{view}, this, 362)) return;

        switch (view.getId()) {
            case R.id.tv_give_tips: {
                ViewUtils.fadeIn(recommendContainer);
                ViewUtils.fadeOutGone(giveTipsContainer);
                giveTipsMode = true;
            }
            break;
            case R.id.btn_audio_rerecord:
                resetRecordState();
                break;
            case R.id.btn_publish: {
                if (TextUtils.isEmpty(contentView.getGoldPriceStr())) {
                    contentView.etPrice.requestFocus();
                    ToastUtils.showToastRes(R.string.please_enter_the_price);
                    return;
                }
                if (invitationInfo == null) {
                    if (audioRecordInfo != null) {
                        if (currentId > 0) {
                            showReplaceDialog();
                        } else {
                            submitInvitation();
                        }
                    }
                } else {
                    String path = contentView.getPicturePath();
                    if (audioRecordInfo != null || (!TextUtils.isEmpty(path) && !UrlValidator.isHttpUrl(path) && !StringUtils2.isEqual(path, invitationInfo.getBackgroundImage()))) {
                        submitInvitation();
                    } else {
                        if (presenter != null) {
                            // An empty pair tells buildModifyRequest to keep the existing voice
                            // and image unless the picture was cleared.
                            presenter.modifyInvitation(buildModifyRequest(Pair.create(null, null)), invitationInfo);
                        }
                    }
                }
            }
            break;
            case R.id.btn_add_reward:
                // The dialog is created lazily once and then reused; its callback feeds
                // setRewardInfo.
                if (rewardDialog == null) {
                    rewardDialog = new AddRewardDialog(activity)
                            .setCallback(this::setRewardInfo);
                }
                rewardDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void showEmpty() {
        recommendContainer.showEmpty();
    }

    protected void initContentView() {
        contentView.initViews();
    }

    @Override
    protected void onUserReady(@Nullable Bundle savedInstanceState) {
        super.onUserReady(savedInstanceState);
        // All three extras may be absent, which leaves new mode with no preloaded recording.
        invitationInfo = (InvitationInfo) getIntent().getSerializableExtra("InvitationInfo");
        jumpToMyInvitation = getIntent().getBooleanExtra("JumpToMyInvitation", false);
        audioRecordInfo = (AudioRecordInfo) getIntent().getSerializableExtra("AudioRecordInfo");

        createActionBarFromRes(invitationInfo != null ? R.string.edit_flash_chat_invitation : R.string.publish_flash_chat_invitation);
        initRightText();
        initAudioRecordFragment(savedInstanceState);
        initListeners();

        initContentView();

        if (invitationInfo != null) {
            giveTipsContainer.setVisibility(View.GONE);
            recommendContainer.setVisibility(View.GONE);
            tvGiveTips.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the panel laid out, so the pre-draw callback can
            // read a real height and move it off screen.
            audioRecordContainer.setVisibility(View.INVISIBLE);

            contentView.setVisibility(View.VISIBLE);

            ViewUtils.runOnPreDraw(audioRecordContainer, v -> audioRecordContainer.setTranslationY(audioRecordContainer.getHeight()));
            contentView.btnPublish.setText(R.string.save_edit);
            contentView.setPicType(invitationInfo.getPicIndex() + 1);
            contentView.setPicturePath(invitationInfo.getBackgroundImage());
            contentView.setVoiceExtra(invitationInfo.getVoiceExtra());
            contentView.publishText.setText(invitationInfo.getText());
            contentView.setDialect(invitationInfo.getDialect());
            contentView.setAnonymous(invitationInfo.isAnonymous());
            contentView.btnAnonymous.setVisibility(View.GONE);
            contentView.setGoldPrice(invitationInfo.getGoldPrice());
            contentView.refreshEditState();
        }
    }

    @Override
    protected void onRightTextViewReady(@NotNull TextView rightText, @NotNull RelativeLayout.LayoutParams textParams) {
        super.onRightTextViewReady(rightText, textParams);
        rightText.setText(R.string.history);
        rightText.setTextSize(14f);
        rightText.setTextColor(ResourceUtils.getAccentColor());
    }

    /**
     * Opens the history list through ActivityStackUtils.restartActivity.
     */
    @Override
    protected void onRightTextClick(View view) {
        ActivityStackUtils.restartActivity(activity, MyVoiceCardActivity.class);
    }

    /**
     * An empty or null list resets the button to its plain reward state. Otherwise the settings
     * are joined with "、" into the status text. For example, two voices A and B with 50 gold give
     * "A、B" together with 50.
     */
    private void setRewardInfo(List<VcIdSetting> vcIdSettings, int countNum) {
        rewardVoices = vcIdSettings;
        rewardGoldNum = countNum;
        if (CollectionUtils.isEmpty(vcIdSettings)) {
            contentView.tvAddRewardStatus.setText("");
            tvAddReward.setText(R.string.reward);
            tvAddReward.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_reward_yellow, 0, 0, 0);
            btnAddReward.setSelected(false);
        } else {
            contentView.tvAddRewardStatus.setText(ResourceUtils.formatString(R.string.you_reward_gold_param, TextUtils.join("、", vcIdSettings), countNum));
            tvAddReward.setText(R.string.already_reward);
            tvAddReward.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            btnAddReward.setSelected(true);
        }
    }

    /**
     * Builds a new-card request. Voice fields are filled only when the pair carries a recording.
     * If no image URL was uploaded, the preset picture type is sent instead. Voice and image
     * details are serialized as JSON into extra, and reward voices are mapped to display names.
     */
    private SendInvitationReq buildSendRequest(Pair<AudioRecordInfo, ImageExtra> pair) {
        AudioRecordInfo audioRecordInfo = pair.first;

        SendInvitationReq param = new SendInvitationReq();
        param.text = contentView.publishText.getText().toString();
        param.originalVoiceWords = contentView.getRecognizeText();
        param.dialect = contentView.getSelectedDialect();

        InvitationExtra invitationExtra = new InvitationExtra();
        if (audioRecordInfo != null) {
            param.voice = ListUtils.newArrayList(audioRecordInfo.url);
            invitationExtra.voiceExtra = new VoiceExtra(audioRecordInfo.url, audioRecordInfo.duration);
        }
        ImageExtra imageExtra = pair.second;
        if (imageExtra == null || TextUtils.isEmpty(imageExtra.url)) {
            param.picType = contentView.getPicType();
        } else {
            invitationExtra.imageExtra = imageExtra;
            param.picture = ListUtils.newArrayList(imageExtra.url);
        }
        param.extra = GsonUtils2.toJson(invitationExtra);
        param.status = sendStatus;
        param.recommendContent = getRecommendContent();
        if (CollectionUtils.isNotEmpty(rewardVoices)) {
            param.rewardTalkParam = new SendInvitationReq.RewardTalkParam();
            param.rewardTalkParam.goldNum = rewardGoldNum;
            param.rewardTalkParam.voices = new ArrayList<>();
            CollectionUtils.mapNotNullInto(rewardVoices, param.rewardTalkParam.voices, VcIdSetting::getDisplayName);
        }
        param.position = contentView.getLocation();
        param.anonymous = contentView.getAnonymousType();
        param.goldPrice = contentView.getGoldPrice();
        return param;
    }

    @Override
    public void showError(String error) {
        recommendContainer.showError(error);
    }

    /**
     * The pair is routed by mode: new cards also pass the recording to sendInvitation, while edits
     * pass the original invitation.
     */
    @Override
    public void onPublishResult(Pair<AudioRecordInfo, ImageExtra> pair) {
        if (presenter != null) {
            if (invitationInfo == null) {
                presenter.sendInvitation(pair.first, buildSendRequest(pair));
            } else {
                presenter.modifyInvitation(buildModifyRequest(pair), invitationInfo);
            }
        }
    }

    @Override
    public void onRecorded(AudioRecordInfo audioRecordInfo) {
        setAudioRecord(audioRecordInfo);
    }

    @Override
    public void onNext(AudioRecordInfo audioRecordInfo) {

    }

    @Override
    public void onReverseChanged(boolean recording) {

    }

    @Override
    public void onDeleted() {

    }

    /**
     * Builds an edit request. extra is sent only when the voice or image actually changes. That
     * happens with a new recording, a new uploaded image (picType 0), or a cleared picture where a
     * background existed, which sends an empty picture list plus the preset type. Otherwise the
     * existing voice and image extras are kept. A null dialect becomes "".
     */
    private ModifyInvitationReq buildModifyRequest(@NonNull Pair<AudioRecordInfo, ImageExtra> pair) {
        AudioRecordInfo audioRecordInfo = pair.first;

        ModifyInvitationReq param = new ModifyInvitationReq();
        param.text = contentView.publishText.getText().toString();
        String selectedDialect = contentView.getSelectedDialect();
        param.dialect = selectedDialect == null ? "" : selectedDialect;

        boolean update = false;
        InvitationExtra invitationExtra = new InvitationExtra();
        if (audioRecordInfo != null) {
            update = true;
            param.voice = ListUtils.newArrayList(audioRecordInfo.url);
            invitationExtra.voiceExtra = new VoiceExtra(audioRecordInfo.url, audioRecordInfo.duration);
            param.originalVoiceWords = contentView.getRecognizeText();
        } else {
            invitationExtra.voiceExtra = invitationInfo.getVoiceExtra();
        }

        ImageExtra imageExtra = pair.second;
        if (imageExtra == null || TextUtils.isEmpty(imageExtra.url)) {
            if (TextUtils.isEmpty(contentView.getPicturePath()) && !TextUtils.isEmpty(invitationInfo.getBackgroundImage())) {
                update = true;
                invitationExtra.imageExtra = null;
                param.picture = new ArrayList<>();
                param.picType = contentView.getPicType();
            } else {
                invitationExtra.imageExtra = invitationInfo.getImageExtra();
            }
        } else {
            update = true;
            invitationExtra.imageExtra = imageExtra;
            param.picture = ListUtils.newArrayList(imageExtra.url);
            param.picType = 0;
        }

        if (update) {
            param.extra = GsonUtils2.toJson(invitationExtra);
        }

        param.position = contentView.getLocation();
        param.goldPrice = contentView.getGoldPrice();
        return param;
    }
}
