package app.audio.storage;

/**
 * Holds the PCM format the app records in (16 kHz, mono, 16-bit) and builds the WAV header for
 * it.
 */
public class RecordManager {
    public static final int SAMPLE_RATE = 16000;
    public static final int CHANNELS = 1;
    public static final int BITS_PER_SAMPLE = 16;

    private static final RecordManager INSTANCE = new RecordManager();

    private RecordManager() {
    }

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * A header with the format fields filled; the caller sets the two length fields.
     */
    public WavHeader getWavHeader() {
        WavHeader header = new WavHeader();
        header.e = 16;
        header.f = 1;
        header.g = CHANNELS;
        header.h = SAMPLE_RATE;
        header.j = (short) (CHANNELS * BITS_PER_SAMPLE / 8);
        header.i = header.h * header.j;
        header.k = BITS_PER_SAMPLE;
        return header;
    }
}
