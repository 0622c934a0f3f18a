/*
 * Plain bean for one daily task result: the count finished so far and the maximum, the gold
 * reward, an icon URL, an operate type and name, an alias, a task date, and flags for doubling and
 * completion. It has only getters and setters and derives no values, so any meaning of its codes
 * is decided by the code that reads it.
 */
package com.ixrivex.android.model.bean;

public class DailyTaskResult {

    private String alias;
    /**
     * finishNum and maxNum are stored independently; nothing here keeps finishNum at or below
     * maxNum.
     */
    private int finishNum;
    private int goldNum;
    private boolean hasDouble;
    private String iconUrl;
    /**
     * Completion is stored as an int rather than a boolean, and this class does not interpret its
     * values.
     */
    private int isFinish;
    private int maxNum;
    private String operateName;
    private int operateType;
    /**
     * The date is kept as an unparsed string.
     */
    private String taskDate;

    public String getAlias() {
        return alias;
    }

    public int getFinishNum() {
        return finishNum;
    }

    public int getGoldNum() {
        return goldNum;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public String getOperateName() {
        return operateName;
    }

    public int getOperateType() {
        return operateType;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public boolean isHasDouble() {
        return hasDouble;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setFinishNum(int finishNum) {
        this.finishNum = finishNum;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public void setHasDouble(boolean hasDouble) {
        this.hasDouble = hasDouble;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public void setOperateType(int operateType) {
        this.operateType = operateType;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }
}
