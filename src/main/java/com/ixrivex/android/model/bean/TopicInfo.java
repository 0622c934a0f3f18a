/*
 * Serializable topic record whose identity is its numeric id. equals and hashCode look only at id,
 * so two instances with the same id but different text count as equal in sets and maps. The fields
 * marked @Expose with both flags false hold client-side state. @Expose only takes effect when the
 * Gson instance uses excludeFieldsWithoutExposeAnnotation; a default Gson reads and writes these
 * fields like any other. getDisplay passes text through TextFormatter for display.
 */
package com.ixrivex.android.model.bean;

import com.google.gson.annotations.Expose;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.session.TextFormatter;

import java.io.Serializable;
import java.util.List;

public class TopicInfo implements Serializable {
    @Expose(deserialize = false, serialize = false)
    private List<ArticleInfo> articleInfoList;
    private String desc;
    @Expose(deserialize = false, serialize = false)
    private boolean enabled = true;
    private long id;
    @Expose(deserialize = false, serialize = false)
    private boolean isHistory;
    @Expose(deserialize = false, serialize = false)
    private boolean isMore;
    @Expose(deserialize = false, serialize = false)
    private boolean isNew;
    /**
     * joinNum is a long kept separately from topicStat's int joincount, and nothing here keeps
     * them in sync.
     */
    private long joinNum;
    @Expose(deserialize = false, serialize = false)
    private PersonInfo owner;
    private String text;
    private String timestamp;
    @Expose(deserialize = false, serialize = false)
    private TopicStat topicStat;
    private String uid;
    private String url;

    /**
     * Compares only id and requires exactly the same class, so a subclass instance is never equal
     * to a plain TopicInfo even with a matching id.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TopicInfo.class != obj.getClass() || this.id != ((TopicInfo) obj).id) {
            return false;
        }
        return true;
    }

    /**
     * Folds the 64-bit id into 32 bits by XOR-ing its high and low halves, the same formula as
     * Long.hashCode. For example, id 0x100000001 gives 1 ^ 1 = 0, which collides with id 0.
     */
    public int hashCode() {
        return (int) (this.id ^ (this.id >>> 32));
    }

    public List<ArticleInfo> getArticleInfoList() {
        return this.articleInfoList;
    }

    public String getDesc() {
        return this.desc;
    }

    /**
     * Calls TextFormatter.wrapHash on text each time it is asked; the result is not cached.
     */
    public String getDisplay() {
        return TextFormatter.INSTANCE.wrapHash(this.text);
    }

    public long getId() {
        return this.id;
    }

    public long getJoinNum() {
        return this.joinNum;
    }

    public PersonInfo getOwner() {
        return this.owner;
    }

    public String getText() {
        return this.text;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public TopicStat getTopicStat() {
        return this.topicStat;
    }

    public String getUid() {
        return this.uid;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public boolean isHistory() {
        return this.isHistory;
    }

    public boolean isMore() {
        return this.isMore;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public void setArticleInfoList(List<ArticleInfo> list) {
        this.articleInfoList = list;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns this so calls can be chained, unlike the other setters, which return void.
     */
    public TopicInfo setHistory(boolean history) {
        this.isHistory = history;
        return this;
    }

    /**
     * Changing id changes equals and hashCode, so it must not be called while the instance is held
     * in a HashSet or used as a HashMap key.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setJoinNum(long joinNum) {
        this.joinNum = joinNum;
    }

    public void setMore(boolean more) {
        this.isMore = more;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setOwner(PersonInfo personInfo) {
        this.owner = personInfo;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTopicStat(TopicStat topicStat) {
        this.topicStat = topicStat;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
