/*
 * Produces AudioEncoder instances on demand through one create method.
 */
package mp3.recorder;

public interface EncoderFactory {
    AudioEncoder create();
}
