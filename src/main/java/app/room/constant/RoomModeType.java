/*
 * Source-retained int constants for the room mode, 1 for mic and 2 for video. RoomModeValues holds
 * the same pair behind the companion field, so both copies must change together.
 */
package app.room.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface RoomModeType {
    public static final int modeMic = 1;
    public static final int modeVideo = 2;
    RoomModeValues companion = RoomModeValues.instance;

    // Companion holder exposing the same values
    final class RoomModeValues {
        public static final int modeMic = 1;
        public static final int modeVideo = 2;
        static final RoomModeValues instance = new RoomModeValues();

        private RoomModeValues() {
        }
    }
}
