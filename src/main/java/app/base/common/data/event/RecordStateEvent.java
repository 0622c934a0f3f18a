package app.base.common.data.event;

/**
 * Posted when a recording started or stopped elsewhere.
 */
public class RecordStateEvent {
    public RecordStateEvent() {

    }
}
