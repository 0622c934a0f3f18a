/*
 * Builds the chat composer: a text field with a send button, a toolbar of voice, gift, assistant,
 * photo, voice call and emoji buttons, and a bottom panel whose ViewPager page is chosen by
 * toolbar taps. Keyboard and panel switching go through the KPSwitch library. onAttachedToWindow
 * registers this view as keyboard listener. switchToolbarPanel, hidePanel and onKeyboardShowing
 * keep currentPanelIndex, the toolbar selection and the inputShowing flag in step, and report
 * changes to inputCallback. User actions go to an OnInputMenuListener unless a lock set by
 * updateInteractState or setInteractState blocks them and a tip toast shows instead.
 */
package com.ixrivex.android.module.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;

import com.blankj.utilcode.util.StringUtils;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.chat.adapter.pager.MentionTabAdapter;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.android.widget.im.emoji.common.widget.MentionEditText;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

import app.media.player.MusicPlayer;
import core.shared.app.event.chat.VoiceSendEvent;
import app.match.widget.CallPriceHelper;
import core.shared.app.module.chat.input.OnInputMenuListener;
import core.shared.app.module.voice.record.ChatPanelCallback;
import app.util.EventTracker;
import androidx.transition.ChangeBounds;
import app.common.interfaces.Consumer;
import app.util2.StringUtils2;
import app.util2.ViewUtils;
import app.util2.ToastUtils;
import app.argument.ViewClickKt;

import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;

import androidx.transition.TransitionSet;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionListenerAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the keyboard listener for KeyboardUtil, as the ChatPanelCallback that receives voice
 * record results, and as the page listener of its own pager.
 */
public class ChatInputView extends LinearLayout implements KeyboardUtil.OnKeyboardShowingListener, ChatPanelCallback, ViewPager.OnPageChangeListener {

    private OnInputMenuListener inputMenuListener;
    /**
     * Pager index of the panel last opened from the toolbar; it stays -1 until the first
     * switchToolbarPanel, so that call always takes the different-index branch. Index 0 is the
     * voice page and 2 the emoji page.
     */
    private int currentPanelIndex = -1;
    private MentionTabAdapter chatPagerAdapter;
    /**
     * Set by onInputReset and cleared by onRecordEnd; while true, hidePanel leaves a visible voice
     * panel (index 0) open.
     */
    private boolean keepPanelOpen = false;

    private int defaultPanelIndex = 1;

    @BindView(R.id.input_container)
    ViewGroup inputContainer;

    @BindView(R.id.et_input)
    MentionEditText etInput;
    @BindView(R.id.tv_interact_tips)
    TextView tvInteractTips;
    @BindView(R.id.tv_call_price)
    TextView tvCallPrice;
    @BindView(R.id.iv_send)
    TextView ivSend;
    @BindView(R.id.panel_view)
    KPSwitchPanelFrameLayout panelView;
    @BindView(R.id.iv_voice)
    ChatToolbarItemView ivVoice;
    @BindView(R.id.iv_gift)
    ChatToolbarItemView ivGift;
    @BindView(R.id.iv_idea)
    ChatToolbarItemView ivIdea;
    @BindView(R.id.iv_photo)
    ChatToolbarItemView ivPhoto;
    @BindView(R.id.iv_voice_call)
    ChatToolbarItemView ivVoiceCall;
    @BindView(R.id.iv_emoji)
    ChatToolbarItemView ivEmoji;

    @BindView(R.id.view_pager)
    HackyViewPager viewPager;

    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.interact_progress_view)
    InteractProgressView interactProgressView;
    @BindView(R.id.container_voice_call)
    View containerVoiceCall;
    /**
     * Not bound from the layout; supplied through setRewardWalletView and dereferenced by
     * updateInteractState, so it must be set before that runs.
     */
    ImageView rewardWalletView;

    /**
     * Receives the new inputShowing value each time it changes; see setInputShowing.
     */
    private Consumer<Boolean> inputCallback;
    /**
     * Last value reported to inputCallback, true while the keyboard or the panel is up.
     */
    private boolean inputShowing;
    private FragmentActivity activity;
    /**
     * Whether the field held non-blank text at the last updateSendState; starts false to match an
     * empty field.
     */
    private boolean hasText;
    /**
     * 整体设置限制
     */
    private boolean interactLocked;
    /**
     * 文字部分互动限制
     */
    private boolean textInteractLocked;
    /**
     * Returned by KeyboardUtil.attach and kept so onDetachedFromWindow can detach the same
     * listener.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private ChatIdeaView chatIdeaView;
    private ViewGroup chatIdeaParent;
    private TalkInfo talkInfo;
    private PersonInfo personInfo;

    public ChatInputView(Context context) {
        this(context, null);
    }

    public ChatInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // Inflation must come before ButterKnife.bind, since binding looks up the inflated
        // children by id and fails on a missing one.
        inflate(getContext(), R.layout.view_chat_input, this);
        ButterKnife.bind(this);

        // The cast requires the resolved activity to be a FragmentActivity, whose support fragment
        // manager the pager adapter needs.
        activity = (FragmentActivity) ViewUtils.getActivityOrTop(context);
        ivEmoji.setShowLock(false);

        // With the field empty this returns at once, since blank text equals the initial hasText
        // of false, so no transition runs at construction.
        updateSendState();
        // Caps the field at 2000 characters, pasted text included.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit but only animates when the text flips between blank and
                // non-blank.
                updateSendState();
            }
        });

        // Skipped in the layout editor, which has no FragmentActivity to supply a fragment
        // manager.
        if (!isInEditMode()) {
            initViewPager();
        }
    }

    /**
     * 更新发送按钮状态
     */
    private void updateSendState() {
        // Whitespace-only text counts as blank, so the send button stays hidden for it. Example:
        // typing "a" into an empty field gives true against hasText false and runs the swap;
        // typing "b" next gives true again and returns early.
        boolean sendState = StringUtils2.isNotBlank(etInput.getText());
        if (sendState == hasText) {
            return;
        }
        hasText = sendState;

        // The two fades and the bounds change run together for 250 ms, so the field resizes while
        // the send button and the voice call container swap.
        TransitionSet transition = new TransitionSet();
        transition.setDuration(250L)
                .setOrdering(TransitionSet.ORDERING_TOGETHER)
                .addTransition(new Fade(2))
                .addTransition(new ChangeBounds())
                .addTransition(new Fade(1));
        // In RTL layouts the cursor is hidden when the transition starts and shown again when it ends.
        if (ViewClickKt.getRealLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL) {
            transition.addListener(new TransitionListenerAdapter() {
                @Override
                public void onTransitionEnd(@NonNull Transition transition) {
                    etInput.setCursorVisible(true);
                }

                @Override
                public void onTransitionStart(@NonNull Transition transition) {
                    etInput.setCursorVisible(false);
                }
            });
        }
        // Must be called before the visibility changes below so the transition captures the before
        // and after layouts of inputContainer.
        TransitionManager.beginDelayedTransition(inputContainer, transition);
        ivSend.setVisibility(hasText ? VISIBLE : GONE);
        containerVoiceCall.setVisibility(hasText ? GONE : VISIBLE);
    }

    private void initViewPager() {
        chatPagerAdapter = new MentionTabAdapter(activity.getSupportFragmentManager());
        viewPager.setAdapter(chatPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Keeps up to 10 pages on each side of the current one alive, so switching panels does not
        // recreate their fragments.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setCanScroll(false);
    }

    @Override
    public void onKeyboardHidden(boolean cleared) {
    }

    @Override
    public void onSwitchReady() {
    }

    @Override
    public void onSwitchCleared() {
    }

    @Override
    public void onKeyboardShowing(boolean show) {
        // A showing keyboard replaces any panel, so no toolbar button stays selected; when the
        // keyboard hides, input counts as showing only if the panel took its place.
        if (show) {
            setToolbarSelected(null);
            setInputShowing(true);
        } else {
            setInputShowing(panelView.getVisibility() == VISIBLE);
        }

        // The listener is told only after the local state has been updated.
        if (inputMenuListener != null) {
            inputMenuListener.onKeyboardShowing(show);
        }

    }

    @Override
    public void onInputReset() {
        // Keeps the voice panel from being closed by hidePanel until onRecordEnd clears the flag.
        keepPanelOpen = true;
    }

    public MentionEditText getEtInput() {
        return etInput;
    }

    public ChatToolbarItemView getGiftView() {
        return ivGift;
    }

    @OnClick(R.id.iv_voice)
    public void oVoiceClicked() {

        // Each click handler first asks ViewUtils.isFastClick and drops the tap when it returns
        // true.
        if (ViewUtils.isFastClick(new Object[0], this, 462)) {
            return;
        }
        // Index 0 selects the voice recording page; neither lock blocks the voice button.
        switchToolbarPanel(0, ivVoice);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            // Registers this view for keyboard show and hide events; the returned listener is kept
            // for detaching.
            globalLayoutListener = KeyboardUtil.attach(activity, panelView, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {
            // Null when no listener was ever registered by attach.
            if (globalLayoutListener != null) {
                KeyboardUtil.detach(activity, globalLayoutListener);
            }
        }
    }

    @OnClick(R.id.iv_emoji)
    public void onEmojiClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 484)) {
            return;
        }
        // Emoji is blocked only by the text lock, not by the general interaction lock.
        if (textInteractLocked) {
            showInteractTip();
            return;
        }
        switchToolbarPanel(2, ivEmoji);
    }

    @OnClick(R.id.iv_gift)
    public void onGiftClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 409)) {
            return;
        }
        // Gift handling is left to the listener; it opens no panel here and checks no lock.
        if (inputMenuListener != null) {
            inputMenuListener.onGiftClicked();
        }
    }

    @OnClick(R.id.iv_idea)
    public void onIdeaClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 416)) {
            return;
        }
        // Passing true also logs the assistant click event.
        toggleIdeaView(true);
    }

    @OnClick(R.id.iv_photo)
    public void onPhotoClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 447)) {
            return;
        }
        // Photo and voice call are blocked by the general lock alone.
        if (interactLocked) {
            showInteractTip();
            return;
        }
        if (inputMenuListener != null) {
            inputMenuListener.onPhotoClicked();
        }
    }

    @OnClick(R.id.iv_send)
    public void onSendClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 493)) {
            return;
        }
        if (textInteractLocked) {
            showInteractTip();
            return;
        }
        // The text is read before clearing; setText("") then fires afterTextChanged, which hides
        // the send button again.
        String content = etInput.getText().toString();
        // Null or whitespace-only content is not sent and the field is left as is.
        if (StringUtils.isSpace(content)) {
            return;
        }
        etInput.setText("");
        if (inputMenuListener != null) {
            inputMenuListener.onSendText(content);
        }
    }

    @OnClick(R.id.tv_interact_tips)
    public void onTvInputClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 404)) {
            return;
        }
        // Repeats the current lock tip as a toast.
        ToastUtils.show(tvInteractTips.getText().toString());
    }

    /**
     * Bound to both the icon and its container, so a tap anywhere on the voice call area lands
     * here.
     */
    @OnClick({R.id.iv_voice_call, R.id.container_voice_call})
    public void onVoiceCallClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 467)) {
            return;
        }
        if (interactLocked) {
            showInteractTip();
            return;
        }
        if (inputMenuListener != null) {
            inputMenuListener.onVoiceCallClicked();
        }
    }

    public void setChangeVoiceName(String data) {
        // Relies on initViewPager having created the adapter, which does not happen in edit mode.
        chatPagerAdapter.setKeyword(data);
    }

    @Override
    public void onRecordComplete(AudioRecordInfo audioRecordInfo) {
        // A null result sends nothing. Playback is stopped before the voice message goes to
        // inputMenuListener, which must be set by then, and a VoiceSendEvent is then posted on the
        // default EventBus.
        if (audioRecordInfo != null) {
            MusicPlayer.getInstance().stop();
            inputMenuListener.onSendVoice(audioRecordInfo);
            EventBus.getDefault().post(new VoiceSendEvent());
        }
    }

    @Override
    public void onRecordEnd(AudioRecordInfo audioRecordInfo) {
        // Ends the hold that onInputReset placed on the voice panel.
        keepPanelOpen = false;
    }

    public void setChatIdeaParentView(ViewGroup parentView) {
        chatIdeaParent = parentView;
    }

    public void setChatIdeaView(ChatIdeaView chatIdeaView) {
        this.chatIdeaView = chatIdeaView;
    }

    public void setInputCallback(Consumer<Boolean> inputCallback) {
        this.inputCallback = inputCallback;
    }

    public void setOnInputMenuListener(OnInputMenuListener inputMenuListener) {
        this.inputMenuListener = inputMenuListener;
    }

    public void setRewardWalletView(ImageView rewardWalletView) {
        this.rewardWalletView = rewardWalletView;
        if (this.rewardWalletView != null) {
            // talkInfo is read at click time, so setTalkInfo must have run before the first tap.
            rewardWalletView.setOnClickListener(view -> ToastUtils.show(talkInfo.isOpenTalkText() ? R.string.voice_interact_or_be_friend_gain_gold : R.string.be_friend_or_unlock_progress_bar_gain_gold));
        }
    }

    public void showPanel() {
        // Does nothing when panelView.isKeyboardShowing() is true or the panel is already visible.
        if (!panelView.isKeyboardShowing() && panelView.getVisibility() != VISIBLE) {
            // Despite the name, this opens the soft keyboard on etInput rather than a toolbar
            // panel.
            KPSwitchConflictUtil.showKeyboard(panelView, etInput);
        }
    }

    public void hidePanel() {
        // The voice panel stays up while a recording holds it open; every other case hides panel
        // and keyboard and clears the toolbar selection.
        if (panelView.getVisibility() == VISIBLE && currentPanelIndex == 0 && keepPanelOpen) {
            return;
        }
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelView);
        setInputShowing(false);
        setToolbarSelected(null);
    }

    /**
     * Unlike hidePanel it ignores keepPanelOpen, and it returns whether the keyboard or panel was
     * up before the call.
     */
    public boolean hidePanelIfShown() {
        if (panelView.isKeyboardShowing() || panelView.getVisibility() == VISIBLE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelView);
            setInputShowing(false);
            setToolbarSelected(null);
            return true;
        }
        return false;
    }

    public void toggleIdeaView(boolean track) {
        // Built on first use when setChatIdeaView supplied none; chatIdeaParent must be set by
        // then because the new view is added to it. A view given through setChatIdeaView is used
        // as is, without the close listener or the addView below.
        if (chatIdeaView == null) {
            chatIdeaView = new ChatIdeaView(getContext());
            chatIdeaView.setTargetInfo(personInfo);
            chatIdeaView.refresh();
            // Closing from inside the view also clears ivIdea, so the next toggle opens it again.
            chatIdeaView.setOnCloseListener(view -> {
                ivIdea.setSelected(false);
                ViewUtils.fadeOutGone((View) chatIdeaView);
            });
            // Starts gone so the first fadeIn brings it into view.
            chatIdeaView.setVisibility(GONE);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pins the view to the bottom end corner; FrameLayout params are used, so
            // chatIdeaParent must accept them.
            layoutParams.gravity = Gravity.END | Gravity.BOTTOM;
            chatIdeaParent.addView(chatIdeaView, layoutParams);
        }
        // The selected state of ivIdea is the only record of whether the assistant is open.
        boolean newState = !ivIdea.isSelected();
        ivIdea.setSelected(newState);
        if (newState) {
            ViewUtils.fadeIn(chatIdeaView);
            if (track) {
                EventTracker.logEventOncePerDay("click_aowu_chat_assistant_person");
            }
        } else {
            ViewUtils.fadeOutGone((View) chatIdeaView);
        }
    }

    private void setInputShowing(boolean inputShowing) {
        // Notifies inputCallback only on a real change, so repeated calls with the same value stay
        // silent.
        if (this.inputShowing != inputShowing) {
            this.inputShowing = inputShowing;
            if (inputCallback != null) {
                inputCallback.accept(this.inputShowing);
            }
        }
    }

    private void switchToolbarPanel(int index, View view) {
        boolean show;

        // Tapping the button of the panel already chosen toggles it; show is read before
        // switching, so it is true when the panel is about to open.
        if (currentPanelIndex == index) {
            show = panelView.getVisibility() != VISIBLE;

            // When the text field is visible, switchPanelAndKeyboard is also given etInput; when it is hidden, the
            // panel is toggled directly.
            if (etInput.getVisibility() == VISIBLE) {
                KPSwitchConflictUtil.switchPanelAndKeyboard(panelView, etInput);
                // After the swap either the panel or the keyboard is up, so input is reported as
                // showing.
                setInputShowing(true);
            } else {
                // With the field hidden by the text lock no keyboard can take over, so the panel
                // is simply shown or hidden.
                if (panelView.getVisibility() == VISIBLE) {
                    panelView.setVisibility(GONE);
                    setInputShowing(false);
                } else {
                    KPSwitchConflictUtil.showPanel(panelView);
                    setInputShowing(true);
                }
            }
        } else {
            // A different button always ends with the panel visible on its page; the pager jumps
            // there without animation.
            if (panelView.getVisibility() != VISIBLE) {
                KPSwitchConflictUtil.showPanel(panelView);
                setInputShowing(true);
                viewPager.setCurrentItem(index, false);
            } else {
                viewPager.setCurrentItem(index, false);
            }
            currentPanelIndex = index;
            show = true;
        }
        // Example: voice panel open (index 0) with etInput visible; tapping voice again gives show
        // false, the panel swaps for the keyboard and no button stays selected. Tapping emoji
        // instead moves the pager to 2 and selects ivEmoji.
        setToolbarSelected(show ? view : null);
    }

    private void setToolbarSelected(View selectedView) {
        // Marks only the matching direct child of toolbar as selected; null deselects all of them.
        for (int i = 0, n = toolbar.getChildCount(); i < n; i++) {
            View view = toolbar.getChildAt(i);
            view.setSelected(view == selectedView);
        }
    }

    private int adjustPageIndex(int index) {
        // Example: 0 stays 0, 1 becomes 3 and 2 becomes 4.
        if (index >= 1) {
            index += 2;
        }
        return index;
    }

    /**
     * The pager callbacks do nothing; page changes come only from switchToolbarPanel.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Applies the lock state to the toolbar, the input field and the tips.
     */
    public void updateInteractState(boolean interactUnlocked, boolean textInteractUnlocked, int discoverCount, boolean talkGold) {
        // The first argument becomes interactLocked directly; text stays usable unless both flags
        // are true.
        interactLocked = interactUnlocked;
        textInteractLocked = interactUnlocked && textInteractUnlocked;

        // Three outcomes: fully open, locked except for text, or fully locked, where the field is
        // swapped for the tip and the progress view.
        if (interactLocked) {
            ivPhoto.setUseable(false);
            ivVoiceCall.setUseable(false);

            // talkGold picks the tip and shows the reward wallet; the tip text itself is only
            // visible in the fully locked case below.
            if (talkGold) {
                rewardWalletView.setVisibility(VISIBLE);
                tvInteractTips.setText(R.string.be_friend_or_unlock_progress_bar_gain_gold);
            } else {
                rewardWalletView.setVisibility(GONE);
                tvInteractTips.setText(R.string.send_voice_or_follow_each_unlock_function);
            }
            if (textInteractLocked) {
                ivEmoji.setUseable(false);
                tvInteractTips.setVisibility(VISIBLE);
                etInput.setVisibility(GONE);

                interactProgressView.setVisibility(VISIBLE);
                // discoverCount sets the progress level shown while text is locked.
                interactProgressView.setLevel(discoverCount);
            } else {
                ivEmoji.setUseable(true);
                tvInteractTips.setVisibility(GONE);
                etInput.setVisibility(VISIBLE);

                interactProgressView.setVisibility(GONE);
            }
        } else {
            ivPhoto.setUseable(true);
            ivVoiceCall.setUseable(true);
            ivEmoji.setUseable(true);

            tvInteractTips.setVisibility(GONE);
            etInput.setVisibility(VISIBLE);

            interactProgressView.setVisibility(GONE);
            rewardWalletView.setVisibility(GONE);
        }
    }

    public void setInteractState(boolean interactLocked, boolean textInteractLocked, int discoverCount, boolean talkGold) {
        AnimatorListenerAdapter listener = null;
        // Compared before the field is overwritten below, so the listener is built only when the
        // general lock flips.
        if (interactLocked != this.interactLocked) {
            listener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The visible state changes only after the progress animation ends, and
                    // onInteractUnlocked fires only when the new state is unlocked.
                    updateInteractState(interactLocked, textInteractLocked, discoverCount, talkGold);
                    if (!interactLocked && inputMenuListener != null) {
                        inputMenuListener.onInteractUnlocked();
                    }
                }
            };
        }
        // With no flip the listener is null, so only the progress animates and the views keep
        // their current lock look.
        interactProgressView.setProgress2(discoverCount, listener);
        // The flags change at once, so click handlers obey the new lock while the views still show
        // the old one. Example: going from locked to unlocked, a photo tap during the animation
        // already reaches the listener.
        this.interactLocked = interactLocked;
        this.textInteractLocked = interactLocked && textInteractLocked;
    }

    private void showInteractTip() {
        // Needs setTalkInfo first; open text talk or fast chat selects the shorter tip.
        ToastUtils.show((talkInfo.isOpenTalkText() || talkInfo.isFastChat()) ? R.string.follow_each_unlock_function : R.string.send_voice_or_follow_each_unlock_function);
    }

    public void setTalkInfo(TalkInfo talkInfo, PersonInfo personInfo) {
        this.talkInfo = talkInfo;
        this.personInfo = personInfo;
        // Only the call price is rendered here; the stored infos are read later by the tips and
        // the assistant view.
        tvCallPrice.setText(CallPriceHelper.formatCallPrice(personInfo));
    }
}
