/*
 * View-history entry whose equality and hash use articleid alone, so two entries for the same
 * article with different topicid values collapse into one inside a set.
 */
package com.ixrivex.android.model.bean;

public class ViewHisInfo {
    public long articleid;
    public long topicid;

    public ViewHisInfo(long articleid, long topicid) {
        this.articleid = articleid;
        this.topicid = topicid;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ViewHisInfo.class != obj.getClass() || this.articleid != ((ViewHisInfo) obj).articleid) {
            return false;
        }
        return true;
    }

    /**
     * XORs the high and low 32 bits of articleid, the same formula as Long.hashCode, which keeps
     * it consistent with equals.
     */
    public int hashCode() {
        long id = this.articleid;
        return (int) (id ^ (id >>> 32));
    }
}
