package com.ixrivex.android.model.http.talk.bean;

import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.InvitationDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Source ids already used in this chat. TalkInfo keeps it as JSON in its extra string.
 */
public class TalkExtra implements Serializable {

    public List<Long> articleSource;
    public List<Long> commentSource;
    public List<Long> groupSource; // 组局
    public List<Long> invitationSource;

    /**
     * Lists are created on first use and ids are added only once. Other source types are ignored,
     * and commentSource and groupSource are never written here.
     */
    public void addSource(Object sourceObj) {
        if (sourceObj instanceof ArticleInfo) {
            if (articleSource == null) {
                articleSource = new ArrayList<>();
            }
            long id = ((ArticleInfo) sourceObj).getId();
            if (!articleSource.contains(id)) {
                articleSource.add(id);
            }
        } else if (sourceObj instanceof InvitationDetail) {
            if (invitationSource == null) {
                invitationSource = new ArrayList<>();
            }
            // Requires getInvitation to be non-null.
            long id = ((InvitationDetail) sourceObj).getInvitation().getId();
            if (!invitationSource.contains(id)) {
                invitationSource.add(id);
            }
        }
    }
}
