/*
 * Serializable record of two parallel level tracks: a grade with its counts, and a proGrade with
 * its scores, plus the alias and proName strings. All fields are plain values with getters and
 * setters.
 */
package com.ixrivex.android.model.bean;

import java.io.Serializable;

public class VcIdUserInfo implements Serializable {
    private String alias;
    private int grade;
    private int gradeNum;
    /**
     * No method here computes progress. Values such as gradeNum against nextGradNum, or proScore
     * against nextproScore, are only stored, so any ratio built from them must guard against a
     * zero next value.
     */
    private int nextGradNum;
    private int nextproScore;
    /**
     * proGrade and proScore change independently of grade, and the setters accept any int,
     * including negative numbers.
     */
    private int proGrade;
    private String proName;
    private int proScore;

    public String getAlias() {
        return alias;
    }

    public int getGrade() {
        return grade;
    }

    public int getGradeNum() {
        return gradeNum;
    }

    public int getNextGradNum() {
        return nextGradNum;
    }

    public int getNextproScore() {
        return nextproScore;
    }

    public int getProGrade() {
        return proGrade;
    }

    public String getProName() {
        return proName;
    }

    public int getProScore() {
        return proScore;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setGradeNum(int gradeNum) {
        this.gradeNum = gradeNum;
    }

    public void setNextGradNum(int nextGradNum) {
        this.nextGradNum = nextGradNum;
    }

    public void setNextproScore(int nextproScore) {
        this.nextproScore = nextproScore;
    }

    public void setProGrade(int proGrade) {
        this.proGrade = proGrade;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public void setProScore(int proScore) {
        this.proScore = proScore;
    }
}
