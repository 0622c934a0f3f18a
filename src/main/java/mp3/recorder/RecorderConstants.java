/*
 * Declares no members, and its private constructor prevents instances.
 */
package mp3.recorder;

public final class RecorderConstants {

    private RecorderConstants() {
    }
}
