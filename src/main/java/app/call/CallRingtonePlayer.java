package app.call;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

/**
 * Rings while a call waits to be answered: in the earpiece for the caller (ring-back), on the
 * ringer for the callee.
 */
public class CallRingtonePlayer {
    private MediaPlayer player;

    public void setEarpieceMode(boolean earpiece) {
        stopRingtone();
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        if (uri == null) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(earpiece ? AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING : AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            player.setDataSource(Utils.getApp(), uri);
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (Exception e) {
            stopRingtone();
        }
    }

    public void stopRingtone() {
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }
}
