/*
 * Source-retained string constants for seat actions: Lock, Unlock, Take and Leave. The annotation
 * exposes them directly, and RoomSeatActionValues repeats them for access through the companion
 * instance, so any edit must touch both copies to keep them equal.
 */
package app.room.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.SOURCE)
@Retention(RetentionPolicy.SOURCE)
public @interface RoomSeatActionType {
    @NotNull
    public static final java.lang.String actionLock = "Lock";

    @NotNull
    public static final java.lang.String actionUnlock = "Unlock";

    @NotNull
    public static final java.lang.String actionTake = "Take";

    @NotNull
    public static final java.lang.String actionLeave = "Leave";

    RoomSeatActionValues companion = RoomSeatActionValues.instance;

    // Companion holder exposing the same values
    final class RoomSeatActionValues {
        @NotNull
        public static final java.lang.String actionLock = "Lock";

        @NotNull
        public static final java.lang.String actionUnlock = "Unlock";

        @NotNull
        public static final java.lang.String actionTake = "Take";

        @NotNull
        public static final java.lang.String actionLeave = "Leave";

        /**
         * This single shared instance backs the companion field; the private constructor stops
         * other instances from being made.
         */
        static final RoomSeatActionValues instance = new RoomSeatActionValues();

        private RoomSeatActionValues() {
        }
    }
}
