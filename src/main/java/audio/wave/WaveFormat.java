/*
 * Holds, as immutable ints, a WAV fmt chunk's channel count, its sample rate in samples per
 * second, and its bits per sample for each channel, such as 16 for 16-bit PCM.
 */
package audio.wave;

/**
 * The format fields of a WAV file's "fmt " chunk.
 */
public class WaveFormat {
    private final int numChannels;
    private final int sampleRate;
    private final int bitsPerSample;

    public WaveFormat(int numChannels, int sampleRate, int bitsPerSample) {
        this.numChannels = numChannels;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
    }

    public int getNumChannels() {
        return numChannels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }
}
