/*
 * Switches playback between the loudspeaker and the earpiece, driven by the proximity sensor,
 * while the stream player or the music player is active. startListening registers this object for
 * proximity events, and each event first checks for a wired or Bluetooth output. When either
 * player is active, an uncovered sensor routes audio to the speaker and a covered one routes it to
 * the earpiece. The earpiece route restarts the active player and takes a screen-off wake lock.
 * audioRoute caches the last route so that repeated events do not re-apply it. stopListening
 * unregisters the listener, resets that cache and releases the wake lock.
 */
package com.ixrivex.android.component.audiosensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.format.DateUtils;

import androidx.lifecycle.LifecycleObserver;

import com.blankj.utilcode.util.Utils;
import com.ixrivex.awoo.R;

import app.util2.ToastUtils;
import app.media.player.MusicPlayer;
import app.media.player.StreamPlayer;

public class AudioSensorObserver implements LifecycleObserver, SensorEventListener {

    private static final String wakeLockTag = ":AudioSensorBinder";

    /**
     * Holds the last applied route as an AudioManager mode; MODE_INVALID matches neither stored mode, so the
     * next sensor event always applies a route.
     */
    private int audioRoute = AudioManager.MODE_INVALID;

    // Audio manager used to set streaming and mode to speaker or phone
    private final AudioManager audioManager;
    private final PowerManager powerManager;

    /**
     * Guards startListening and stopListening so that the listener is registered at most once and
     * unregistered only after it was registered.
     */
    private boolean listening;

    // Proximity sensor used to switch between speaker and earpiece
    private Sensor proximitySensor;
    private SensorManager sensorManager;

    // Wake lock that turns the screen off while the proximity sensor is covered
    private PowerManager.WakeLock proximityWakeLock;

    /**
     * Uses the application context from Utils.getApp. A manager can come back null, which is why
     * later methods check audioManager.
     */
    public AudioSensorObserver() {
        Context context = getAppContext();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    private Context getAppContext(){
        return Utils.getApp();
    }

    /**
     * @return true, if there is a usable wired headset plugged in or a bluetooth headset selected
     * to use
     */
    private boolean hasWiredOrBluetoothOutput() {
        if (audioManager == null) {
            return false;
        }
        // From API 23 the method lists every device, inputs included, and any wired or Bluetooth
        // type counts. Older versions fall back to the deprecated AudioManager flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] deviceInfos = audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
            for (AudioDeviceInfo deviceInfo : deviceInfos) {
                if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                        deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                        deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                        deviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                    return true;
                }
            }
            return false;
        } else {
            return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn();
        }
    }

    private void registerSensor(){

        if(getAppContext() == null)return;

        if (sensorManager == null) {
            sensorManager = (SensorManager) getAppContext().getSystemService(Context.SENSOR_SERVICE);
        }

        // Registration is skipped when no sensor service is available, and listening then stays
        // false.
        if(sensorManager == null)return;

        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        sensorManager.registerListener(this,proximitySensor,SensorManager.SENSOR_DELAY_NORMAL);

        listening = true;
        // Resets the cached route so that the first event after registering always applies a
        // route.
        audioRoute = AudioManager.MODE_INVALID;
    }

    private void acquireWakeLock(){
        // Set up the proximity WakeLock
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (proximityWakeLock == null) {
                proximityWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, wakeLockTag);
            }

            // The timeout is 4 × 60,000 = 240,000 ms, so the lock expires on its own even if the
            // sensor stays covered.
            proximityWakeLock.acquire(DateUtils.MINUTE_IN_MILLIS * 4);
        }
    }

    private void releaseWakeLock(){
        // Release wakeLock
        if (proximityWakeLock != null) {
            // Turning off reference counting first lets one release drop every pending acquire.
            proximityWakeLock.setReferenceCounted(false);

            proximityWakeLock.release();
            // Dropping the lock makes the next acquireWakeLock create a fresh one.
            proximityWakeLock = null;
        }
    }

    public void switchToSpeaker(boolean showToast) {

        // The early return keeps repeated far readings from showing the toast again or resetting
        // the audio mode.
        if (audioRoute == AudioManager.MODE_NORMAL) {
            return;
        }

        // The route is recorded before the audioManager check, so the cache says speaker even when
        // no mode change can be made.
        audioRoute = AudioManager.MODE_NORMAL;

        if (showToast) {
            ToastUtils.show(R.string.playback_status_is_speaker);
        }

        releaseWakeLock();

        if(audioManager == null)return;

        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);

        // Writes the current music volume back unchanged. Flags 0 means no volume UI is shown.
        audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
    }

    /**
     * Does not update audioRoute itself, so onSensorChanged sets that cache before calling it.
     * Also sets the voice call stream to its maximum volume.
     */
    public void switchToEarpiece(){
        acquireWakeLock();

        if(audioManager == null)return;

        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        audioManager.setStreamVolume(
                AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if(audioManager == null)return;

        if(hasWiredOrBluetoothOutput()) {
            // An external output stops routing. Resetting the cache makes the next event after
            // unplugging apply a route again.
            audioRoute = AudioManager.MODE_INVALID;
            return;
        }

        boolean isAiPlaying = StreamPlayer.getSharedInstance().isAutoAdvancing();
        boolean isInsertMusicPlaying = MusicPlayer.getInstance().isKeepPlayingActive();

        if( isAiPlaying || isInsertMusicPlaying ) {
            // A reading at or above the sensor's maximum range counts as uncovered. For example,
            // with a range of 5.0, a value of 5.0 goes to the speaker and 0.0 goes to the
            // earpiece.
            if (event.values[0] >= proximitySensor.getMaximumRange()) {
                switchToSpeaker(true);
            } else {
                // Acts only on the change to covered, so a sensor that stays covered does not
                // restart playback on every event.
                if (audioRoute != AudioManager.MODE_IN_COMMUNICATION) {

                    audioRoute = AudioManager.MODE_IN_COMMUNICATION;

                    // When both players report active, only the stream player is restarted.
                    if(isAiPlaying) {
                        StreamPlayer.getSharedInstance().restart();
                    }else{
                        MusicPlayer.getInstance().restart();
                    }

                    switchToEarpiece();
                    audioManager.setSpeakerphoneOn(false);

                    ToastUtils.show(R.string.playback_status_is_handset);
                }
            }
        } else {
            // With neither player active, audio returns to the speaker without a toast.
            switchToSpeaker(false);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Leaves audioRoute untouched, so a later sensor event can switch the speakerphone on again.
     */
    public void disableSpeakerphone() {
        if (audioManager == null) {
            return;
        }
        audioManager.setSpeakerphoneOn(false);
    }

    public boolean isListening() {
        return listening;
    }

    /**
     * 开启距离传感器监听
     */
    public void startListening(){
        if(!listening) {
            registerSensor();
        }
    }

    /**
     * 停止距离传感器监听，并释放唤醒锁
     */
    public void stopListening(){

        if(!listening) return;

        if(sensorManager != null) {
            sensorManager.unregisterListener(this);
        }

        listening = false;
        // Resets the cached route so that a later startListening applies a route on its first
        // event.
        audioRoute = AudioManager.MODE_INVALID;

        releaseWakeLock();
    }
}
