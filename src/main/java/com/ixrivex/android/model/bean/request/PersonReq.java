package com.ixrivex.android.model.bean.request;

/**
 * Profile request body with alias, avatar id, birthday, nick, sex and signature, reached through
 * plain getters and setters. None of the setters checks its input. So a sex outside the commented
 * codes, or a birthday in any format, is stored and sent as given.
 */
public class PersonReq {

    private String alias;

    //头像ID
    private int avatar;

    //生日
    private String birthday;

    //昵称
    private String nick;

    //0,女;1,男;2,保密
    private int sex;

    //签名
    private String signature;

    public String getAlias() {
        return alias;
    }

    public int getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getNick() {
        return nick;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Avatar is an int id; it stays 0 when never set.
     */
    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
