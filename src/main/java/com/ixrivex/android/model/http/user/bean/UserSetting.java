package com.ixrivex.android.model.http.user.bean;

import com.ixrivex.awoo.R;

import java.io.Serializable;

/**
 * The user's notification switches for interactions (v1/user/chatinfo): 1 is on, 0 off.
 */
public class UserSetting implements Serializable, Cloneable {
    private int comment = 1;
    private int praise = 1;
    private int attention = 1;

    public int getComment() {
        return comment;
    }

    public int getPraise() {
        return praise;
    }

    public int getAttention() {
        return attention;
    }

    /** Sets the switch of the row titled by the string id (comment, thumb up, follow). */
    public void setNewStatus(int type, boolean open) {
        int status = open ? 1 : 0;
        if (type == R.string.comment) {
            comment = status;
        } else if (type == R.string.thumb_up) {
            praise = status;
        } else if (type == R.string.follow) {
            attention = status;
        }
    }

    @Override
    public UserSetting clone() {
        try {
            return (UserSetting) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
