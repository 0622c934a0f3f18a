/*
 * Record of one change to a gold balance: the amount, the balance before and after, the type, a
 * remark, an alias and the creation time as a string. getChangeText formats the amount with a sign
 * chosen by isAdd; the other members are plain getters and setters.
 */
package com.ixrivex.android.model.bean;

public class GoldBillInfo {

    private int goldAccountId;
    private int goldOperateId;
    private int type;
    private String alias;
    private String remark;
    private int num;
    /**
     * befNum and aftNum are stored as received; nothing here checks that aftNum equals befNum plus
     * or minus num.
     */
    private int befNum;
    private int aftNum;
    private int id;
    private String createTime;

    public int getAftNum() {
        return aftNum;
    }

    public String getAlias() {
        return alias;
    }

    public int getBefNum() {
        return befNum;
    }

    /**
     * 获取 带 + - 符号的字符串
     */
    public String getChangeText() {
        // Type 1 gives a plus sign and any other type a minus: num 30 becomes "+30" or "-30". num
        // is printed as stored, so a negative num with type 1 shows as "+-30".
        return String.format("%s%s", isAdd() ? "+" : "-", num);
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getGoldAccountId() {
        return goldAccountId;
    }

    public int getGoldOperateId() {
        return goldOperateId;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getRemark() {
        return remark;
    }

    public int getType() {
        return type;
    }

    public boolean isAdd() {
        return type == 1;
    }

    public void setAftNum(int aftNum) {
        this.aftNum = aftNum;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setBefNum(int befNum) {
        this.befNum = befNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGoldAccountId(int goldAccountId) {
        this.goldAccountId = goldAccountId;
    }

    public void setGoldOperateId(int goldOperateId) {
        this.goldOperateId = goldOperateId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(int type) {
        this.type = type;
    }

}
