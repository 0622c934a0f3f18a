/*
 * Serializable bean of character attributes: a numeric id, xid, xcharacter, loveoncept, content,
 * desc and an integer sex, each exposed through a matching getter and setter with no logic between
 * them. Because it implements Serializable, an instance can be written and read whole through Java
 * serialization.
 */
package com.ixrivex.android.model.bean;

import java.io.Serializable;

public class CharacterInfo implements Serializable {

    /**
     * Int fields default to 0 until set and are never null, unlike the String fields.
     */
    private int id;
    private String xid;
    private String xcharacter;
    private String loveoncept;
    private String content;
    private String desc;
    /**
     * Stored as a raw int; this class gives its values no meaning.
     */
    private int sex;

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public String getLoveoncept() {
        return loveoncept;
    }

    public int getSex() {
        return sex;
    }

    public String getXcharacter() {
        return xcharacter;
    }

    public String getXid() {
        return xid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoveoncept(String loveoncept) {
        this.loveoncept = loveoncept;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setXcharacter(String xcharacter) {
        this.xcharacter = xcharacter;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

}
