/*
 * Value object for a media message download that holds the Message, an int progress and an
 * optional RongIMClient error code. Equality, hashing, toString, copy and the componentN accessors
 * all work over those same three fields. The mask-taking constructor and copy$default fill in
 * arguments the caller left out: a set bit picks the default, null for errorCode or this event's
 * own value for copy. Setters let a holder update progress or errorCode on the same object instead
 * of building a new one.
 */
package app.chat.event;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MediaDownloadEvent {

    /**
     * This overload passes a null error code, so the event starts without one.
     */
    @JvmOverloads
    public MediaDownloadEvent(@NotNull Message message, int progress) {
        this(message, progress, null);
    }

    @JvmOverloads
    public MediaDownloadEvent(@NotNull Message message, int progress, @Nullable RongIMClient.ErrorCode errorCode) {
        this.message = message;
        this.progress = progress;
        this.errorCode = errorCode;
    }

    // Bit 4 of mask means errorCode was left out and defaults to null.
    public MediaDownloadEvent(Message message, int progress, RongIMClient.ErrorCode errorCode, int mask, DefaultConstructorMarker marker) {
        this(message, progress, (mask & 4) != 0 ? null : errorCode);
    }

    @NotNull
    private Message message;
    private int progress;
    @Nullable
    private RongIMClient.ErrorCode errorCode;

    public final void setErrorCode(@Nullable RongIMClient.ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    @Nullable
    public final RongIMClient.ErrorCode getErrorCode() {
        return errorCode;
    }

    @NotNull
    public final Message getMessage() {
        return message;
    }

    public final int getProgress() {
        return progress;
    }

    /**
     * Progress of 100 or more counts as complete: 99 is not, while 100 and 120 both are, since
     * setProgress puts no upper bound on the value.
     */
    public boolean isComplete() {
        return progress >= 100;
    }

    public final void setMessage(@NotNull Message message) {
        this.message = message;
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    // Each set bit of mask keeps this event's own value for that argument.
    public static MediaDownloadEvent copy$default(MediaDownloadEvent event, Message message, int progress, RongIMClient.ErrorCode errorCode, int mask, Object marker) {
        // Example: mask 2 with progress 0 keeps event.progress but takes the given message and
        // errorCode.
        return event.copy((mask & 1) != 0 ? event.message : message, (mask & 2) != 0 ? event.progress : progress, (mask & 4) != 0 ? event.errorCode : errorCode);
    }

    @NotNull
    public final MediaDownloadEvent copy(@NotNull Message message, int progress, @Nullable RongIMClient.ErrorCode errorCode) {
        // Builds a new event and leaves this one unchanged.
        return new MediaDownloadEvent(message, progress, errorCode);
    }

    @NotNull
    public final Message component1() {
        return message;
    }

    public final int component2() {
        return progress;
    }

    @Nullable
    public final RongIMClient.ErrorCode component3() {
        return errorCode;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // The same reference returns true at once; otherwise the other object must be a
        // MediaDownloadEvent whose message and errorCode match under Objects.equals and whose
        // progress is equal.
        if (this != o) {
            if (o instanceof MediaDownloadEvent) {
                MediaDownloadEvent other = (MediaDownloadEvent) o;
                if (Objects.equals(message, other.message) && progress == other.progress && Objects.equals(errorCode, other.errorCode)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Message message = this.message;
        // Combines the field hashes as (message*31 + progress)*31 + errorCode, counting null as 0;
        // for example a null message, progress 5 and a null errorCode give (0*31+5)*31+0 = 155.
        int result = ((message != null ? message.hashCode() : 0) * 31 + Integer.hashCode(progress)) * 31;
        RongIMClient.ErrorCode errorCode = this.errorCode;
        return result + (errorCode != null ? errorCode.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        // The text depends on the toString of Message and ErrorCode.
        return "MediaDownloadEvent(message=" + message + ", progress=" + progress + ", errorCode=" + errorCode + ")";
    }

}
