/*
 * Implements the room's main chat input: a text field with an emoji button, an animated send
 * button, and a panel of pager pages that takes turns with the soft keyboard. Keyboard visibility
 * arrives through onKeyboardShowing once the view is attached. Emoji taps, togglePage and the
 * close and hide methods drive the panel through KPSwitchConflictUtil. These paths report the
 * combined keyboard-or-panel state through setInputShowing, which notifies the consumer from
 * setInputCallback only on a change, and they keep the emoji button's highlight in step through
 * setToolbarSelected. initAdapter must run before setChangeVoiceName, and setOwner changes both
 * the adapter's selection and the text field's right padding.
 */
package com.ixrivex.android.module.room.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.ixrivex.android.module.common.view.viewpager.WrapContentViewPager;
import com.ixrivex.android.module.room.adapter.fragment.RoomPagerAdapter;
import com.ixrivex.android.widget.im.emoji.common.widget.MentionEditText;
import com.ixrivex.awoo.R;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

import app.ui.animation.CancelableAnimatorListener;
import app.common.interfaces.Consumer;
import app.room.listener.RoomEventListener;
import app.util2.ToastUtils;
import app.util2.DimensionUtils;
import app.util2.StringUtils2;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class RoomChatInputView extends LinearLayout implements KeyboardUtil.OnKeyboardShowingListener, ViewPager.OnPageChangeListener {
    /**
     * Send times in uptime milliseconds, oldest first, checked and shifted by isSendAllowed.
     */
    private long[] sendTimestamps = new long[5];
    /**
     * The page last opened by togglePage, or -1 before the first toggle. It is not reset when the
     * panel closes.
     */
    private int selectedPage = -1;
    /**
     * Read only by hidePanelUnlessPinned, where it keeps the panel open while page 0 is selected.
     */
    private boolean pinnedPanel = false;
    @BindView(R.id.et_input)
    MentionEditText etInput;
    @BindView(R.id.iv_send)
    TextView ivSend;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.view_pager)
    WrapContentViewPager viewPager;
    @BindView(R.id.panel_view)
    KPSwitchPanelFrameLayout panelView;
    private RoomPagerAdapter adapter;
    private boolean owner;
    private RoomEventListener inputMenuListener;
    private Consumer<Boolean> inputCallback;
    /**
     * Host activity, needed by KeyboardUtil attach and detach. It stays null in edit mode.
     */
    private FragmentActivity activity;

    /**
     * The listener returned by KeyboardUtil.attach, kept so that the same instance can be
     * detached.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * Whether the keyboard or the panel is open, as last reported to inputCallback.
     */
    private boolean inputShowing;

    private List<View> toolbarViews = new ArrayList<>();

    private boolean hasText;
    private ValueAnimator sendAnimator;
    private int sendButtonWidth;
    private int sendButtonMargin;
    private int initialSendMargin;

    public RoomChatInputView(Context context) {
        this(context, null);
    }

    public RoomChatInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomChatInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.view_room_chat_input, this);
        ButterKnife.bind(this);

        if (!isInEditMode()) {
            activity = (FragmentActivity) ViewUtils.getActivityOrTop(context);
        }

        initialSendMargin = DimensionUtils.dpToPx(context, 0.0F);
        sendButtonWidth = DimensionUtils.dpToPx(context, 60.0F);
        sendButtonMargin = DimensionUtils.dpToPx(context, 16.0F);
        updateSendButtonVisibility();

        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendButtonAnimated();
                // Also refreshes the right padding, which depends on both owner and whether the
                // text is blank.
                updateInputMargin();
            }
        });

        viewPager.setCanScroll(false);
        viewPager.addOnPageChangeListener(this);
        viewPager.setOffscreenPageLimit(10);

        toolbarViews.add(ivEmoji);

        panelView.setIgnoreRecommendHeight(true);
    }

    private void updateSendButtonVisibility() {
        hasText = StringUtils2.isNotBlank(etInput.getText());
        if (hasText) {
            ivSend.setVisibility(VISIBLE);
        } else {
            ivSend.setVisibility(GONE);
        }
    }

    /**
     * Only a blank/non-blank flip restarts the reused animator, whose update listener reads
     * hasText on each frame. At fraction 0.5 the button has alpha 0.5, half its width and half its
     * end margin, and on completion the visibility is re-synced from the text.
     */
    private void updateSendButtonAnimated() {
        boolean nowHasText = StringUtils2.isNotBlank(etInput.getText());
        if (nowHasText == hasText) {
            return;
        }
        hasText = nowHasText;

        if (sendAnimator == null) {
            sendAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(250);
            sendAnimator.addUpdateListener(animation -> {
                float fraction;
                if (hasText) {
                    fraction = animation.getAnimatedFraction();
                } else {
                    fraction = 1 - animation.getAnimatedFraction();
                }
                ivSend.setAlpha(fraction);
                ViewGroup.MarginLayoutParams params = (MarginLayoutParams) ivSend.getLayoutParams();
                params.width = (int) (sendButtonWidth * fraction);
                params.setMarginEnd((int) (fraction * sendButtonMargin));
                ivSend.setLayoutParams(params);
            });
            sendAnimator.addListener(new CancelableAnimatorListener() {
                @Override
                public void onCompleted(Animator animation) {
                    updateSendButtonVisibility();
                }
            });
        }
        sendAnimator.cancel();

        // Forced VISIBLE so that a fade-in starting from GONE can be seen; the sync on completion
        // sets the final visibility.
        ivSend.setVisibility(VISIBLE);
        sendAnimator.start();
    }

    /**
     * Example: for the owner with non-blank text, the right padding is 60dp, matching the send
     * button's width. For a non-owner, or for blank text, it is 12dp.
     */
    private void updateInputMargin() {
        if (owner && StringUtils2.isNotBlank(etInput.getText())) {
            ViewUtils.setPaddingRight(etInput, DimensionUtils.dpToPx(60.0F));
        } else {
            ViewUtils.setPaddingRight(etInput, DimensionUtils.dpToPx(12.0F));
        }
    }

    // Allows at most five sends within any ten-second window.
    private boolean isSendAllowed() {
        long now = SystemClock.uptimeMillis();
        // Example: with stored times 2000 to 6000, a send at 11000 is refused, because 9000 is not
        // over 10000, and nothing is recorded. A send at 12001 is accepted, and the array becomes
        // 3000, 4000, 5000, 6000, 12001.
        if (now - sendTimestamps[0] > 10000L) {
            System.arraycopy(sendTimestamps, 1, sendTimestamps, 0, sendTimestamps.length - 1);
            sendTimestamps[sendTimestamps.length - 1] = now;
            return true;
        }
        ToastUtils.showToast(R.string.send_msg_too_frequently);
        return false;
    }

    private void setInputShowing(boolean inputShowing) {
        // Fires inputCallback only on an actual change, so repeated calls with the same value stay
        // silent.
        if (this.inputShowing != inputShowing) {
            this.inputShowing = inputShowing;
            Consumer<Boolean> callback = this.inputCallback;
            if (callback != null) {
                callback.accept(this.inputShowing);
            }
        }
    }

    private void setToolbarSelected(View view) {
        for (View child : toolbarViews) {
            child.setSelected(child == view);
        }
    }

    private void setToolbarSelectedTag(String tag) {
        for (View child : toolbarViews) {
            // Untagged views keep their selected state.
            if (child.getTag() != null) {
                child.setSelected(child.getTag().equals(tag));
            }
        }
    }

    public void showPanelWithInput() {
        // Opens the keyboard only when it is not showing and the panel is not visible. Otherwise this
        // does nothing.
        if (!panelView.isKeyboardShowing() && panelView.getVisibility() != VISIBLE) {
            KPSwitchConflictUtil.showKeyboard(panelView, etInput);
        }
    }

    public MentionEditText getEtInput() {
        return etInput;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers for keyboard show and hide reports, which arrive in onKeyboardShowing. This is
        // skipped in edit mode, where activity is null.
        if (!isInEditMode()) {
            layoutListener = KeyboardUtil.attach(activity, panelView, this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaches the same listener instance that attach returned.
        if (layoutListener != null) {
            KeyboardUtil.detach(activity, layoutListener);
        }
    }

    @Override
    public void onKeyboardShowing(boolean showing) {
        // When the keyboard appears, the toolbar is deselected. When it hides, input still counts
        // as showing only if the panel took its place. The listener receives the raw keyboard
        // state either way.
        if (showing) {
            setToolbarSelected(null);
            setInputShowing(true);
        } else {
            setInputShowing(panelView.getVisibility() == VISIBLE);
        }
        if (inputMenuListener != null) {
            inputMenuListener.onSpeakingChanged(showing);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Selects the toolbar view whose tag is the page index as a string, for example "1" for
        // page 1.
        setToolbarSelectedTag(String.valueOf(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @OnClick(R.id.iv_emoji)
    public void onEmojiClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 321)) {
            return;
        }

        // Focuses the field, then toggles page 1, the page this button opens.
        etInput.requestFocus();
        togglePage(1, ivEmoji);
    }

    @OnClick(R.id.input_mask_view)
    public void onMaskViewClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 314)) {
            return;
        }
        if (inputMenuListener != null) {
            inputMenuListener.onExit();
        }
    }

    @OnClick(R.id.iv_send)
    public void onSendClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 327)) {
            return;
        }

        String message = etInput.getText().toString();
        // The blank check runs first and short-circuits, so blank taps do not use a send slot.
        if (StringUtils.isSpace(message) || !isSendAllowed()) {
            return;
        }

        // The field is cleared only when no listener is set or isUserBlocked returns true;
        // otherwise the text stays.
        if (inputMenuListener == null || inputMenuListener.isUserBlocked(message)) {
            etInput.setText("");
        }
    }

    public void initAdapter(FragmentManager manager) {
        // Later calls keep the first adapter and ignore the manager they pass.
        if (adapter == null) {
            adapter = new RoomPagerAdapter(manager);
            viewPager.setAdapter(adapter);
        }
    }

    public void setChangeVoiceName(String title) {
        // initAdapter must run first, because adapter is null until then.
        adapter.setTitle(title);
    }

    private void togglePage(int pageIndex, View toolbarView) {
        // showPanel decides the final toolbar highlight: toolbarView when the panel ends up shown,
        // and no view otherwise.
        boolean showPanel;
        // When the current page is tapped again: if the input and the panel are visible it
        // switches to the keyboard; otherwise a shown panel is hidden or a hidden panel is shown.
        if (selectedPage == pageIndex) {
            showPanel = panelView.getVisibility() != VISIBLE;
            if (etInput.getVisibility() == VISIBLE && panelView.getVisibility() == VISIBLE) {
                KPSwitchConflictUtil.showKeyboard(panelView, etInput);
                setInputShowing(true);
            } else if (panelView.getVisibility() == VISIBLE) {
                panelView.setVisibility(GONE);
                setInputShowing(false);
            } else {
                KPSwitchConflictUtil.showPanel(panelView);
                setInputShowing(true);
            }
        } else {
            // Trace from the start: selectedPage is -1, so the first emoji tap lands here, shows
            // the panel at page 1 and selects the emoji button. A second tap takes the same-page
            // branch. With the field and the panel visible, it swaps the panel for the keyboard
            // and deselects the button.
            if (panelView.getVisibility() != VISIBLE) {
                KPSwitchConflictUtil.showPanel(panelView);
                setInputShowing(true);
                viewPager.setCurrentItem(pageIndex, false);
            } else {
                viewPager.setCurrentItem(pageIndex, false);
            }
            selectedPage = pageIndex;
            showPanel = true;
        }
        setToolbarSelected(showPanel ? toolbarView : null);
    }

    /**
     * Returns whether the keyboard or the panel was open, so the caller can tell whether anything
     * was closed.
     */
    public boolean closePanelIfShown() {
        if (panelView.isKeyboardShowing() || panelView.getVisibility() == VISIBLE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelView);
            setInputShowing(false);
            setToolbarSelected(null);
            return true;
        }
        return false;
    }

    public void hidePanel() {
        // Hides only the panel and leaves the keyboard alone. Does nothing if the panel is already
        // gone.
        if (panelView.getVisibility() == VISIBLE) {
            panelView.setVisibility(GONE);
            setInputShowing(false);
            setToolbarSelected(null);
        }
    }

    public void hidePanelUnlessPinned() {
        if (panelView.getVisibility() == VISIBLE && selectedPage == 0 && pinnedPanel) {
            // Keep panel open
            return;
        }
        // Every other case hides both the panel and the keyboard. setInputShowing stays silent if
        // input was already reported closed.
        KPSwitchConflictUtil.hidePanelAndKeyboard(panelView);
        setInputShowing(false);
        setToolbarSelected(null);
    }

    public void setInputCallback(Consumer<Boolean> listener) {
        this.inputCallback = listener;
    }

    public void setOnInputMenuListener(RoomEventListener inputMenuListener) {
        this.inputMenuListener = inputMenuListener;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
        // The adapter may not exist yet. In that case owner is still stored and the padding is
        // still updated.
        if (adapter != null) {
            adapter.setSelected(owner);
        }
        updateInputMargin();
    }
}
