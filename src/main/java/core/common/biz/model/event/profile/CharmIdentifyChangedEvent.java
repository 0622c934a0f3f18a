package core.common.biz.model.event.profile;

/**
 * Posted when the user's identified charm number changed.
 */
public class CharmIdentifyChangedEvent {
}
