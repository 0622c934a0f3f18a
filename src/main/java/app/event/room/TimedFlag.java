package app.event.room;

/**
 * Marker emitted when a timed wait is over.
 */
public class TimedFlag {
}
