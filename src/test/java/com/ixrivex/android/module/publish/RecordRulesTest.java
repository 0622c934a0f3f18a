package com.ixrivex.android.module.publish;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.util.AudioFiles;
import mp3.recorder.WavEncoder;

/** The gain arithmetic the recorder and the volume helpers apply to 16-bit little-endian PCM: scaled, clamped, never wrapped. */
@RunWith(RobolectricTestRunner.class)
public class RecordRulesTest {
    private static byte[] pcm(int... samples) {
        ByteBuffer b = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int s : samples) b.putShort((short) s);
        return b.array();
    }

    @Test
    public void gainScalesAndClampsToSixteenBits() {
        byte[] a = pcm(1000, -1000, 20000, -20000, 0);
        WavEncoder.applyGain(a, a.length, 2f);
        assertArrayEquals(pcm(2000, -2000, 32767, -32768, 0), a);

        byte[] b = pcm(1000, -1000, 20000, -20000, 0);
        AudioFiles.scalePcmVolume(b, b.length, 2f);
        assertArrayEquals(pcm(2000, -2000, 32767, -32768, 0), b);

        byte[] c = pcm(1001, -1001);
        AudioFiles.scalePcmVolume(c, c.length, 0.5f);
        assertArrayEquals(pcm(500, -500), c); // truncated toward zero
    }
}
