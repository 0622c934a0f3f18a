/*
 * Comment row holding the CommentInfo, its author as userDto, an ispraise int and two
 * identification booleans, all through plain accessors. ArticleSquareResp holds a list of these as
 * its hot comments.
 */
package com.ixrivex.android.model.bean.response;

import com.ixrivex.android.model.bean.CommentInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

public class CommentResp{

    private CommentInfo comment;

    private PersonInfo userDto;

    /**
     * Kept as an int code, not a boolean; no mapping of its values is made here.
     */
    private int ispraise;

    private boolean isVoiceIdentify ;

    private boolean isUserIdentify;

    public CommentInfo getComment() {
        return comment;
    }


    public int getIspraise() {
        return ispraise;
    }

    public PersonInfo getUserDto() {
        return userDto;
    }

    public boolean isUserIdentify() {
        return isUserIdentify;
    }

    public boolean isVoiceIdentify() {
        return isVoiceIdentify;
    }

    public void setComment(CommentInfo comment) {
        this.comment = comment;
    }

    public void setIspraise(int ispraise) {
        this.ispraise = ispraise;
    }

    public void setUserDto(PersonInfo userDto) {
        this.userDto = userDto;
    }

    /**
     * The setter drops the is prefix; the assignment goes straight to the field because the
     * parameter name differs.
     */
    public void setUserIdentify(boolean userIdentify) {
        isUserIdentify = userIdentify;
    }

    public void setVoiceIdentify(boolean voiceIdentify) {
        isVoiceIdentify = voiceIdentify;
    }

}
