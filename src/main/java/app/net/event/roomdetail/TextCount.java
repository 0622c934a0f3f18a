package app.net.event.roomdetail;

/**
 * A user's open chat-request count changed: text is the user's id.
 */
public class TextCount {
    private final String text;
    private final int count;

    public TextCount(String text, int count) {
        this.text = text;
        this.count = count;
    }

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }
}
