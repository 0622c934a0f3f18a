/*
 * Reports an int progress against a long progressId, both public fields.
 */
package app.chat.event;

public class ProgressEvent {

    public long progressId;
    public int progress;

    public ProgressEvent(long progressId, int progress) {
        this.progressId = progressId;
        this.progress = progress;
    }
}
