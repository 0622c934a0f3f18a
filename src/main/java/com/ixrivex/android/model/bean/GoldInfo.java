/*
 * Plain bean of a gold record: an amount, an alias, an integer status, an id and a creation time
 * kept as an unparsed string, with getters and setters and no derived values.
 */
package com.ixrivex.android.model.bean;

public class GoldInfo {

    private int goldNum;
    private String alias;
    private int status;
    private String createTime;
    private int id;

    public String getAlias() {
        return alias;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
