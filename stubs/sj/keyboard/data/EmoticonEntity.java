// Stand-in for XhsEmoticonsKeyboard's EmoticonEntity (not served by Maven Central).
package sj.keyboard.data;

import java.io.Serializable;

public class EmoticonEntity implements Serializable {
    private long eventType;
    private String iconUri;
    private String content;

    public EmoticonEntity(long eventType, String iconUri, String content) {
        this.eventType = eventType;
        this.iconUri = iconUri;
        this.content = content;
    }

    public EmoticonEntity(String iconUri, String content) {
        this(0L, iconUri, content);
    }

    public long getEventType() {
        return eventType;
    }

    public String getIconUri() {
        return iconUri;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
