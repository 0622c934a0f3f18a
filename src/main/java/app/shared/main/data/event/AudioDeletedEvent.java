package app.shared.main.data.event;

/**
 * Posted when the recorded audio of a post being written was deleted.
 */
public class AudioDeletedEvent {
    public AudioDeletedEvent() {

    }
}
