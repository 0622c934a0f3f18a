/*
 * Serializable record of one pitch entry, with plain getters and setters and no checks that relate
 * one field to another.
 */
package com.ixrivex.android.model.bean;

import java.io.Serializable;

public class PitchInfo implements Serializable {
    private String attr;
    private String content;
    private String desc;
    /**
     * high and low are set independently, so no check keeps low at or below high. Code that builds
     * a range from them must not assume that order.
     */
    private int high;
    /**
     * The numeric id is stored separately from the string pitchid, and neither is derived from the
     * other.
     */
    private int id;
    private int low;
    private String pitchid;
    private int sex;

    public String getAttr() {
        return attr;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }

    public int getHigh() {
        return high;
    }

    public int getId() {
        return id;
    }

    public int getLow() {
        return low;
    }

    public String getPitchid() {
        return pitchid;
    }

    public int getSex() {
        return sex;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setHigh(int high) {
        this.high = high;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLow(int low) {
        this.low = low;
    }

    public void setPitchid(String pitchid) {
        this.pitchid = pitchid;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
