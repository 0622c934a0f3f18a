/*
 * Holds one member's rank and score together with the member's alias and profile, as a plain bean
 * with no Parcelable support.
 */
package com.ixrivex.android.model.bean;

import com.ixrivex.android.model.http.user.bean.PersonInfo;

public class GroupScoreInfo {

    private String alias;
    /**
     * Rank and score are separate ints; nothing here derives one from the other.
     */
    private int rank;
    private int score;
    private PersonInfo userDto;

    public String getAlias() {
        return alias;
    }

    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    public PersonInfo getUserDto() {
        return userDto;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUserDto(PersonInfo userDto) {
        this.userDto = userDto;
    }

}
