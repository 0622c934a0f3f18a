/*
 * Describes one selectable user for an @-mention: an id, a display name, a checked flag for
 * selection and the optional source profile. The mention text is built on first request from the
 * name and cached, so it must be read after the name is set, or reset with setMentionText(null)
 * when the name changes.
 */
package com.ixrivex.android.model.bean;

import com.ixrivex.android.model.http.user.bean.PersonInfo;

public class MentionInfo {

    private boolean checked;

    private String id;
    private String name;
    private String mentionText;

    private PersonInfo personInfo;

    public MentionInfo() {

    }

    public String getId() {
        return id;
    }

    public String getMentionText() {
        // Example: name "Ann" gives "@Ann"; a null name gives "@". The cached value does not
        // follow later setName calls.
        if (mentionText == null) {
            this.mentionText = "@" + (name == null ? "" : name);
        }
        return mentionText;
    }

    public String getName() {
        return name;
    }

    public PersonInfo getPersonInfo() {
        return personInfo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMentionText(String mentionText) {
        this.mentionText = mentionText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonInfo(PersonInfo personInfo) {
        this.personInfo = personInfo;
    }

    /**
     * A null profile leaves id and name null, so the mention text becomes "@".
     */
    public MentionInfo(PersonInfo personInfo) {
        if (personInfo != null) {
            this.id = personInfo.getId();
            this.name = personInfo.getRemarkOrNick();
        }
        this.personInfo = personInfo;
    }

    public MentionInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
