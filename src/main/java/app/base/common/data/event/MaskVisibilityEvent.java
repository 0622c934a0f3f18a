package app.base.common.data.event;

/**
 * Posted when the publish screen's media changed: the media type now shown (0 when none).
 */
public class MaskVisibilityEvent {
    public final int mediaType;

    public MaskVisibilityEvent() {
        this.mediaType = 0;
    }

    public MaskVisibilityEvent(int mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isVisible(int type) {
        return mediaType == type;
    }
}
