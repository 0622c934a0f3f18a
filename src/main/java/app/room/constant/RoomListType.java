/*
 * Source-retained int constants naming which room list to show: all, followed, nearby or new,
 * numbered 0 to 3. The nested RoomListTypeValues repeats the same four values so they can be
 * reached through the companion instance, and the two sets must stay equal.
 */
package app.room.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface RoomListType {
    public static final int typeAll = 0;
    public static final int typeFollow = 1;
    public static final int typeNearby = 2;
    public static final int typeNew = 3;
    RoomListTypeValues companion = RoomListTypeValues.instance;

    // Companion holder exposing the same values
    final class RoomListTypeValues {
        public static final int typeAll = 0;
        public static final int typeFollow = 1;
        public static final int typeNearby = 2;
        public static final int typeNew = 3;
        static final RoomListTypeValues instance = new RoomListTypeValues();

        private RoomListTypeValues() {
        }
    }
}
