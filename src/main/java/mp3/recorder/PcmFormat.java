/*
 * Pairs each Android PCM encoding constant with its sample width in bytes, 1 for 8-bit and 2 for
 * 16-bit, read through the getters.
 */
package mp3.recorder;

import android.media.AudioFormat;

public enum PcmFormat {
    PCM_8BIT(AudioFormat.ENCODING_PCM_8BIT, 1),
    PCM_16BIT(AudioFormat.ENCODING_PCM_16BIT, 2);

    private int audioFormat;
    private int bytesPerFrame;

    PcmFormat(int audioFormat, int bytesPerFrame) {
        this.bytesPerFrame = bytesPerFrame;
        this.audioFormat = audioFormat;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public int getBytesPerFrame() {
        return bytesPerFrame;
    }
}
