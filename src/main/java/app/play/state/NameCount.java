package app.play.state;

/**
 * Posted with the number of photos shared in a call, so the call keeps its count in step.
 */
public class NameCount {

    private final String callId;
    private final int count;

    public NameCount(String callId, int count) {
        this.callId = callId;
        this.count = count;
    }

    public String getCallId() {
        return callId;
    }

    public int getCount() {
        return count;
    }
}
