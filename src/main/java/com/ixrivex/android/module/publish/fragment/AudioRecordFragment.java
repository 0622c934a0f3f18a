/*
 * Drives a single-take voice recorder page: the record button moves between starting a recording,
 * stopping it into an audition state, and toggling playback of the finished take through
 * StreamPlayer, with an optional accompaniment track on BackgroundPlayer. The current take lives
 * in audioRecordInfo, where null means no take, and updateViewState redraws every control from
 * that field plus the config. The recorder's listener feeds elapsed seconds, volume levels and the
 * final result into onRecordFinished, which checks the take and passes it to an
 * AudioRecordListener found on this fragment, its parent or its activity. The reverse-voice
 * switch, voice-change panel and accompaniment panel edit the take and restart playback, while
 * EventBus events can clear the take or toggle the mask.
 */
package com.ixrivex.android.module.publish.fragment;

import app.util2.ToastUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.ixrivex.android.module.publish.activity.PublishActivity;
import com.ixrivex.android.module.publish.bean.AccompanyInfo;
import com.ixrivex.android.module.publish.bean.AudioRecordFragConfig;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.android.module.publish.view.AccompanySelectView;
import com.ixrivex.android.module.publish.view.AudioRecordButtonView;
import com.ixrivex.android.module.publish.view.ChangeVoiceView;
import com.ixrivex.android.widget.sw.BetterSwitch;
import com.ixrivex.awoo.R;
import com.ixrivex.soundtouch.SoundEffectInfo;

import app.util.AudioFiles;
import app.base.common.data.event.MaskVisibilityEvent;
import app.base.common.data.event.RecordStateEvent;
import app.net.observer.EmptyObserver;
import app.session.TextFormatter;
import app.media.player.BackgroundPlayer;
import app.media.player.MusicPlayer;
import app.media.player.StreamPlayer;
import app.update.callback.UpdateCallback;
import app.update.callback.UpdateCallbackAdapter;
import app.audio.storage.VolumeSampleCounter;
import app.publish.record.AudioRecordListener;
import app.publish.record.RecordFragmentCallback;
import app.mvp.fragment.BaseFragment2;
import app.common.interfaces.Consumer;
import app.util2.ColorUtils2;
import app.util2.PermissionUtils2;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.StringUtils2;

import app.util2.ViewUtils;
import mp3.recorder.Mp3Recorder;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener given to both optional panels in setupVoicePanel: accept receives
 * accompaniment choices, and onVoicePreview and onVoiceChanged are the voice-effect callbacks.
 */
public class AudioRecordFragment extends BaseFragment2 implements RecordFragmentCallback,
        Consumer<AccompanyInfo> {

    @BindView(R.id.btn_audio_record)
    AudioRecordButtonView btnAudioRecord;
    @BindView(R.id.chronometer)
    TextView chronometer;
    @BindView(R.id.tv_record_tip)
    TextView tvRecordTip;
    @BindView(R.id.mask_view)
    TextView maskView;
    @BindView(R.id.tv_audio_delete)
    ImageView tvAudioDelete;
    @BindView(R.id.tv_audio_next)
    ImageView tvAudioNext;
    @BindView(R.id.space_view)
    View spaceView;
    /**
     * Covers the page while reversal or analysis runs; updateViewState, hideMask and the
     * hideMaskDelayed timer hide it again.
     */
    @BindView((R.id.transparent_mask_view))
    View transparentMaskView;

    @BindView(R.id.reverse_voice_container)
    View reverseVoiceContainer;
    @BindView(R.id.sw_reverse_voice)
    BetterSwitch swReverseVoice;

    /**
     * Created in setupRecorder, so it stays null until onViewCreated has run.
     */
    Mp3Recorder recorder;

    /**
     * setupVoicePanel creates at most one of changeVoiceView and accompanySelectView; both stay
     * null when neither config branch applies.
     */
    @Nullable
    ChangeVoiceView changeVoiceView;

    @Nullable
    AccompanySelectView accompanySelectView;

    /**
     * Receives take events; set by setRecordListener or, if still null at setup, looked up from
     * the parent fragment and then the activity.
     */
    AudioRecordListener recordListener;

    private AudioRecordFragConfig config;
    /**
     * Pending 400 ms mask-hide timer; hideMaskDelayed disposes any earlier one so only the latest
     * fires.
     */
    private Disposable progressDisposable;
    /**
     * Marks a pending reverse playback; hideMaskDelayed consumes it to play once the reversed file
     * is ready.
     */
    private boolean reverseVoice;
    /**
     * Current take; every view-state decision depends on whether it is null.
     */
    private AudioRecordInfo audioRecordInfo;
    /**
     * Shared StreamPlayer callback: shows remaining seconds while playing and, when playback
     * finishes, restores the take's view and resets the accompaniment player so it does not
     * outlast the voice track.
     */
    private UpdateCallback playCallback = new UpdateCallbackAdapter() {
        @Override
        public void onPhaseChange(int getId, int getTime, int getRemain) {
            // Player callbacks can arrive after the views are unbound, so UI writes are gated on
            // isSupportVisible().
            if (isSupportVisible()) {
                chronometer.setText(TextFormatter.INSTANCE.formatSecondsShort(getRemain));
            }
        }

        @Override
        public void onDone() {
            updateViewState();
            BackgroundPlayer.getBasePlayer().reset();
        }
    };

    /**
     * Resets the stream player only when a take existed, then drops the take, clears the voice
     * panel's raw source and notifies the listener.
     */
    private void deleteRecord() {
        if (audioRecordInfo != null) {
            StreamPlayer.getBasePlayer().reset();
        }
        audioRecordInfo = null;
        if (changeVoiceView != null) {
            changeVoiceView.setRawAudioRecordInfo(null);
        }
        updateViewState();

        if (recordListener != null) {
            recordListener.onDeleted();
        }
    }

    private void onNextClicked() {
        if (recordListener != null) {
            recordListener.onNext(audioRecordInfo);
        }
    }

    private void playRecord() {
        if (audioRecordInfo != null) {
            togglePlayback(audioRecordInfo.getPlaybackPath());
        }
    }

    /**
     * Three-way switch for the main button: while recording, stop and move to audition; with a
     * take, toggle its playback; otherwise request storage and audio permission and start
     * recording only from the grant callback.
     */
    private void onRecordButtonClicked() {
        if (recorder.isRecording()) {
            startAudition();
        } else {
            if (audioRecordInfo != null) {
                playRecord();
            } else {
                PermissionUtils2.requestStorageAndAudio(activity, event -> startRecording());
            }
        }
    }

    /**
     * Replaces the placeholder spaceView with one panel chosen by config; showCountdown takes
     * priority over lyricsOnly, and when neither is set the placeholder is only hidden.
     */
    private void setupVoicePanel() {
        if (config.showCountdown) {
            changeVoiceView = new ChangeVoiceView(activity);
            ViewUtils.replaceView(spaceView, changeVoiceView);
            changeVoiceView.setOnChangeVoiceListener(this);
            if (!TextUtils.isEmpty(config.title)) {
                changeVoiceView.setChangeVoiceName(config.title);
            }
        } else if (config.lyricsOnly) {
            accompanySelectView = new AccompanySelectView(activity);
            ViewUtils.replaceView(spaceView, accompanySelectView);
            accompanySelectView.setOnSelectListener(this);
        } else {
            spaceView.setVisibility(View.GONE);
        }
    }

    /**
     * Priority is an explicitly set listener first, then the parent fragment, then the activity;
     * each lookup runs only while nothing has been found yet.
     */
    private void resolveRecordListener() {
        if (recordListener == null) {
            bindRecordListener(getParentFragment());
            if (recordListener == null) {
                bindRecordListener(activity);
            }
        }
    }

    /**
     * Must run after setupVoicePanel because it styles whichever panel was created; with
     * showWaveform the chronometer turns white and the delete icon gets a white fill at 10% alpha.
     */
    private void applyConfigUi() {
        if (config.showWaveform) {
            if (changeVoiceView != null) {
                changeVoiceView.clearBackground();
            }
            chronometer.setTextColor(Color.WHITE);
            ViewUtils.setBackgroundFill(tvAudioDelete, ColorUtils2.withAlpha(0.1f, Color.WHITE));
        }
        if (accompanySelectView != null) {
            accompanySelectView.updateBackground(config.showWaveform);
        }
    }

    private void setupRecorder() {
        // The root view's height is taken from config.startOffset.
        ViewUtils.setLayoutHeight(rootView, config.startOffset);
        resolveRecordListener();
        // The PublishActivity media type overwrites config.enableAccompany here, before maskView's
        // visibility reads it below; types 0 and 2 enable it and any other value disables it.
        if (activity instanceof PublishActivity) {
            int sendType = ((PublishActivity) activity).getMediaType();
            config.enableAccompany = sendType == 2 || sendType == 0;
        }

        recorder = new Mp3Recorder();
        recorder.setTimeout(config.maxDurationSeconds);
        // A single pause offset is passed only for a positive delayMillis; zero or a negative
        // value leaves the recorder's defaults in place.
        if (config.delayMillis > 0) {
            recorder.setPauseOffsets(new int[]{config.delayMillis});
        }
        recorder.setListener(new VolumeSampleCounter() {
            @Override
            public void onReady() {
                if (isSupportVisible()) {
                    startAudition();
                }
            }

            @Override
            protected void onElapsedSecond(int count) {
                if (isSupportVisible()) {
                    chronometer.setText(TextFormatter.INSTANCE.formatSecondsShort(count));
                }
            }

            @Override
            public void onResult(boolean cancel) {
                // The final result reaches onRecordFinished only while the page is visible.
                if (isSupportVisible()) {
                    onRecordFinished(cancel);
                }
            }

            @Override
            public void onLevel(double volume, double step) {
                super.onLevel(volume, step);
                if (isSupportVisible()) {
                    btnAudioRecord.setProgress(volume);
                }
            }

            // Not gated on visibility: updateViewState checks that itself, and the listener hears
            // of the failure even while the page is hidden.
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                updateViewState();
                if (recordListener != null) {
                    recordListener.onRecordFailed();
                }
            }
        });
        // The blocking mask shows whenever accompaniment is disabled.
        maskView.setVisibility(config.enableAccompany ? View.GONE : View.VISIBLE);
        swReverseVoice.setOnCheckedChangeListener((buttonView, isChecked) -> onReverseVoiceChanged(isChecked));
        // Panel creation must come before applyConfigUi, which styles the created panel.
        setupVoicePanel();
        applyConfigUi();
        updateViewState();
    }

    public static AudioRecordFragment newDefaultInstance() {
        return newInstance(new AudioRecordFragConfig());
    }

    /**
     * Resumes the accompaniment if BackgroundPlayer already holds its URL but is paused, and
     * otherwise starts that URL from the beginning; a take without accompaniment leaves the player
     * alone.
     */
    private void prepareAccompany() {
        if (audioRecordInfo != null && audioRecordInfo.hasAccompany()) {
            final String accompanyUrl = audioRecordInfo.accompanyInfo.url;
            if (BackgroundPlayer.getBasePlayer().isCurrentSource(accompanyUrl)) {
                if (!BackgroundPlayer.getBasePlayer().isPlayingUrl(accompanyUrl)) {
                    BackgroundPlayer.getBasePlayer().start();
                }
            } else {
                BackgroundPlayer.getBasePlayer().play(accompanyUrl);
            }
        }
    }

    /**
     * Silences both players so nothing plays into the recording, drops any previous take, and
     * records into a new path every time.
     */
    private void startRecording() {
        StreamPlayer.getBasePlayer().reset();
        MusicPlayer.getDefaultInstance().reset();
        audioRecordInfo = null;
        // Fully qualified because the imported AudioFiles is a different class, the one used for
        // reversal and duration.
        recorder.setFilePath(app.audio.storage.AudioFiles.createWavPath());
        recorder.start();

        if (recordListener != null) {
            recordListener.onRecordStarted();
        }
        tvRecordTip.setText(R.string.click_finish_audio_record);
        btnAudioRecord.setStopState();
    }

    /**
     * After 400 ms on the main thread, hides the transparent mask and, if a reverse playback is
     * pending, clears the flag before playing so a later timer cannot replay it.
     */
    private void hideMaskDelayed() {
        if (progressDisposable != null) {
            progressDisposable.dispose();
            progressDisposable = null;
        }

        Observable.timer(400, TimeUnit.MILLISECONDS)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new EmptyObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the handle lets the next call or onDestroyView cancel this
                        // timer.
                        progressDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        transparentMaskView.setVisibility(View.GONE);
                        if (reverseVoice) {
                            reverseVoice = false;
                            playRecord();
                        }
                    }
                });
    }

    private void startAudition() {
        recorder.stop();
        tvRecordTip.setText(R.string.click_audio_audition);
        btnAudioRecord.setPlayState();
    }

    @Nullable
    public AccompanySelectView getAccompanySelectView() {
        return accompanySelectView;
    }

    public AudioRecordInfo getAudioRecordInfo() {
        return audioRecordInfo;
    }

    /**
     * The null check covers calls made before onViewCreated has created the recorder.
     */
    public boolean isRecorderRunning() {
        return recorder != null && recorder.isRecording();
    }

    /**
     * Redraws every control from audioRecordInfo and config. With no take: start state, delete and
     * next hidden, panels INVISIBLE so they keep their layout space. With a take: play state and
     * duration shown, delete visible only under enableReverb, next only under
     * enableEarphoneMonitor, and the reverse container only under autoPlay.
     */
    public void updateViewState() {
        if (!isSupportVisible()) return;
        transparentMaskView.setVisibility(View.GONE);
        if (audioRecordInfo == null) {
            tvRecordTip.setText(R.string.click_audio_record);
            btnAudioRecord.setEnabled(true);
            btnAudioRecord.setStartState();
            tvAudioDelete.setVisibility(View.GONE);
            tvAudioNext.setVisibility(View.GONE);
            chronometer.setText(null);
            if (changeVoiceView != null) {
                changeVoiceView.setVisibility(View.INVISIBLE);
            }
            if (accompanySelectView != null) {
                accompanySelectView.setVisibility(View.INVISIBLE);
            }

            // Under autoPlay, a checked reverse switch is unchecked silently and both panels are
            // re-enabled here, matching what onReverseVoiceChanged(false) would do to them.
            if (config.autoPlay) {
                reverseVoiceContainer.setVisibility(View.GONE);
                if (swReverseVoice.isChecked()) {
                    swReverseVoice.setCheckedSilent(false);
                    if (changeVoiceView != null) {
                        changeVoiceView.setEnabled(true);
                    }
                    if (accompanySelectView != null) {
                        accompanySelectView.setEnabled(true);
                    }
                }
            }
        } else {
            tvRecordTip.setText(R.string.click_audio_audition);
            btnAudioRecord.setEnabled(true);
            btnAudioRecord.setPlayState();

            if (config.enableReverb) {
                tvAudioDelete.setVisibility(View.VISIBLE);
            }
            if (config.enableEarphoneMonitor) {
                tvAudioNext.setVisibility(View.VISIBLE);
            }
            chronometer.setText(TextFormatter.INSTANCE.formatSecondsShort(audioRecordInfo.getDurationSeconds()));
            if (changeVoiceView != null) {
                changeVoiceView.setVisibility(View.VISIBLE);
            }
            if (accompanySelectView != null) {
                accompanySelectView.setVisibility(View.VISIBLE);
            }
            reverseVoiceContainer.setVisibility(config.autoPlay ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Locks the button and covers the page with the transparent mask until hideMask or
     * updateViewState removes it.
     */
    public void showAnalysing() {
        if (!isSupportVisible()) return;
        btnAudioRecord.setAnalysisState();
        tvRecordTip.setText(R.string.record_finish_analysing);
        btnAudioRecord.setEnabled(false);
        transparentMaskView.setVisibility(View.VISIBLE);
    }

    /**
     * The take is dropped even while the page is hidden; its views are refreshed here only while
     * it is visible.
     */
    public void clearRecord() {
        audioRecordInfo = null;
        if (isSupportVisible()) {
            if (changeVoiceView != null) {
                changeVoiceView.setRawAudioRecordInfo(null);
            }
            updateViewState();
        }
    }

    public void hideMask() {
        if (!isSupportVisible()) return;
        transparentMaskView.setVisibility(View.GONE);
        btnAudioRecord.stopMoveAnimation(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_record;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from creation to destruction, so events can arrive while no view is bound.
        EventBus.getDefault().register(this);
        final Bundle args = getArguments();
        if (args != null) {
            config = args.getParcelable("AudioRecordFragConfig");
        }
        // A missing or null parcel falls back to defaults, so config is never null after onCreate.
        if (config == null) {
            config = new AudioRecordFragConfig();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Stops playback, resets the recorder and cancels a pending mask timer before
        // super.onDestroyView runs.
        StreamPlayer.getBasePlayer().reset();
        recorder.reset();
        if (progressDisposable != null) {
            progressDisposable.dispose();
            progressDisposable = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecordStateEvent event) {
        // Any RecordStateEvent clears the current take, whatever the event holds.
        clearRecord();
    }

    @OnClick({R.id.tv_audio_next, R.id.tv_audio_delete, R.id.btn_audio_record, R.id.mask_view, R.id.transparent_mask_view})
    public void onViewClicked(View view) {
        if (ViewUtils.isFastClick(new Object[]{view}, this, 371)) {
            return;
        }
        // Clicks on the mask and transparent mask arrive here but match no case, so those views
        // only absorb taps while shown.
        switch (view.getId()) {
            case R.id.btn_audio_record:
                onRecordButtonClicked();
                break;
            case R.id.tv_audio_delete:
                deleteRecord();
                break;
            case R.id.tv_audio_next:
                onNextClicked();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A positive recordMode is used as the root background drawable resource; zero keeps the
        // layout's own background.
        if (config.recordMode > 0) {
            view.setBackgroundResource(config.recordMode);
        }
        setupRecorder();
    }

    /**
     * Accepts a direct implementer or a ListenerProvider; any other target, null included, leaves
     * recordListener unchanged.
     */
    private void bindRecordListener(Object target) {
        if (target instanceof AudioRecordListener) {
            recordListener = (AudioRecordListener) target;
        } else if (target instanceof ListenerProvider) {
            recordListener = ((ListenerProvider) target).getRecordListener();
        }
    }

    /**
     * Ignored while hidden. Rotates the button icon, locks both panels while reverse is on,
     * applies the choice to any take and notifies the listener.
     */
    private void onReverseVoiceChanged(boolean isChecked) {
        if (!isSupportVisible()) return;
        btnAudioRecord.rotateIcon(isChecked);
        if (accompanySelectView != null) {
            accompanySelectView.setEnabled(!isChecked);
        }
        if (changeVoiceView != null) {
            changeVoiceView.setEnabled(!isChecked);
        }
        if (audioRecordInfo != null) {
            applyReverseVoice(audioRecordInfo, isChecked);
        }
        if (recordListener != null) {
            recordListener.onReverseChanged(isChecked);
        }
    }

    public void setAudioRecordInfo(AudioRecordInfo audioRecordInfo) {
        // The whole call is ignored while the page is not visible, so the take is not stored
        // either.
        if (!isSupportVisible()) return;
        if (audioRecordInfo == null) {
            clearRecord();
        } else {
            this.audioRecordInfo = audioRecordInfo;
            updateViewState();
            if (changeVoiceView != null) {
                changeVoiceView.setAudioRecordInfo(audioRecordInfo);
            }
            if (accompanySelectView != null) {
                // The accompaniment panel is set to match the take's own accompaniment.
                accompanySelectView.selectAccompany(audioRecordInfo.accompanyInfo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MaskVisibilityEvent event) {
        // maskView is null after unbind, while this fragment stays registered until onDestroy.
        if (maskView == null) return;
        if (event.isVisible(2)) {
            maskView.setVisibility(View.GONE);
        } else {
            maskView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Three cases on StreamPlayer: same source and playing pauses voice and accompaniment; same
     * source but paused resumes both; another source or none plays this path from the start. The
     * first tap after recording takes the third branch, the second pauses, the third resumes.
     */
    public void togglePlayback(String playbackPath) {
        if (StreamPlayer.getBasePlayer().isCurrentSource(playbackPath)) {
            if (StreamPlayer.getBasePlayer().isPlayingUrl(playbackPath)) {
                StreamPlayer.getBasePlayer().pause();
                BackgroundPlayer.getBasePlayer().pause();
                btnAudioRecord.setPlayState();
            } else {
                StreamPlayer.getBasePlayer().start(playCallback);
                prepareAccompany();
                btnAudioRecord.setStopState();
            }
        } else {
            StreamPlayer.getBasePlayer().play(playbackPath, playCallback);
            prepareAccompany();
            btnAudioRecord.setStopState();
        }
    }

    public static AudioRecordFragment newInstance(AudioRecordFragConfig config) {
        final Bundle args = new Bundle();
        // The key must match the one onCreate reads back.
        args.putParcelable("AudioRecordFragConfig", config);
        final AudioRecordFragment fragment = new AudioRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setRecordListener(AudioRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * The first support-visible dispatch is posted after onViewCreated (as Fragmentation does), so
     * the updateViewState of setupRecorder returned early; the page's state is shown here, as is a
     * take cleared while the page was hidden. A running take keeps its views.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (!isRecorderRunning()) {
            updateViewState();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Asks for permissions up front with no callback; recording still waits on its own request
        // in onRecordButtonClicked.
        PermissionUtils2.requestStorageAndAudio(activity, null);
    }

    /**
     * Covers the page and stores the choice on the take, then either stops playback (off) or makes
     * sure a reversed file exists (on) before hideMaskDelayed lifts the mask and, with the flag
     * set, plays it.
     */
    private void applyReverseVoice(AudioRecordInfo recordInfo, boolean isChecked) {
        transparentMaskView.setVisibility(View.VISIBLE);
        recordInfo.reverseVoice = isChecked;
        if (!isChecked) {
            StreamPlayer.getBasePlayer().reset();
            reverseVoice = false;
        } else {
            reverseVoice = true;
            // Reversal runs only when the reversed file is missing; an existing file goes straight
            // to the mask timer below.
            if (!FileUtils.isFileExists(recordInfo.getReversePath())) {
                RxUtils.fromCallable(() -> {
                    AudioFiles.reverseWav(recordInfo.rawLocalPath, recordInfo.reversePath);
                    return recordInfo.reversePath;
                })
                        .compose(RxUtils.mainThreadTransformer())
                        .subscribe(new EmptyObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Handed to the base fragment's disposable tracking.
                                addDisposable(d);
                            }

                            @Override
                            public void onNext(String s) {
                                hideMaskDelayed();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // On failure the flag is cleared, so the mask lifts without
                                // playback.
                                reverseVoice = false;
                                hideMaskDelayed();
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        });
                // Returns so the mask timer is started only from the async callbacks.
                return;
            }
        }
        hideMaskDelayed();
    }

    public void onRecordFinished(boolean cancel) {
        if (chronometer == null) return; // views already unbound
        // A cancelled result is rejected only when keepScreenOn is set; otherwise a cancelled take
        // is measured like any other.
        if (config.keepScreenOn && cancel) {
            showErrorAndDelete(getResources().getString(R.string.record_voice_too_small), recorder.getFilePath());
            updateViewState();
            if (recordListener != null) {
                recordListener.onRecordFailed();
            }
            return;
        } else {
            AudioRecordInfo recordInfo = new AudioRecordInfo(recorder.getFilePath());
            // Duration is read from the recorded file in milliseconds.
            recordInfo.duration = AudioFiles.getDurationMs(recordInfo.localPath);

            final int duration = recordInfo.getRawDurationSeconds();

            // config.channelCount works as the minimum length in whole seconds: with 3, a 2-second
            // take gets the x-seconds message formatted with 3 and its file is deleted; with 1,
            // the plain too-short text is used.
            if (duration < config.channelCount) {
                final String errorMessage = config.channelCount == 1 ? ResourceUtils.getString2(R.string.record_time_is_too_short) :
                        StringUtils2.format(ResourceUtils.getString2(R.string.record_time_cannot_be_less_than_x_seconds), config.channelCount);
                showErrorAndDelete(errorMessage, recordInfo.localPath);
                if (recordListener != null) {
                    recordListener.onRecordFailed();
                }
            } else {
                this.audioRecordInfo = recordInfo;
                if (changeVoiceView != null) {
                    changeVoiceView.setRawAudioRecordInfo(recordInfo);
                }
                if (accompanySelectView != null) {
                    // The take takes on whatever accompaniment is currently chosen in the panel.
                    audioRecordInfo.accompanyInfo = accompanySelectView.getSelectedAccompany();
                }
                if (recordListener != null) {
                    recordListener.onRecorded(recordInfo);
                }
            }

        }
        // Runs after both the rejected and the accepted take to redraw from the final
        // audioRecordInfo.
        updateViewState();
    }

    @Override
    public void accept(AccompanyInfo accompanyInfo) {
        if (this.audioRecordInfo != null) {
            audioRecordInfo.accompanyInfo = accompanyInfo;
            StreamPlayer.getBasePlayer().reset();
            if (swReverseVoice == null || !swReverseVoice.isChecked()) {
                playRecord();
            }
        }
    }

    @Override
    public void onVoicePreview(SoundEffectInfo effectInfo) {

    }

    @Override
    public void onVoiceChanged(SoundEffectInfo effectInfo) {
        // Refreshes the shown duration and stops current playback; with no take nothing happens.
        if (audioRecordInfo != null) {
            if (isSupportVisible()) {
                chronometer.setText(TextFormatter.INSTANCE.formatSecondsShort(audioRecordInfo.getDurationSeconds()));
            }
            StreamPlayer.getBasePlayer().reset();
        }
    }

    /**
     * Shows the message as a long toast and deletes the file at localPath.
     */
    private void showErrorAndDelete(String errorMessage, String localPath) {
        ToastUtils.showLong(errorMessage);
        FileUtils.delete(localPath);
    }

    /**
     * Lets a parent fragment or activity supply a listener without implementing
     * AudioRecordListener itself.
     */
    public interface ListenerProvider {
        AudioRecordListener getRecordListener();
    }

    public void setNextIcon(@DrawableRes int icon) {
        // Guards calls made before binding or after unbind.
        if (tvAudioNext != null) {
            tvAudioNext.setImageResource(icon);
        }
    }
}
