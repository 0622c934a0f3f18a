// Stand-in for czt mp3recorder com.czt.mp3recorder.util.LameUtil (JNI LAME in the real library): the same calls over
// jump3r (de.sciss:jump3r), a pure-Java port of LAME. One encoder at a time, as the native one.
package com.czt.mp3recorder.util;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

public class LameUtil {
    private static LameEncoder encoder;
    private static int channels;

    /** outSamplerate is taken to equal inSamplerate, as every caller passes. quality: LAME's 0 (best) .. 9. */
    public static synchronized void init(int inSamplerate, int inChannel, int outSamplerate, int outBitrate, int quality) {
        close();
        channels = inChannel;
        AudioFormat pcm = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, inSamplerate, 16, inChannel, inChannel * 2, inSamplerate, false);
        encoder = new LameEncoder(pcm, outBitrate, inChannel == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO,
                Math.max(0, Math.min(9, quality)), false);
    }

    /** Encodes samples per channel (right is used only for two channels); returns the MP3 bytes written to mp3buf. */
    public static synchronized int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        byte[] pcm = new byte[samples * channels * 2];
        for (int i = 0, p = 0; i < samples; i++) {
            p = put(pcm, p, bufferLeft[i]);
            if (channels == 2) p = put(pcm, p, bufferRight[i]);
        }
        int written = 0;
        byte[] out = new byte[encoder.getMP3BufferSize()];
        for (int off = 0, chunk = encoder.getPCMBufferSize(); off < pcm.length; off += chunk) {
            int n = encoder.encodeBuffer(pcm, off, Math.min(chunk, pcm.length - off), out);
            System.arraycopy(out, 0, mp3buf, written, n);
            written += n;
        }
        return written;
    }

    private static int put(byte[] pcm, int p, short s) {
        pcm[p] = (byte) s;
        pcm[p + 1] = (byte) (s >> 8);
        return p + 2;
    }

    /** Writes the frames the encoder still holds; returns their byte count. */
    public static synchronized int flush(byte[] mp3buf) {
        return encoder == null ? 0 : encoder.encodeFinish(mp3buf);
    }

    public static synchronized void close() {
        if (encoder != null) encoder.close();
        encoder = null;
    }
}
