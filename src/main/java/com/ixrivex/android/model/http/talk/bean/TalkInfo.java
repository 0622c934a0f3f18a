package com.ixrivex.android.model.http.talk.bean;

import android.os.SystemClock;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.annotations.Expose;

import app.util2.GsonUtils2;
import app.talk.source.TalkSource;
import app.session.AppConfig;
import app.session.TagStyler;
import app.session.TextFormatter;

import java.io.Serializable;
import java.util.Date;

/**
 * Server chat session. extra is the JSON form of talkExtra.
 */
public class TalkInfo implements Serializable {

    private int anonymous;
    private String buid;
    private long expireTime;
    private String extra;
    private String hermasknick;
    private long id;
    private int interest;
    private int lock;
    private String masknick;
    private long originId;
    private int originType;
    private long remainSecond;
    private String sessionId;
    private String status;
    @Expose(serialize = false, deserialize = false)
    private TalkExtra talkExtra;
    private Date timestamp;
    private long totalSecond;
    private int type;
    private String uid;

    /**
     * Requires a non-null talkSource. Returns whatever the source reports after recording itself.
     */
    public boolean addSource(TalkSource talkSource) {
        getTalkExtra();
        if (talkExtra == null) {
            talkExtra = new TalkExtra();
        }
        return talkSource.addSource(talkExtra);
    }

    /**
     * time is in seconds, as totalSecond is; expireTime is in milliseconds.
     */
    public void addTime(long time) {
        expireTime += time * 1000;
        totalSecond += time;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public String getBuid() {
        return buid;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getExtra() {
        return extra;
    }

    public String getHermasknick() {
        // Returns the nickname with the hash prefix added. getRawHerMasknick returns the stored
        // value.
        return TextFormatter.INSTANCE.withHashPrefix(hermasknick);
    }

    public long getId() {
        return id;
    }

    public int getInterest() {
        return interest;
    }

    public int getLock() {
        return lock;
    }

    public String getMasknick() {
        return TextFormatter.INSTANCE.withHashPrefix(masknick);
    }

    public String getMyNickName() {
        return TagStyler.getDisplayNick(this);
    }

    /**
     * Parses the stored extra first. Creating an empty TalkExtra before that would drop the
     * sources already recorded.
     */
    public TalkExtra getOrCreateTalkExtra() {
        getTalkExtra();
        if (talkExtra == null) {
            talkExtra = new TalkExtra();
        }
        return talkExtra;
    }

    public long getOriginId() {
        return originId;
    }

    public int getOriginType() {
        return originType;
    }

    public String getRawHerMasknick() {
        return hermasknick;
    }

    public String getRawMasknick() {
        return masknick;
    }

    public long getRemainMillis() {
        // Counted on the elapsedRealtime clock, so expireTime must be set on that clock and not on
        // wall time.
        return expireTime - SystemClock.elapsedRealtime();
    }

    public long getRemainSecond() {
        return remainSecond;
    }

    public long getServerRemainTime() {
        if (isFastChat()) {
            // Fast chats close 1800000 ms (30 min) after the timestamp. For example, a session
            // that started 10 min ago has 1200000 ms left. Other chats use the configured timeout.
            return getTimeMills() + 1800000L - System.currentTimeMillis();
        }
        return getTimeMills() + AppConfig.getInstance().getSessionCloseTimeoutMillis() -
                System.currentTimeMillis();
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStatus() {
        return status;
    }

    public TalkExtra getTalkExtra() {
        // Parsed only once. Later changes to extra are not reparsed while talkExtra is set.
        if (talkExtra == null && !StringUtils.isEmpty(extra)) {
            talkExtra = GsonUtils2.fromJsonSafe(extra, TalkExtra.class);
        }
        return talkExtra;
    }

    public long getTimeMills() {
        return timestamp == null ? 0 : timestamp.getTime();
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public long getTotalSecond() {
        return totalSecond;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUpdatedExtra() {
        // A null talkExtra sets extra to null. Call this after getTalkExtra or
        // getOrCreateTalkExtra so a stored extra is kept.
        extra = talkExtra == null ? null : GsonUtils2.toJson(talkExtra);
        return extra;
    }

    public void initExpireTime() {
        expireTime = SystemClock.elapsedRealtime() + remainSecond * 1000;
    }

    public boolean isAnonymous() {
        return false;
    }

    public boolean isCreated() {
        // Counts as created once the server has assigned an id, or for the "aowu_manger" target,
        // which has no id.
        return id > 0 || "aowu_manger".equals(buid);
    }

    public boolean isFastChat() {
        return false;
    }

    // 闪聊: 1
    public boolean isFlashChat() {
        return type == 1;
    }

    public boolean isFollow() {
        // Only interest 2 means following.
        return interest == 2;
    }

    // 是否来源于文章
    public boolean isFromArticle() {
        return 1 == originType;
    }

    public boolean isLockFunc() {
        return false;
    }

    public boolean isOpenTalkText() {
        // Needs originType 2 and the open_talk_text config flag.
        return 2 == originType && AppConfig.getInstance().getConfig().open_talk_text;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setHermasknick(String hermasknick) {
        this.hermasknick = hermasknick;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInterest(int interest) {
        this.interest = interest;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public void setMasknick(String masknick) {
        this.masknick = masknick;
    }

    public void setOriginId(long originId) {
        this.originId = originId;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    public void setRemainSecond(long remainSecond) {
        this.remainSecond = remainSecond;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTalkExtra(TalkExtra talkExtra) {
        this.talkExtra = talkExtra;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalSecond(long totalSecond) {
        this.totalSecond = totalSecond;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
