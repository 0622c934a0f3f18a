/*
 * Plays an article's voice clips in order as one timeline while a non-swipeable image pager
 * follows the current clip, shown as an overlay that grows out of a list item to fill the screen.
 * setArticleInfo lays the clips end to end, giving each a start and end in ms and summing them
 * into totalDuration. The seek bar's 0–1000 range maps onto that timeline in both directions:
 * playback callbacks turn clip-local positions into bar progress, and a finished drag is turned
 * back into a clip index and offset. enterFullscreen puts this view into a black FrameLayout in
 * the activity's content view at the item's rectangle, expands it and starts playback.
 * exitFullscreen shrinks it back and, 400 ms later, removes it, resets the player and runs the
 * exit callback. setItemRect and setItemSize must be called before either of these, and
 * ensureAdapter before setArticleInfo if images are to show.
 */
package com.ixrivex.android.module.square.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivex.android.app.AppConstants;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.android.module.square.adapter.ImagePreviewAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

import app.update.callback.UpdateCallback;
import app.update.callback.UpdateCallbackAdapter;
import app.media.player.MusicPlayer;
import app.session.TextFormatter;
import app.util.TaskRequestFactory;
import app.common.interfaces.VarargsConsumer;
import app.util2.MainThreadHandler;
import app.util2.AnimationUtils2;
import app.util2.ViewUtils;
import app.util2.ImmersiveUtils;
import com.transitionseverywhere.TransitionManager;

import java.util.List;

public class SquareSoundPictureVideoView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.click_view)
    View clickView;
    @BindView(R.id.current)
    TextView current;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.fullscreen)
    ImageView fullscreen;
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.btn_play)
    ImageView btnPlay;

    private AppCompatActivity activity;
    /**
     * Seek bar resolution: progress 500 stands for the midpoint of totalDuration.
     */
    private int maxProgress = 1000;
    private Handler handler;
    /**
     * A single shared instance, so cancelHideTask can remove exactly what scheduleAutoHide posted.
     */
    private Runnable hideBottomTask = new Runnable() {
        @Override
        public void run() {
            hideBottomLayout();
        }
    };

    private boolean paused;
    /**
     * Index into voiceExtras of the clip now playing, set from onResult and clamped before use.
     */
    private int currentVoiceIndex;
    private VarargsConsumer exitFullscreenCallback;
    private ImagePreviewAdapter imageAdapter;
    private ArticleInfo articleInfo;
    /**
     * Sum of every clip's length in ms, including substitute lengths for empty clips; rebuilt by
     * setArticleInfo.
     */
    private int totalDuration;
    /**
     * Screen x and y of the list item, used as the start point of the expand animation and the end
     * point of the shrink.
     */
    private int[] itemRect;
    /**
     * Width and height of the list item, used together with itemRect.
     */
    private int[] itemSize;
    private List<VoiceExtra> voiceExtras;
    /**
     * Passed to MusicPlayer on each play call, so these callbacks drive the pager, seek bar and
     * time label.
     */
    private UpdateCallback playbackListener = new UpdateCallbackAdapter() {
        @Override
        public void onResult(MusicPlayer.PlayQueue playQueue, int index) {
            paused = true;
            // Keeps the pager on the image for the clip that started, scrolling smoothly for any
            // clip but the first.
            viewPager.setCurrentItem(index, index != 0);
            currentVoiceIndex = index;
        }

        @Override
        public void onCancel() {
            resetPlayer();
        }

        @Override
        public void onFinish() {
            resetPlayer();
        }

        @Override
        public void onPhaseChange(int currentPos, int bufPos, int totalDuration) {
            // Clamps the index into the list before get() so a stale index cannot read past either
            // end.
            if (currentVoiceIndex < 0) currentVoiceIndex = 0;
            if (currentVoiceIndex > voiceExtras.size() - 1) currentVoiceIndex = voiceExtras.size() - 1;
            VoiceExtra voiceExtra = voiceExtras.get(currentVoiceIndex);
            // Turns a clip-local position into a timeline position: if the clip starts at 3000 and
            // currentPos is 500, the result is 3500, and with totalDuration 10000 the bar is set
            // to 350.
            currentPos = voiceExtra.start + currentPos;
            // Float math keeps the fraction; integer division would round it to 0 until the very
            // end.
            int playProgress = (int) ((currentPos * 1F / SquareSoundPictureVideoView.this.totalDuration) * maxProgress);
            seekBar.setProgress(playProgress);
            current.setText(TextFormatter.INSTANCE.formatDurationMs(currentPos));
        }
    };

    public SquareSoundPictureVideoView(Context context) {
        this(context, null);
    }

    public SquareSoundPictureVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareSoundPictureVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The activity supplies immersive mode and the content view that hosts the overlay.
        activity = (AppCompatActivity) ViewUtils.getActivityOrTop(context);
        initViews();
    }

    private void initViews() {
        SquareSoundPictureVideoView.inflate(getContext(), R.layout.view_square_sound_picture_video, this);
        ButterKnife.bind(this);
        handler = MainThreadHandler.getHandler();
        // Swiping is off, so the page changes only through playback callbacks and resets.
        viewPager.setCanScroll(false);
        seekBar.setMax(maxProgress);
        seekBar.setOnSeekBarChangeListener(this);
    }

    private ViewGroup getViewGroup() {
        // The activity's content view is the parent of the full-screen overlay.
        return (ViewGroup) activity.findViewById(android.R.id.content);
    }

    private void animateOutBottomLayout() {
        AnimationUtils2.cancelAnimations(layoutBottom);
    }

    private void hideBottomLayout() {
        ViewUtils.fadeOutGone(layoutBottom);
    }

    /**
     * 退出播放，内容复位
     */
    private void resetPlayer() {
        // Cancels the pending hide before the bar is hidden, so a stale task cannot act later;
        // then the pager, time labels and play icon go back to their initial state.
        animateOutBottomLayout();
        cancelHideTask();
        viewPager.setCurrentItem(0, false);
        current.setText(R.string.zero_second_minute_format);
        layoutBottom.setVisibility(GONE);
        btnPlay.setImageResource(R.drawable.ic_sound_picture_play);
        total.setText(TextFormatter.INSTANCE.formatDurationMs(totalDuration));
        paused = false;
    }

    private void hidePlayButton() {
        AnimationUtils2.cancelAnimations(btnPlay);
    }

    public void enterFullscreen() {
        // 全屏观看视频
        // 1. 动画放大到全屏
        ImmersiveUtils.enterFullScreen(activity);
        ViewGroup viewGroup = getViewGroup();
        // Any other instance already full-screen in this content view is found by the shared id
        // and closed before this one takes that id.
        exitFullscreenInGroup(viewGroup, R.id.fullscreen_id);
        setId(R.id.fullscreen_id);
        // Focus and a key listener let the back key leave full screen.
        setupKeyListener();
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setBackgroundColor(0xff000000);
        // The view first sits at the item's exact size and position, so the transition below grows
        // it from the list item.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(itemSize[0], itemSize[1]);
        flp.setMargins(itemRect[0], itemRect[1], 0, 0);
        frameLayout.addView(this, flp);
        viewGroup.addView(frameLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ivBack.setVisibility(GONE);
        // Posted so the start layout is in place before the transition; the layout params then
        // change to fill the screen, and onPlayerClicked starts playback.
        postDelayed(() -> {
            TransitionManager.beginDelayedTransition(frameLayout, TaskRequestFactory.buildWorkRequest());
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.gravity = Gravity.CENTER;
            this.setLayoutParams(layoutParams);
            ivBack.setVisibility(VISIBLE);
            onPlayerClicked();
        }, 0);
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    @OnClick(R.id.iv_back)
    public void onBackClicked() {
        // Returns early when isFastClick reports a repeated click; each handler passes its own
        // key.
        if (ViewUtils.isFastClick(new Object[0], this, 246)) {
            return;
        }
        exitFullscreen();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes any pending hide so it does not run against a view that has left the window.
        cancelHideTask();
    }

    @OnClick(R.id.fullscreen)
    public void onFullscreenClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 241)) {
            return;
        }
        // The fullscreen button closes the overlay too, just as the back button does.
        exitFullscreen();
    }

    @OnClick(R.id.btn_play)
    public void onPlayerClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 215)) {
            return;
        }

        // 1. 播放音频 -- 倒计时
        // 2. 暂停
        // 3. 恢复
        if (MusicPlayer.getFastInstance().isCurrentArticle(articleInfo)) {
            if (MusicPlayer.getFastInstance().isPlayingArticle(articleInfo)) {
                // 正在播放的暂停
                MusicPlayer.getFastInstance().pause();
                btnPlay.setImageResource(R.drawable.ic_sound_picture_play);
                paused = true;
            } else {
                // 暂停 -> 恢复
                MusicPlayer.getFastInstance().resume();
                btnPlay.setImageResource(R.drawable.ic_sound_picture_pause);
            }
        } else {
            viewPager.setVisibility(VISIBLE);
            btnPlay.setImageResource(R.drawable.ic_sound_picture_pause);
            MusicPlayer.getFastInstance().play(articleInfo, playbackListener);
        }
        // Every tap restarts the 2.5 s countdown before the bottom bar hides.
        scheduleAutoHide();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Keeps the bar visible for the whole drag; onStopTrackingTouch reschedules the hide.
        cancelHideTask();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // 切换进度
        int progress = seekBar.getProgress();
        // Maps bar progress to ms: progress 250 with totalDuration 8000 gives 2000, which
        // locateVoice splits into a clip index and an offset inside that clip.
        int length = (int) (progress * 1.0F * totalDuration / maxProgress);
        int[] pair = locateVoice(length);
        // The paused state is read before play() is called, and the player is paused again
        // afterwards, so seeking while paused stays paused.
        boolean paused = MusicPlayer.getFastInstance().isPausedState();
        MusicPlayer.getFastInstance().play(articleInfo, playbackListener, pair[0], pair[1]);
        if (paused) {
            MusicPlayer.getFastInstance().pause();
        }
        current.setText(TextFormatter.INSTANCE.formatDurationMs(length));
        scheduleAutoHide();
    }

    @OnClick(R.id.click_view)
    public void onViewClick() {
        // 显示/隐藏底部控制栏
        if (ViewUtils.isFastClick(new Object[0], this, 199)) {
            return;
        }

        animateOutBottomLayout();
        // Toggles the bar: showing it starts the auto-hide countdown, while hiding it leaves any
        // pending hide task posted.
        if (layoutBottom.getVisibility() != VISIBLE) {
            layoutBottom.setVisibility(VISIBLE);
            scheduleAutoHide();
        } else {
            layoutBottom.setVisibility(GONE);
        }
    }

    public void setArticleInfo(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
        // Images are applied only if ensureAdapter already created the adapter.
        if (imageAdapter != null) {
            imageAdapter.setImages(articleInfo.getImageInfos());
        }

        totalDuration = 0;
        voiceExtras = articleInfo.getVoiceExtras();
        if (voiceExtras == null) {
            voiceExtras = articleInfo.getVoiceExtrasFromVoices();
        }

        // Lays clips end to end on the objects in the article's list: lengths 3000 and 2000 give
        // ranges 0–3000 and 3000–5000 and a total of 5000. An empty or zero-length clip counts as
        // AppConstants.retryDelayMs.
        for (VoiceExtra voiceExtra : voiceExtras) {
            voiceExtra.start = totalDuration;
            int duration = voiceExtra.duration;
            if (voiceExtra.isEmpty()
                    || duration == 0) {
                duration = AppConstants.retryDelayMs;
            }
            voiceExtra.end = voiceExtra.start + duration;
            totalDuration = voiceExtra.end;
        }
        // Runs after the sum so the total label shows the new duration.
        resetPlayer();
    }

    public void setExitFullscreenCallback(VarargsConsumer exitFullscreenCallback) {
        this.exitFullscreenCallback = exitFullscreenCallback;
    }

    public void setItemRect(int[] itemRect) {
        this.itemRect = itemRect;
    }

    public void setItemSize(int[] itemSize) {
        this.itemSize = itemSize;
    }

    public void exitFullscreen() {
        ivBack.setVisibility(GONE);
        ViewGroup viewGroup = getViewGroup();
        // Animates the view back to the item's rectangle in the same parent it was expanded in.
        TransitionManager.beginDelayedTransition(viewGroup);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.getLayoutParams();
        layoutParams.setMargins(itemRect[0], itemRect[1], 0, 0);
        layoutParams.width = itemSize[0];
        layoutParams.height = itemSize[1];
        layoutParams.gravity = Gravity.NO_GRAVITY;
        this.setLayoutParams(layoutParams);
        // Removal waits 400 ms so the shrink transition can play first.
        postDelayed(() -> {
            detachFromContainer(viewGroup);
        }, 400);
    }

    public void hideControls() {
        layoutBottom.setVisibility(GONE);
        ivBack.setVisibility(GONE);
    }

    public void ensureAdapter() {
        if (imageAdapter == null) {
            imageAdapter = new ImagePreviewAdapter(getContext());
            viewPager.setAdapter(imageAdapter);
        }
    }

    public void setupKeyListener() {
        // The view must hold focus to receive key events; reacting only to ACTION_DOWN makes one
        // back press close it once.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                exitFullscreen();
                return true;
            }
            return false;
        });
    }

    public void scheduleAutoHide() {
        // Cancelling first leaves at most one hide task pending.
        cancelHideTask();
        handler.postDelayed(hideBottomTask, 2500);
    }

    /**
     * Returns {clip index, offset in clip} for a timeline position. The bounds are inclusive, so a
     * shared boundary goes to the earlier clip: 3000 against 0–3000 and 3000–5000 gives {0, 3000}.
     * A position past every clip gives the last clip at offset 0.
     */
    private int[] locateVoice(int progress) {
        for (int i = 0; i < voiceExtras.size(); i++) {
            VoiceExtra voiceExtra = voiceExtras.get(i);
            if (progress >= voiceExtra.start
                    && progress <= voiceExtra.end) {
                return new int[]{i, progress - voiceExtra.start};
            }
        }
        return new int[]{voiceExtras.size() - 1, 0};
    }

    public void cancelHideTask() {
        handler.removeCallbacks(hideBottomTask);
    }

    private void detachFromContainer(ViewGroup viewGroup) {
        // Leaves immersive mode, resets the player, then removes both this view and the black
        // FrameLayout created in enterFullscreen before notifying the owner.
        ImmersiveUtils.exitFullScreen(activity);
        MusicPlayer.getFastInstance().reset();
        if (getParent() != null) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.removeView(this);
            viewGroup.removeView(parent);
        }
        if (exitFullscreenCallback != null) {
            exitFullscreenCallback.accept();
        }
    }

    private void exitFullscreenInGroup(ViewGroup viewGroup, int fullscreenId) {
        SquareSoundPictureVideoView fullscreenView = viewGroup.findViewById(fullscreenId);
        // A found view with no parent is left alone.
        if (fullscreenView != null
                && fullscreenView.getParent() != null) {
            fullscreenView.exitFullscreen();
        }
    }
}
