/*
 * Tests audio arithmetic and conversion without any UI. The gain test checks that
 * WavEncoder.applyGain and AudioFiles.scalePcmVolume give the same result on the same samples,
 * clamping instead of wrapping. The stereo test writes a one-second WAV, converts it through
 * AudioEncoder.convertToMp3Async and decodes the MP3 again with jump3r to check its length and the
 * levels of its two channels. pcm builds both the gain input and the expected output.
 */
package com.ixrivex.android.module.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.util.AudioFiles;
import mp3.recorder.WavEncoder;

/** The gain arithmetic the recorder and the volume helpers apply to 16-bit little-endian PCM: scaled, clamped, never wrapped; WAV to MP3. */
@RunWith(RobolectricTestRunner.class)
public class RecordRulesTest {
    /**
     * Packs each value as a little-endian 16-bit sample; the cast to short wraps any value outside
     * -32768..32767, so callers pass in-range values.
     */
    private static byte[] pcm(int... samples) {
        ByteBuffer b = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int s : samples) b.putShort((short) s);
        return b.array();
    }

    @Test
    public void gainScalesAndClampsToSixteenBits() {
        // Doubled, 1000 gives 2000, while 20000 gives 40000, which is clamped to 32767 (and -40000
        // to -32768) instead of wrapping to a negative or positive value; 0 stays 0.
        byte[] a = pcm(1000, -1000, 20000, -20000, 0);
        WavEncoder.applyGain(a, a.length, 2f);
        assertArrayEquals(pcm(2000, -2000, 32767, -32768, 0), a);

        byte[] b = pcm(1000, -1000, 20000, -20000, 0);
        AudioFiles.scalePcmVolume(b, b.length, 2f);
        assertArrayEquals(pcm(2000, -2000, 32767, -32768, 0), b);
    }

    @Test
    public void stereoWavBecomesMp3OfItsLengthWithLeftAndRightApart() throws Exception {
        // one second at 16 kHz: a 440 Hz tone on the left, silence on the right
        ByteBuffer w = ByteBuffer.allocate(44 + 16000 * 4).order(ByteOrder.LITTLE_ENDIAN);
        // Stereo header: two channels, byte rate 16000 × 4 = 64000 and block align 4, because each
        // frame holds a left and a right 16-bit sample.
        w.put("RIFF".getBytes()).putInt(36 + 16000 * 4).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 2)
                .putInt(16000).putInt(16000 * 4).putShort((short) 4).putShort((short) 16).put("data".getBytes()).putInt(16000 * 4);
        // Each frame puts a 440 Hz tone of amplitude 8000 in the left sample and 0 in the right.
        for (int i = 0; i < 16000; i++) w.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000))).putShort((short) 0);
        java.io.File wav = java.io.File.createTempFile("stereo", ".wav"), mp3 = java.io.File.createTempFile("stereo", ".mp3");
        java.nio.file.Files.write(wav.toPath(), w.array());
        // the MP3 is written to the path the caller asked for, which is the path emitted
        io.reactivex.observers.TestObserver<String> converted = app.util.AudioEncoder.convertToMp3Async(wav.getPath(), mp3.getPath()).test();
        // Polls with real sleeps and idles the main looper on each pass, so any result the
        // conversion posts to the main thread is delivered and the observer terminates.
        while (!converted.isTerminated()) {
            Thread.sleep(10);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        converted.assertValue(mp3.getPath());

        java.io.File decoded = java.io.File.createTempFile("decoded", ".wav");
        new de.sciss.jump3r.Main().run(new String[]{"--silent", "--decode", mp3.getPath(), decoded.getPath()});
        ByteBuffer d = ByteBuffer.wrap(java.nio.file.Files.readAllBytes(decoded.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        // The decoded length is the data bytes over the byte rate in the header at offset 28, and
        // must fall within 0.15 s of one second.
        assertEquals(1.0, (d.limit() - 44) / (double) d.getInt(28), 0.15);
        double left = 0, right = 0;
        // The decoded WAV is read as interleaved 4-byte frames: the left short, then the right.
        for (int at = 44; at + 4 <= d.limit(); at += 4) {
            left = Math.max(left, Math.abs(d.getShort(at)));
            right = Math.max(right, Math.abs(d.getShort(at + 2)));
        }
        // The left peak must stay near the 8000 amplitude (above 6000) and the right below 1000,
        // so the two channels were not mixed together in the MP3.
        assertTrue("left " + left + ", right " + right, left > 6000 && right < 1000);
    }
}
