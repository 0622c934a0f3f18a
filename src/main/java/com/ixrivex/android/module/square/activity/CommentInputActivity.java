/*
 * Collects a comment as text, a recorded audio clip or both, and returns it to the caller through
 * setResult with the extras "CommentText" and "AudioRecordInfo". On open, once the bottom bar has
 * been laid out, it slides up while the backdrop fades in. Every exit path (back, mask tap, send)
 * runs the reverse animation through exitWithAnimation, which finishes the activity only when that
 * animation ends. Voice and emoji clicks go through switchPanel, which swaps the shared panel, the
 * soft keyboard and the ViewPager page and keeps the two icons' selected state in step. Recorder
 * callbacks show or clear the clip view, and each text or clip change re-checks whether send is
 * enabled.
 */
package com.ixrivex.android.module.square.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;

import com.blankj.utilcode.util.StringUtils;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.android.module.publish.fragment.AudioRecordFragment;
import com.ixrivex.android.module.publish.view.PublishAudioView;
import com.ixrivex.android.module.square.adapter.SquareFragmentPagerAdapter;
import com.ixrivex.android.widget.im.emoji.common.widget.EmojiEditText;
import com.ixrivex.awoo.R;

import app.base.common.data.event.RecordStateEvent;
import app.publish.record.AudioRecordListener;
import app.core.main.ui.chat.emoticon.text.EmojiInserter;
import app.filter.ExcludeCharFilter;
import app.util2.AnimationUtils2;
import app.util2.ResourceUtils;
import app.util2.StringUtils2;
import app.util2.ViewUtils;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil;

import org.greenrobot.eventbus.EventBus;

import ui.emoticon.listener.EmoticonListener;

public class CommentInputActivity extends BaseActionBarActivity implements AudioRecordListener, EmoticonListener {

    @BindView(R.id.root_view)View rootView;
    @BindView(R.id.mask_view)View maskView;
    @BindView(R.id.iv_voice)ImageView ivVoice;
    @BindView(R.id.iv_emoji)ImageView ivEmoji;
    @BindView(R.id.audio_view)PublishAudioView audioView;
    @BindView(R.id.tv_send)TextView tvSend;
    @BindView(R.id.et_input)EmojiEditText etInput;
    @BindView(R.id.view_pager)ViewPager viewPager;
    @BindView(R.id.panel_view)KPSwitchPanelFrameLayout panelView;
    @BindView(R.id.bottom_container)LinearLayout bottomContainer;
    @BindView(R.id.iv_reverse_voice)View ivReverseVoice;

    private SquareFragmentPagerAdapter pagerAdapter;
    /**
     * Last panel requested: 0 for voice, 2 for emoji, and also the ViewPager index switched to; -1
     * means none yet, so the first click always takes the different-panel branch of switchPanel.
     */
    private int panelType = -1;
    /**
     * Set once the exit animation starts and never reset, so later back, mask or send calls cannot
     * start a second animation or finish twice.
     */
    private boolean exiting = false;
    /**
     * Duration in milliseconds shared by the enter and exit animations.
     */
    public final int animDuration = 300;
    /**
     * Full-strength backdrop colour; both animations interpolate between it and 0 (transparent).
     */
    private int translucentColor = ResourceUtils.getColor(R.color.black_translucent);

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_comment_input;
    }

    @Override
    protected void goBack() {
        exitWithAnimation();
    }

    @Override
    public int getThemeResId() {
        return R.style.TransparentTheme_NoTitle;
    }

    /**
     * The result is set before the exit animation starts, so it is already in place when finish
     * runs at the animation's end; audioRecordInfo may be null when only text was sent.
     */
    private void finishWithResult(String content, AudioRecordInfo audioRecordInfo) {
        Intent intent = new Intent();
        intent.putExtra("CommentText", content);
        intent.putExtra("AudioRecordInfo", audioRecordInfo);
        setResult(RESULT_OK, intent);
        exitWithAnimation();
    }

    @Override
    public boolean isSwipeBackDisabled() {
        return true;
    }

    private void setupViewPager() {
        pagerAdapter = new SquareFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps the icon highlight in step with swipes: page 0 highlights voice and any other page
        // highlights emoji.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIconSelection(position == 0 ? ivVoice : ivEmoji);
            }
        });
    }

    @OnClick(R.id.iv_emoji)
    public void onEmojiClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 209)) return;
        switchPanel(2, ivEmoji);
    }

    /**
     * Passing null clears both icons; passing one icon selects it and deselects the other.
     */
    private void updateIconSelection(View currentView) {
        ivVoice.setSelected(ivVoice == currentView);
        ivEmoji.setSelected(ivEmoji == currentView);
    }

    /**
     * Tapping the same type toggles the panel, and panelOpened is true only if the panel was
     * hidden before the tap. For example, with the emoji panel open and the input visible, a
     * second emoji tap gives panelOpened false, swaps to the keyboard and clears both icons.
     * Tapping a different type either just turns the page (panel already visible) or shows the
     * panel first and turns the page 100 ms later.
     */
    private void switchPanel(int currentType, View currentView) {
        boolean panelOpened = true;
        if (panelType == currentType) {
            panelOpened = !(panelView.getVisibility() == View.VISIBLE);
            if (etInput.getVisibility() == View.VISIBLE) {
                KPSwitchConflictUtil.switchPanelAndKeyboard(panelView, etInput);
            } else if (panelView.getVisibility() == View.VISIBLE) {
                panelView.setVisibility(View.GONE);
            } else {
                KPSwitchConflictUtil.showPanel(panelView);
            }
        } else {
            if (panelView.getVisibility() == View.VISIBLE) {
                viewPager.setCurrentItem(currentType);
            } else {
                KPSwitchConflictUtil.showPanel(panelView);
                viewPager.postDelayed(() -> {
                    viewPager.setCurrentItem(currentType);
                }, 100);
            }
            panelType = currentType;
        }
        updateIconSelection(panelOpened ? currentView : null);
    }

    @OnClick(R.id.iv_voice)
    public void oVoiceClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 204)) return;
        switchPanel(0, ivVoice);
    }

    /**
     * 更新发送是否可点击
     */
    private void updateSendEnabled() {
        // Send is enabled when the text has non-blank content or the clip view reports record info
        // while visible.
        tvSend.setEnabled(!StringUtils2.isBlank(etInput.getText()) || audioView.getAudioRecordInfoWithVisible() != null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setupInput();
        setupViewPager();

        // Runs after layout so the bar's real height is known. The bar starts pushed down by its
        // full height on a transparent backdrop, then the fraction runs from 1 to 0. With a height
        // of 400 and a fraction of 0.5, translationY is 200 and the colour is halfway between
        // transparent and translucentColor.
        ViewUtils.runOnGlobalLayout(bottomContainer, v -> {
            int height = bottomContainer.getHeight();
            bottomContainer.setTranslationY(height);
            rootView.setBackgroundColor(Color.TRANSPARENT);
            ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
            animator.addUpdateListener(animation -> {
                float fraction = (float) animation.getAnimatedValue();
                bottomContainer.setTranslationY(height * fraction);
                final int color = (int) AnimationUtils2.getEvaluator().evaluate(fraction, translucentColor, 0);
                rootView.setBackgroundColor(color);
            });
            animator.setDuration(animDuration);
            animator.start();
        });
    }

    /**
     * Finishing a recording through the recorder's next action sends at once, like the send
     * button.
     */
    @Override
    public void onNext(AudioRecordInfo recordInfo) {
        sendComment();
    }

    private void setupInput() {
        // Carriage returns and line feeds are filtered out so the comment stays on one line, and
        // the length is capped at 1000 characters.
        etInput.setFilters(new InputFilter[]{new ExcludeCharFilter('\r', '\n'), new InputFilter.LengthFilter(1000)});
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSendEnabled();
            }
        });
        // The hint from the caller replaces the layout's hint only when it is present and
        // non-empty.
        String hint = getIntent().getStringExtra("CommentHint");
        if (!TextUtils.isEmpty(hint)) {
            etInput.setHint(hint);
        }
        // The clip view stays hidden until onRecorded supplies a clip; deleting it from the view
        // re-checks the send button.
        audioView.setVisibility(View.GONE);
        audioView.setOnDeleteClickListener(v -> {
            updateSendEnabled();
        });
        updateSendEnabled();

        // 监听键盘显示事件
        KeyboardUtil.attach(activity, panelView, visible -> {
            if (visible) {
                updateIconSelection(null);
            }
        });

        // The caller picks the starting state: 0 opens the voice panel, 2 the emoji panel, and
        // anything else, including a missing extra (-1), focuses the input and shows the keyboard.
        // These calls go through the click handlers, including their isFastClick check.
        int inputStatus = getIntent().getIntExtra("InputStatus", -1);
        switch (inputStatus) {
            case 0:
                oVoiceClicked();
                break;
            case 2:
                onEmojiClicked();
                break;
            default:
                etInput.requestFocus();
                KeyboardUtil.showKeyboard(etInput);
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On back-key release, an open panel or keyboard is closed first and the event is
        // consumed; only when nothing is open does the key reach the superclass.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                if (closePanelIfOpen()) {
                    return true;
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onRecorded(AudioRecordInfo audioRecordInfo) {
        // Shows the new clip and enables send even when the text is empty.
        audioView.setVisibility(View.VISIBLE);
        audioView.setAudioRecordInfo(audioRecordInfo);
        updateSendEnabled();
    }

    @Override
    public void onReverseChanged(boolean show) {
        // Shows or hides the ivReverseVoice view with an animation, as the recorder reports.
        ViewUtils.setVisibleAnimated(ivReverseVoice, show);
    }

    @Override
    public void onRecordStarted() {

    }

    @Override
    public void onDeleted() {
        // The clip is removed before the send state is re-checked, so a clip-only comment disables
        // send.
        audioView.delete(false);
        updateSendEnabled();
    }

    @Override
    public void onRecordFailed() {
        // A failed recording removes any clip currently shown, using the clip view's own delete
        // path.
        if (audioView.getVisibility() == View.VISIBLE) {
            audioView.onDelClicked();
        }
    }

    @Override
    public void onEmoticonAction(Object object, int actionSrc, boolean realTime) {
        // The emoticon goes into the input only while the field is bound.
        if (etInput != null) {
            EmojiInserter.handleEmoticonAction(object, actionSrc, realTime, etInput);
        }
    }

    /**
     * 收起键盘并播放退出动画，动画结束后关闭页面
     */
    public void exitWithAnimation() {
        if (exiting){
            return;
        }
        exiting = true;
        KeyboardUtil.hideKeyboard(etInput);
        // Reverses the entry animation with the fraction running from 0 to 1: the bar slides down
        // by its height and the backdrop fades to transparent, then finish is called when the
        // animation ends.
        int height = bottomContainer.getHeight();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            bottomContainer.setTranslationY(height * fraction);
            final int color = (int) AnimationUtils2.getEvaluator().evaluate(fraction, translucentColor, 0);
            rootView.setBackgroundColor(color);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                CommentInputActivity.this.finish();
            }
        });
        animator.setDuration(animDuration);
        animator.start();

    }

    /**
     * Returns true and hides both the panel and the keyboard when either is showing; returns false
     * when nothing was open, so the caller can fall through.
     */
    private boolean closePanelIfOpen() {
        if (panelView.isKeyboardShowing() || panelView.getVisibility() == View.VISIBLE) {
            KPSwitchConflictUtil.hidePanelAndKeyboard(panelView);
            updateIconSelection(null);
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the window transition, because the slide-out has already played.
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.mask_view)
    public void onViewClicked() {
        // A mask tap dismisses the screen except while the voice page's recorder is running or a
        // recorded clip is shown.
        if (ViewUtils.isFastClick(new Object[0], this, 195)) return;
        AudioRecordFragment voiceFragment = (AudioRecordFragment)
                pagerAdapter.getFragmentAs(0);
        if (voiceFragment != null && voiceFragment.isRecorderRunning()) return;
        if (audioView.getVisibility() == View.VISIBLE) {
            return;
        }
        exitWithAnimation();
    }

    @OnClick(R.id.tv_send)
    public void onSendClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 214)) return;
        sendComment();
    }

    /**
     * 发送文本输入框，和发送语音信息
     */
    private void sendComment() {
        // The text is read before the field is cleared below; the audio info is read only from a
        // visible clip view.
        String text = etInput.getText().toString();

        //如果没有输入文字，并且音频框是隐藏状态，就不发送。
        if (StringUtils.isSpace(text) && audioView.getVisibility() != View.VISIBLE) {
            return;
        }

        AudioRecordInfo audioRecordInfo = null;
        if (audioView.getVisibility() == View.VISIBLE) {
            audioRecordInfo = audioView.getAudioRecordInfo();
        }

        // Clears the input; when a clip was attached, posts a RecordStateEvent and hides the clip
        // view before returning the result.
        etInput.setText("");
        if (audioView.getVisibility() == View.VISIBLE) {
            EventBus.getDefault().post(new RecordStateEvent());
            audioView.setVisibility(View.GONE);
        }

        finishWithResult(text, audioRecordInfo);
    }
}
