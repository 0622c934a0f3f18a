/*
 * Display record for a named sentence, whose spoken text is derived lazily from content and
 * cached.
 */
package com.ixrivex.android.model.bean;

public class SentenceInfo {
    private int color;
    private String content;
    private String name;
    private String sentence;
    private String title;
    private int typeId;

    public int getColor() {
        return color;
    }

    public String getContent() {
        return this.content;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Computed once and cached in sentence. If content starts with name followed by the full-width
     * colon U+FF1A, only the part after that prefix is kept; otherwise the whole content is used.
     * For example, name "host" with content "host：hi" gives "hi", since substring skips
     * name.length() + 1 characters. Later setContent or setName calls do not refresh a cached
     * value. A null content leaves the cache null, so the method recomputes on the next call.
     */
    public String getSentence() {
        String currentContent;
        if (this.sentence == null && (currentContent = this.content) != null && this.name != null && currentContent.startsWith(this.name + "\uff1a")) {
            this.sentence = this.content.substring(this.name.length() + 1);
        }
        if (this.sentence == null) {
            this.sentence = this.content;
        }
        return this.sentence;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTypeId() {
        return this.typeId;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
