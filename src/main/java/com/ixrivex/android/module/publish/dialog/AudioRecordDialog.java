/*
 * Shows the audio-recording fragment inside a popup overlay. The constructor inflates the layout.
 * The first attachOverlay call creates the fragment from the stored config, or from a fallback
 * config, and adds it to the container; later showOverlay calls reuse that fragment and show it
 * again if it is hidden. A config set after the first attach has no effect, while a listener set
 * later is still handed to the fragment at the next showOverlay. The activity must be a
 * FragmentActivity, because it is cast to one.
 */
package com.ixrivex.android.module.publish.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ixrivex.android.module.publish.bean.AudioRecordFragConfig;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.android.module.publish.fragment.AudioRecordFragment;
import com.ixrivex.awoo.R;

import app.publish.record.AudioRecordListener;
import app.ui.dialog.PopupOverlay;

public class AudioRecordDialog extends PopupOverlay implements AudioRecordListener {

    /**
     * The listener is forwarded to the fragment whenever the fragment exists at attach time or at
     * showOverlay.
     */
    private AudioRecordListener listener;
    protected AudioRecordFragment fragment;
    protected AudioRecordFragConfig config;
    private final View recordContainer;

    /**
     * Inflates into PopupOverlay's contentView. recordContainer is the container the fragment is
     * later added into.
     */
    private AudioRecordDialog(Activity activity) {
        super(activity);
        LayoutInflater.from(activity).inflate(R.layout.dialog_audio_record, contentView);
        recordContainer = contentView.findViewById(R.id.audio_record_container);
    }

    /**
     * The full variant enables reverb and earphone monitoring and turns off countdown, lyrics-only
     * and waveform. After construction it also sets the inherited animateBackground flag to false.
     */
    public static AudioRecordDialog create(Activity activity) {
        AudioRecordDialog dialog = new AudioRecordDialog(activity)
                .setConfig(new AudioRecordFragConfig()
                        .setRecordMode(R.drawable.corner_top_12_white_bg)
                        .setEnableReverb(true)
                        .setEnableEarphoneMonitor(true)
                        .setLyricsOnly(false)
                        .setShowCountdown(false)
                        .setShowWaveform(false));
        dialog.animateBackground = false;
        return dialog;
    }

    /**
     * The compact variant allows up to 180 seconds, shows lyrics only, keeps the screen on and
     * auto-plays. It leaves animateBackground at its inherited value.
     */
    public static AudioRecordDialog createCompact(Activity activity) {
        return new AudioRecordDialog(activity)
                .setConfig(new AudioRecordFragConfig()
                        .setRecordMode(R.drawable.corner_top_12_white_bg)
                        .setMaxDurationSeconds(180)
                        .setLyricsOnly(true)
                        .setEnableReverb(true)
                        .setAutoPlay(true)
                        .setEnableEarphoneMonitor(true)
                        .setKeepScreenOn(true));
    }

    // Only dismiss when nothing is being recorded and no recording is kept
    @Override
    protected void onOverlayClick() {
        // && binds tighter than ||, so this reads as fragment == null || (not running && no
        // recording).
        if (fragment == null || !fragment.isRecorderRunning() && fragment.getAudioRecordInfo() == null) {
            dismiss();
        }
    }

    @Override
    public void showOverlay() {
        super.showOverlay();
        if (fragment != null) {
            if (listener != null) {
                fragment.setRecordListener(listener);
            }
            // commitAllowingStateLoss lets the show go through even after the activity has saved
            // its state; the change is then lost if that state is restored.
            if (!fragment.isVisible()) {
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
            }
        }
    }

    public void clearRecord() {
        if (fragment != null) {
            fragment.clearRecord();
        }
    }

    public AudioRecordDialog setConfig(AudioRecordFragConfig config) {
        this.config = config;
        return this;
    }

    /**
     * The height is set in pixels on the container's layout params. If the container has no layout
     * params yet, nothing changes.
     */
    public AudioRecordDialog setHeight(int heightValue) {
        ViewGroup.LayoutParams lp = recordContainer.getLayoutParams();
        if (lp != null) {
            lp.height = heightValue;
            recordContainer.setLayoutParams(lp);
        }
        return this;
    }

    public AudioRecordDialog setListener(AudioRecordListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The null check creates the fragment only once, so re-attaching the overlay does not add a
     * second one. The fallback config is used only when setConfig was never called or was given
     * null.
     */
    @Override
    protected void attachOverlay(View contentView) {
        super.attachOverlay(contentView);
        if (fragment == null) {
            fragment = AudioRecordFragment.newInstance(config == null
                    ? new AudioRecordFragConfig()
                    .setRecordMode(R.drawable.corner_top_12_white_bg)
                    .setEnableReverb(true)
                    .setEnableEarphoneMonitor(true)
                    .setKeepScreenOn(true)
                    : config);
            if (listener != null) {
                fragment.setRecordListener(listener);
            }
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(R.id.audio_record_container, fragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The dialog does not register itself with the fragment here; recording events go to the
     * listener passed to setListener.
     */
    @Override
    public void onRecorded(AudioRecordInfo file) {

    }

    @Override
    public void onNext(AudioRecordInfo file) {

    }

    @Override
    public void onReverseChanged(boolean canceled) {

    }

    @Override
    public void onRecordStarted() {

    }

    @Override
    public void onRecordFailed() {

    }

    @Override
    public void onDeleted() {

    }
}
