/*
 * Group chat input bar: a text field, a send button that crossfades with an invite or "more"
 * button, a toolbar with voice, emoji and invite items, and a panel that sits where the soft
 * keyboard would and holds a paged RecordTabAdapter. Text changes drive the send-button animation
 * and the owner-only notice checkbox. Toolbar clicks go through togglePanel, which swaps between
 * keyboard and panel and keeps selectedPanelIndex, the toolbar selection and the inputShowing flag
 * in step. Keyboard events arrive through the KeyboardUtil listener attached in
 * onAttachedToWindow. Text sends and recorded-audio sends share one rate limit and are handed to
 * the PublishView listener; setupPagerAdapter must run before setChangeVoiceName.
 */
package com.ixrivex.android.module.chat.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;

import com.blankj.utilcode.util.StringUtils;
import com.ixrivex.android.module.chat.adapter.pager.RecordTabAdapter;
import com.ixrivex.android.module.common.view.viewpager.WrapContentViewPager;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.android.widget.im.emoji.common.widget.MentionEditText;
import com.ixrivex.awoo.R;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

import app.publish.view.PublishView;
import app.publish.record.AudioRecordListener;
import app.base.common.data.event.RecordStateEvent;
import app.media.player.StreamPlayer;
import app.ui.animation.CancelableAnimatorListener;
import app.common.interfaces.Consumer;
import app.util2.DimensionUtils;
import app.util2.StringUtils2;
import app.util2.ViewUtils;
import app.util2.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GroupChatInputView extends LinearLayout implements KeyboardUtil.OnKeyboardShowingListener, AudioRecordListener, ViewPager.OnPageChangeListener {
    /**
     * Pager index of the voice panel, the same index oVoiceClicked passes to togglePanel;
     * hidePanel uses it to tell when the voice page is the one on screen.
     */
    private static final int POS_VOICE = 0;
    @BindView(R.id.cb_send_notice)
    CheckBox cbSendNotice;
    @BindView(R.id.et_input)
    MentionEditText etInput;
    @BindView(R.id.input_container)
    FrameLayout inputContainer;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.iv_invite)
    ImageView ivInvite;
    @BindView(R.id.iv_send)
    TextView ivSend;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.panel_view)
    KPSwitchPanelFrameLayout panelView;
    @BindView(R.id.right_container)
    View rightContainer;
    @BindView(R.id.toolbar)
    LinearLayout toolbar;
    @BindView(R.id.view_pager)
    WrapContentViewPager viewPager;
    private FragmentActivity activity;
    private Consumer<Boolean> inputShowingCallback;
    private boolean inputShowing;
    private boolean isOwner;
    private boolean keepPanelOpen = false;
    /**
     * Listener returned by KeyboardUtil.attach, kept so onDetachedFromWindow can detach the same
     * instance.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private PublishView inputMenuListener;
    private RecordTabAdapter pagerAdapter;
    /**
     * 历史 PanelI ndex 用于判断是否之前已经显示过当前 Panel 了
     */
    private int selectedPanelIndex = -1;
    /**
     * Target state of the send button; the animator's update listener reads it on every frame to
     * pick the direction.
     */
    private boolean sendButtonShown;
    /**
     * Created lazily on the first blank/non-blank flip and reused for every later transition.
     */
    private ValueAnimator sendInviteAnimator;
    /**
     * Uptime of the last five accepted sends, oldest first; see checkSendInterval.
     */
    private long[] sendTimestamps = new long[5];
    /**
     * Items whose selected state setToolbarSelected and setToolbarSelectedTag update; filled at
     * the end of initViews.
     */
    private List<View> toolbarItems = new ArrayList<>();

    public GroupChatInputView(Context context) {
        this(context, null);
    }

    public GroupChatInputView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet,  0);
    }

    public GroupChatInputView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Children are inflated into this view itself, so binding must come after inflation or the
        // required views are not found.
        LinearLayout.inflate(getContext(), R.layout.view_group_chat_input, this);
        ButterKnife.bind((View) this);
        // The activity is needed later by KeyboardUtil attach and detach.
        this.activity = (FragmentActivity) ViewUtils.getActivityOrTop(context);
        // Sets the starting visibility directly, without animation, from the field's initial text.
        refreshSendButtonState();
        // Input is capped at 200 characters.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        etInput.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable2) {
                // Both the animation and the notice checkbox follow whether the text is non-blank,
                // so whitespace-only text counts as empty.
                updateSendButtonAnimated();
                updateSendNoticeVisibility();
            }

            public void beforeTextChanged(CharSequence charSequence2, int i2, int i3, int i4) {

            }

            public void onTextChanged(CharSequence charSequence2, int i2, int i3, int i4) {

            }

        });
        // togglePanel sets the page with setCurrentItem; the offscreen limit of 10 keeps pages
        // alive while switching between them.
        viewPager.setCanScroll(false);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(10);
        toolbarItems.add(ivEmoji);
        toolbarItems.add(ivVoice);
        toolbarItems.add(ivInvite);
        panelView.setIgnoreRecommendHeight(true); // 消除键盘高度差异
    }

    /**
     * “+”/邀请按钮 和 发送按钮 动画
     * 有文字时显示发送按钮，无文字时是“+”或者邀请按钮
     */
    private int sendButtonMinWidth = DimensionUtils.dpToPx(26.0f);
    /**
     * The send button grows from 26dp at fraction 0 to 26 + 34 = 60dp at fraction 1, both
     * converted to pixels once.
     */
    private int sendButtonWidthRange = DimensionUtils.dpToPx(34.0f);

    /**
     * Starts a 250 ms transition only when the blank/non-blank state flips, for example on typing
     * the first non-space character or deleting the last one.
     */
    private void updateSendButtonAnimated() {
        boolean hasText = StringUtils2.isNotBlank(etInput.getText());
        if (hasText == sendButtonShown) return;

        sendButtonShown = hasText;
        if (sendInviteAnimator == null) {
            sendInviteAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(250);
            // The fraction runs from 0 to 1 and is mirrored when hiding. At 0.4 while showing,
            // send alpha is 0.4, invite alpha is 0.6, and send width is 26dp + 0.4 × 34dp ≈
            // 39.6dp.
            sendInviteAnimator.addUpdateListener(animator -> {
                float fraction = animator.getAnimatedFraction();
                if (!sendButtonShown) {
                    fraction = 1 - fraction;
                }
                ivSend.setAlpha(fraction);
                ivInvite.setAlpha(1f - fraction);
                ViewUtils.setLayoutWidth(ivSend, (int) (sendButtonMinWidth + fraction * sendButtonWidthRange));
            });

            // When a run completes, the state is recomputed from the text, which sets the hidden
            // button GONE.
            sendInviteAnimator.addListener(new CancelableAnimatorListener() {
                @Override
                public void onCompleted(Animator animator) {
                    refreshSendButtonState();
                }
            });
        }
        // Cancelling first means a reversal mid-run restarts from fraction 0 in the new direction.
        sendInviteAnimator.cancel();

        // Both buttons must be visible for the crossfade; refreshSendButtonState hides one of them
        // again at the end.
        ivSend.setVisibility(View.VISIBLE);
        ivInvite.setVisibility(View.VISIBLE);
        sendInviteAnimator.start();
    }

    /**
     * 刷新发送按钮状态，去除动画
     */
    private void refreshSendButtonState() {
        // Also resyncs sendButtonShown with the text, so the next updateSendButtonAnimated call
        // compares against the real state.
        sendButtonShown = StringUtils2.isNotBlank(etInput.getText());
        if (sendButtonShown) {
            ivSend.setVisibility(View.VISIBLE);
            ivInvite.setVisibility(View.GONE);
        } else {
            ivSend.setVisibility(View.GONE);
            ivInvite.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示发送公告选项，仅群主能看到
     */
    private void updateSendNoticeVisibility() {
        // The wider right padding keeps text from running under the checkbox. Non-owners, and
        // owners with blank text, get the box hidden and the narrow padding.
        if (isOwner && StringUtils2.isNotBlank(etInput.getText())) {
            cbSendNotice.setVisibility(View.VISIBLE);
            ViewUtils.setPaddingRight(etInput, DimensionUtils.dpToPx(60));
        } else {

            cbSendNotice.setVisibility(View.GONE);
            ViewUtils.setPaddingRight(etInput, DimensionUtils.dpToPx(12));
        }
    }

    /**
     * 键盘显示状态变化
     */
    @Override
    public void onKeyboardShowing(boolean inputOpened) {
        // An opening keyboard replaces any panel, so no toolbar item stays selected.
        if (inputOpened) {
            setToolbarSelected(null);
            setInputShowing(true);
        } else {
            // 如果键盘隐藏时切换到了Panel，则仍视为输入区域显示
            setInputShowing(panelView.getVisibility() == VISIBLE);
        }

        // The listener is told the keyboard state on every callback, not only when inputShowing
        // flips.
        if (inputMenuListener != null) {
            inputMenuListener.setSending(inputOpened);
        }
    }

    @Override
    public void onReverseChanged(boolean inputOpened) {
    }

    // 10 秒内最多发送 5 条
    private boolean checkSendInterval() {
        // Allows a send only if the oldest of the last five accepted sends is more than 10 s old.
        // Example: with accepted sends at 1, 2, 3, 4 and 5 s, a send at 9 s is refused; a send at
        // 11.5 s is accepted and the window becomes 2, 3, 4, 5, 11.5.
        long uptimeMillis = SystemClock.uptimeMillis();
        if (uptimeMillis - sendTimestamps[0] > 10_000L) {
            // Refused sends are not recorded, so repeated attempts do not extend the wait.
            System.arraycopy(sendTimestamps, 1, sendTimestamps, 0, sendTimestamps.length - 1);
            sendTimestamps[sendTimestamps.length - 1] = uptimeMillis;
            return true;
        } else {
            ToastUtils.show(R.string.send_msg_too_frequently);
            return false;
        }
    }

    private void setInputShowing(boolean inputShowing) {
        // The callback fires only on an actual change, so repeated calls with the same value stay
        // silent.
        if (this.inputShowing != inputShowing) {
            this.inputShowing = inputShowing;
            if (inputShowingCallback != null) {
                inputShowingCallback.accept(this.inputShowing);
            }
        }
    }

    private void setToolbarSelected(View toolbarItem) {
        // update menu
        for (View item : toolbarItems) {
            boolean selected = item == toolbarItem;
            item.setSelected(selected);
        }
    }

    /**
     * Items without a tag keep their current selection; tagged items are compared against the page
     * position as a decimal string.
     */
    private void setToolbarSelectedTag(String tag) {
        // update menu
        for (View item : toolbarItems) {
            if (item.getTag() != null) {
                boolean selected = item.getTag().equals(tag);
                item.setSelected(selected);
            }
        }
    }

    @Override
    public void onRecordStarted() {
        // Set while recording so hidePanel leaves the voice panel open. Cleared in
        // onRecorded.
        keepPanelOpen = true;
    }

    public void showKeyboard() {
        // Does nothing while the keyboard or the panel is already showing, so it does not close an
        // open panel.
        if (!panelView.isKeyboardShowing() && panelView.getVisibility() != VISIBLE) {
            KPSwitchConflictUtil.showKeyboard(panelView, etInput);
        }
    }

    @Override
    public void onDeleted() {

    }

    @Override
    public void onRecordFailed() {

    }

    public MentionEditText getEtInput() {
        return etInput;
    }

    public ImageView getInviteBtn() {
        return this.ivInvite;
    }

    @OnClick({R.id.iv_voice})
    public void oVoiceClicked() {
        // Returns early when the fast-click check reports a repeat; the voice panel is pager index
        // 0.
        if (ViewUtils.isFastClick(new Object[0], this, 343)) return;
        togglePanel(0, ivVoice);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {
            this.layoutListener = KeyboardUtil.attach(this.activity, this.panelView, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.layoutListener != null) {
            KeyboardUtil.detach(this.activity, this.layoutListener);
        }
    }

    @OnClick({R.id.iv_emoji})
    public void onEmojiClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 348)) return;
        // Focus moves to the input before the emoji panel (page 1) toggles.
        etInput.requestFocus();
        togglePanel(1, ivEmoji);
    }

    @OnClick({R.id.iv_invite})
    public void onInviteClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 332)) return;

        // Owners get a third panel page. For others, the click goes to the listener's
        // onPublishSuccess, and nothing happens if no listener is set.
        if (isOwner) {
            togglePanel(2, this.ivInvite);
        } else if (this.inputMenuListener != null) {
            this.inputMenuListener.onPublishSuccess();
        }
    }

    public void onPageScrollStateChanged(int state) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Keeps the toolbar selection in step with the current page through each item's tag.
        setToolbarSelectedTag(String.valueOf(position));
    }

    @OnClick({R.id.iv_send})
    public void onSendClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 354)) return;

        String content = etInput.getText().toString();
        // Empty or whitespace-only text is ignored before the rate check, so it does not use up a
        // slot.
        if (StringUtils.isSpace(content)) {
            return;
        }
        if (!checkSendInterval()) {
            return;
        }
        if (inputMenuListener != null) {
            // The notice path needs all three conditions: owner, box checked, and box visible (it
            // is visible only with non-blank text). The box is unchecked after use so the next
            // message goes the normal way.
            if (isOwner && cbSendNotice.isChecked() && cbSendNotice.getVisibility() == VISIBLE) {
                inputMenuListener.showContent(content);
                cbSendNotice.setChecked(false);
            } else {
                inputMenuListener.showTitleError(content);
            }
        }
        // Clearing the text fires the watcher, which animates back to the invite button and hides
        // the checkbox.
        etInput.setText("");
    }

    public void setChangeVoiceName(String keyword) {
        pagerAdapter.setKeyword(keyword);
    }

    /**
     * 输入区域显示状态回调
     */
    public void setInputCallback(Consumer<Boolean> inputCallback) {
        this.inputShowingCallback = inputCallback;
    }

    /**
     * 邀请，发送按钮的回调，具体见 接口
     */
    public void setOnInputMenuListener(PublishView inputMenuListener) {
        this.inputMenuListener = inputMenuListener;
    }

    /**
     * 是否是群主
     */
    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
        // The adapter may not exist yet; setupPagerAdapter reads isOwner when it creates one, so
        // either call order gives the same tabs.
        if (pagerAdapter != null) {
            pagerAdapter.setHasMentionTab(isOwner);
        }
        ivInvite.setImageResource(this.isOwner ? R.drawable.group_toolbar_menu_more_selector : R.drawable.ic_invite_white);
        ivInvite.setContentDescription(getContext().getString(this.isOwner ? R.string.more : R.string.invite_friend));
        // Re-evaluated because owner status gates the notice checkbox.
        updateSendNoticeVisibility();
    }

    public void setupPagerAdapter(FragmentManager fragmentManager) {
        // The adapter is created once; later calls are ignored, including calls with a different
        // FragmentManager.
        if (pagerAdapter == null) {
            pagerAdapter = new RecordTabAdapter(fragmentManager);
            pagerAdapter.setHasMentionTab(isOwner);
            viewPager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public void onNext(AudioRecordInfo audioRecordInfo) {
        // Null results are ignored, and audio sends over the rate limit are dropped, with only the
        // toast from checkSendInterval.
        if (audioRecordInfo != null) {
            // 会话中语音发送，发送过于频繁则不处理
            if (checkSendInterval()) {
                StreamPlayer.getBasePlayer().reset();
                inputMenuListener.showTopic(audioRecordInfo);
                EventBus.getDefault().post(new RecordStateEvent());
            }
        }
    }

    @Override
    public void onRecorded(AudioRecordInfo audioRecordInfo) {
        keepPanelOpen = false;
    }

    public void hidePanel() {
        // 语音 Panel 录音中时不隐藏
        if (panelView.getVisibility() == VISIBLE && selectedPanelIndex == POS_VOICE && keepPanelOpen) {
            return;
        }
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelView);
        setInputShowing(false);
        setToolbarSelected(null);
    }

    public boolean dismissPanelIfShown() {
        // Hides the keyboard or the panel, whichever is showing, and returns true; when neither is
        // showing it changes nothing and returns false.
        if (panelView.isKeyboardShowing() || panelView.getVisibility() == VISIBLE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelView);
            setInputShowing(false);
            setToolbarSelected(null);
            return true;
        }
        return false;
    }

    public void hidePanelIfVisible() {
        // Only sets the panel GONE. Unlike hidePanel, it leaves the keyboard alone and ignores
        // whether recording is in progress.
        if (panelView.getVisibility() == VISIBLE) {
            panelView.setVisibility(GONE);
            setInputShowing(false);
            setToolbarSelected(null);
        }
    }

    /**
     * Clicking the current panel's item toggles it; clicking another panel's item switches the
     * page. Example: with the emoji panel (index 1) showing, an emoji click sets isSelected to
     * false, the visible input makes switchPanelAndKeyboard swap to the keyboard, and no item
     * stays selected. A voice click instead keeps the panel, moves to page 0 and selects voice.
     */
    private void togglePanel(int selectPanelIndex, View currentToolbarItem) {
        boolean isSelected = true;

        if (this.selectedPanelIndex == selectPanelIndex) {
            // Computed before switching: true when the panel is hidden now and is therefore about
            // to show.
            isSelected = panelView.getVisibility() != VISIBLE;
            if (etInput.getVisibility() == VISIBLE) {
                KPSwitchConflictUtil.switchPanelAndKeyboard(panelView, etInput);
                setInputShowing(true);
            } else if (panelView.getVisibility() == VISIBLE) {
                panelView.setVisibility(GONE);
                setInputShowing(false);
            } else {
                KPSwitchConflictUtil.showPanel(panelView);
                setInputShowing(true);
            }
        } else {
            if (panelView.getVisibility() != VISIBLE) {
                KPSwitchConflictUtil.showPanel(panelView);
                setInputShowing(true);
                viewPager.setCurrentItem(selectPanelIndex, false);
            } else {
                viewPager.setCurrentItem(selectPanelIndex, false);
            }
            // Recorded only on a page change; toggling the same index leaves it unchanged.
            this.selectedPanelIndex = selectPanelIndex;
        }
        setToolbarSelected(isSelected ? currentToolbarItem : null);
    }
}
