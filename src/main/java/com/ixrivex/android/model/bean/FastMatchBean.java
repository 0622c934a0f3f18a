/*
 * Bean of fast-match settings: user and system on/off ints, system-on and update times kept as
 * strings, grades before and after, sex, alias and id. toFastMatchInfo converts it into a
 * MatchInfo for code that works with that type; every other member is a plain getter or setter.
 */
package com.ixrivex.android.model.bean;

public class FastMatchBean {

    private int userOnOff;
    private int id;
    private String sysOnTime;
    private String alias;
    private int sysOnOff;
    private int sex;
    private String updateTime;
    private int befGrade;
    private int grade;

    public String getAlias() {
        return alias;
    }

    public int getBefGrade() {
        return befGrade;
    }

    public int getGrade() {
        return grade;
    }

    public int getId() {
        return id;
    }

    public int getSex() {
        return sex;
    }

    public int getSysOnOff() {
        return sysOnOff;
    }

    public String getSysOnTime() {
        return sysOnTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserOnOff() {
        return userOnOff;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBefGrade(int befGrade) {
        this.befGrade = befGrade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSysOnOff(int sysOnOff) {
        this.sysOnOff = sysOnOff;
    }

    public void setSysOnTime(String sysOnTime) {
        this.sysOnTime = sysOnTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserOnOff(int userOnOff) {
        this.userOnOff = userOnOff;
    }

    public MatchInfo toFastMatchInfo() {
        MatchInfo info = new MatchInfo();
        // Only a userOnOff of 1 counts as open; 0 or any other value means closed. matchOpen is
        // set to true whatever sysOnOff holds, and the other MatchInfo fields keep their defaults.
        info.isUserOpen = getUserOnOff() == 1;
        info.matchOpen = true;
        return info;
    }
}
