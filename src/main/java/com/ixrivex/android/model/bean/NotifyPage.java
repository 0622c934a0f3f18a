/*
 * Holds one notification together with its article and an optional person record, and builds the
 * sender's display name from them. getSendNick and getNotifyType read the notify field directly,
 * so setNotify must be given a non-null value before either is called.
 */
package com.ixrivex.android.model.bean;

import com.ixrivex.android.app.AppConstants;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.awoo.R;

import app.session.TextFormatter;
import app.session.UserManager;
import app.util2.ResourceUtils;

public class NotifyPage {
    private ArticleInfo article;
    private NotifyInfo notify;
    private PersonInfo userVoiceIdentify;

    public ArticleInfo getArticle() {
        return article;
    }

    public NotifyInfo getNotify() {
        return notify;
    }

    public int getNotifyType() {
        return notify.getNotifyType();
    }

    /**
     * Chooses the name in order. If the send id is the current user's, it returns the localized
     * "me" string. Otherwise it uses the person record's remark-or-nick when that record is set,
     * and falls back to the raw send value.
     */
    public String getSendNick() {
        if (UserManager.isCurrentUser(notify.getSend())) {
            return ResourceUtils.getString2(R.string.me);
        }
        // As defined here, isAnonymous returns false, so this branch runs only when a subclass
        // overrides it. Types 1 and 5 then give the fallback name. Types 3 and 6 give the extra's
        // masknick through withHashPrefix, which receives null when the extra is absent.
        if (isAnonymous()) {
            int notifyType = notify.getNotifyType();
            if (notifyType == 1 || notifyType == 5) {
                return AppConstants.FallbackNames.somebodyName;
            }
            if (notifyType == 3 || notifyType == 6) {
                NotifyExtra notifyExtra = notify.getNotifyExtra();
                return TextFormatter.INSTANCE.withHashPrefix(notifyExtra == null ? null : notifyExtra.masknick);
            }
        }
        PersonInfo userVoiceIdentify = this.userVoiceIdentify;
        return userVoiceIdentify != null ? userVoiceIdentify.getRemarkOrNick() : notify.getSend();
    }

    public PersonInfo getUserVoiceIdentify() {
        return userVoiceIdentify;
    }

    public boolean isAnonymous() {
        return false;
    }

    public void setArticle(ArticleInfo articleInfo) {
        this.article = articleInfo;
    }

    public void setNotify(NotifyInfo notifyInfo) {
        this.notify = notifyInfo;
    }

    public void setUserVoiceIdentify(PersonInfo personInfo) {
        this.userVoiceIdentify = personInfo;
    }
}
