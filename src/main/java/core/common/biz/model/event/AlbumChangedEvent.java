package core.common.biz.model.event;

/**
 * Posted when the user's album changed.
 */
public class AlbumChangedEvent {
}
