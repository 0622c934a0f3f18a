/*
 * Received-gift bean with no setters, exposing the gift and the sender, plus helpers that pick a
 * display name and format the time.
 */
package com.ixrivex.android.model.http.charm.bean;

import com.ixrivex.android.model.http.gift.bean.GiftInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A gift I received: the gift, who sent it (and the name shown for them) and when.
 */
public class CharmDetail implements Serializable {
    private GiftInfo giftDb;
    private PersonInfo sendUserView;
    private String nickname;
    private Date creatDate;

    public GiftInfo getGiftDb() {
        return giftDb;
    }

    public PersonInfo getSendUserView() {
        return sendUserView;
    }

    public String getNickname() {
        // An explicit nickname wins; otherwise the sender's remark or nick is used, and null when
        // neither exists.
        return nickname != null ? nickname : sendUserView != null ? sendUserView.getRemarkOrNick() : null;
    }

    public String getDateStr() {
        // A missing date gives an empty string; otherwise the result is the default-locale
        // "yyyy-MM-dd HH:mm" text.
        return creatDate == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(creatDate);
    }
}
