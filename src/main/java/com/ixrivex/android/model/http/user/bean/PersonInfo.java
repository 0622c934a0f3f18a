/*
 * Holds one user's profile, filled largely by deserialization and partly by setters. Identity is
 * read through getId, which falls back to alias when id is null. Derived views such as
 * getRemarkOrNick, getConstellation, hasChatRequest and isVoiceUnidentified compute from raw
 * fields without storing anything. updateUserInfo refreshes an instance from a fresher copy of the
 * same user by copying every declared instance field through reflection. It then puts back token
 * and phone number when the copy lacks them, and always puts back key and voiceLocalPath.
 */
package com.ixrivex.android.model.http.user.bean;

import android.text.TextUtils;

import com.ixrivex.android.model.bean.AvatarPendantInfo;
import com.ixrivex.android.model.bean.BackgroundVoice;
import com.ixrivex.android.model.bean.VcIdUserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile as the server sends it (id and alias name the same user). key and
 * voiceLocalPath are kept on this device only.
 */
public class PersonInfo implements Serializable {
    /**
     * May be absent in what the server sends; getId then falls back to alias, so read identity
     * through getId rather than this field.
     */
    private String id;
    private String alias;
    private String nick;
    /**
     * Written only by updateUserRemark and read only through getRemarkOrNick; there is no plain
     * getter.
     */
    private String remark;
    private String icon;
    private int sex;
    /**
     * Expected to start with "yyyy-MM-dd". setBirthdayStr appends a time part, and
     * getConstellation reads month and day at fixed character positions.
     */
    private String birthday;
    private int age;
    private String country;
    private String signature;
    private int type;
    private String token;
    private String phoneNumber;
    private String voicenick;
    private List<String> albumList;
    private BackgroundVoice bgVoice;
    private String bgPicUrl;
    private int charmNumIdentify;
    private boolean vip;
    private boolean vipShow;
    private boolean frozen;
    private String inviteCode;
    /**
     * A count read by hasChatRequest, where any value above zero means an open request; zero or a
     * negative value means none.
     */
    private int invitationMsg;
    private int voiceCallGold;
    private String pitchid;
    private int voicePitchId;
    private String mymatch;
    private List<AvatarPendantInfo> pendantList;
    private int voiceDuration;
    private String voiceUrl;
    private String voiceContent;
    private VcIdUserInfo voiceIdentifyUser;
    private boolean follow;
    private boolean friend;
    private boolean busy;
    private boolean userOnLine;
    private boolean voiceCall;
    private boolean okTalkInvitation;
    private boolean newUser;
    private String xid;
    private int avatar;
    private UserVip userVip;
    /**
     * The transient fields are skipped by Java serialization, so they come back null or false
     * after a round trip.
     */
    private transient String key;
    private transient String voiceLocalPath;
    private transient boolean needUpdate;

    public PersonInfo() {
    }

    /** A placeholder for a user known only by id and name until the server's copy is loaded. */
    public PersonInfo(String id, String nick, boolean needUpdate) {
        this.id = id;
        // Setting alias to the same id keeps getId and getAlias in agreement for the placeholder.
        this.alias = id;
        this.nick = nick;
        this.needUpdate = needUpdate;
    }

    public String getId() {
        // A profile carrying only alias "u42" still reports id "u42"; with both null the result is
        // null.
        return id == null ? alias : id;
    }
    public String getAlias() {
        return alias;
    }
    public void setAlias(String alias) {
        this.alias = alias;
    }
    public String getNick() {
        return nick;
    }
    public void setNick(String nick) {
        this.nick = nick;
    }
    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public int getSex() {
        return sex;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public String getBirthday() {
        return birthday;
    }
    /** Star-sign key of the birthday ("yyyy-MM-dd ..."); null without a birthday. */
    public String getConstellation() {
        // Fewer than 10 characters cannot hold "yyyy-MM-dd", and the substrings below would throw,
        // so such values give null.
        if (birthday == null || birthday.length() < 10) {
            return null;
        }
        // Characters 5–6 are the month and 8–9 the day; non-digit characters there make parseInt
        // throw NumberFormatException.
        return app.util2.DateUtils.getConstellation(Integer.parseInt(birthday.substring(5, 7)),
                Integer.parseInt(birthday.substring(8, 10)));
    }
    public int getAge() {
        return age;
    }
    public String getCountry() {
        return country;
    }
    public void setCountry(String country) {
        this.country = country;
    }
    public String getSignature() {
        return signature;
    }
    public void setSignature(String signature) {
        this.signature = signature;
    }
    public int getType() {
        return type;
    }
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    public String getVoicenick() {
        return voicenick;
    }
    public void setVoicenick(String voicenick) {
        this.voicenick = voicenick;
    }
    public List<String> getAlbumList() {
        return albumList;
    }
    public void setAlbumList(List<String> albumList) {
        this.albumList = albumList;
    }
    public BackgroundVoice getBgVoice() {
        return bgVoice;
    }
    public void setBgVoice(BackgroundVoice bgVoice) {
        this.bgVoice = bgVoice;
    }
    public void setBgPicUrl(String bgPicUrl) {
        this.bgPicUrl = bgPicUrl;
    }
    public int getCharmNumIdentify() {
        return charmNumIdentify;
    }
    public void setCharmNumIdentify(int charmNumIdentify) {
        this.charmNumIdentify = charmNumIdentify;
    }
    public boolean isVip() {
        return vip;
    }
    public boolean isVipShow() {
        return vipShow;
    }
    public boolean isFrozen() {
        return frozen;
    }
    public String getInviteCode() {
        return inviteCode;
    }
    public int getInvitationMsg() {
        return invitationMsg;
    }
    public void setInvitationMsg(int invitationMsg) {
        this.invitationMsg = invitationMsg;
    }
    public int getVoiceCallGold() {
        return voiceCallGold;
    }
    public void setVoiceCallGold(int voiceCallGold) {
        this.voiceCallGold = voiceCallGold;
    }
    public String getPitchid() {
        return pitchid;
    }
    public void setPitchid(String pitchid) {
        this.pitchid = pitchid;
    }
    public int getVoicePitchId() {
        return voicePitchId;
    }
    public String getMymatch() {
        return mymatch;
    }
    public void setMymatch(String mymatch) {
        this.mymatch = mymatch;
    }
    public List<AvatarPendantInfo> getPendantList() {
        return pendantList;
    }
    public void setPendantList(List<AvatarPendantInfo> pendantList) {
        this.pendantList = pendantList;
    }
    public int getVoiceDuration() {
        return voiceDuration;
    }
    public void setVoiceDuration(int voiceDuration) {
        this.voiceDuration = voiceDuration;
    }
    public String getVoiceUrl() {
        return voiceUrl;
    }
    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
    public void setVoiceContent(String voiceContent) {
        this.voiceContent = voiceContent;
    }
    public VcIdUserInfo getVoiceIdentifyUser() {
        return voiceIdentifyUser;
    }
    public void setVoiceIdentifyUser(VcIdUserInfo voiceIdentifyUser) {
        this.voiceIdentifyUser = voiceIdentifyUser;
    }
    public boolean isFollow() {
        return follow;
    }
    public void setFollow(boolean follow) {
        this.follow = follow;
    }
    public boolean isFriend() {
        return friend;
    }
    public boolean isBusy() {
        return busy;
    }
    public boolean isUserOnLine() {
        return userOnLine;
    }

    public void setUserOnLine(boolean userOnLine) {
        this.userOnLine = userOnLine;
    }

    public void setVoiceCall(boolean voiceCall) {
        this.voiceCall = voiceCall;
    }

    public void setOkTalkInvitation(boolean okTalkInvitation) {
        this.okTalkInvitation = okTalkInvitation;
    }
    public boolean isNewUser() {
        return newUser;
    }
    public void setXid(String xid) {
        this.xid = xid;
    }
    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public String getVoiceLocalPath() {
        return voiceLocalPath;
    }
    public void setVoiceLocalPath(String voiceLocalPath) {
        this.voiceLocalPath = voiceLocalPath;
    }
    /**
     * True for placeholders built with needUpdate set; after updateUserInfo it takes the fresh
     * copy's value.
     */
    public boolean isNeedUpdate() {
        return needUpdate;
    }
    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public String getRemarkOrNick() {
        // TextUtils.isEmpty treats null and "" alike, so either falls back to nick, which may
        // itself be null.
        return TextUtils.isEmpty(remark) ? nick : remark;
    }

    public void updateUserRemark(String remark) {
        this.remark = remark;
    }

    public boolean isMale() {
        // Only the value 1 counts; 0, 2 and any other value all give false.
        return sex == 1;
    }

    /** A "yyyy-MM-dd" birthday as it was sent, kept as the server keeps it, with time and millis. */
    public void setBirthdayStr(String birthday) {
        // "yyyy-MM-dd" becomes "yyyy-MM-dd 00:00:00.0", keeping month and day at the positions
        // getConstellation reads.
        this.birthday = birthday + " 00:00:00.0";
    }

    /** Official accounts show their own icon, with no pendant layers. */
    public String getIconRes4Official() {
        return icon;
    }

    /** The user has sent me a chat request that is still open. */
    public boolean hasChatRequest() {
        return invitationMsg > 0;
    }

    public boolean hasCompleteVcIdUserInfo() {
        // Needs both the voice-identify record and a non-empty alias on it; a record with a null
        // or "" alias counts as incomplete.
        return voiceIdentifyUser != null && !TextUtils.isEmpty(voiceIdentifyUser.getAlias());
    }

    /** No voice card yet: the voice has not been measured. */
    public boolean isVoiceUnidentified() {
        // voicePitchId is not consulted; a null or empty pitchid alone decides.
        return TextUtils.isEmpty(pitchid);
    }

    /**
     * Takes the server's fields from a fresh copy of the same user; the token, phone number and
     * what is kept on this device stay.
     */
    public void updateUserInfo(PersonInfo other) {
        // The loop below overwrites every instance field, these four included, so their current
        // values are saved first.
        String token = this.token, phoneNumber = this.phoneNumber, key = this.key, voiceLocalPath = this.voiceLocalPath;
        // Only fields declared in PersonInfo are visited, and each is copied by reference, so both
        // objects then share albumList, pendantList, bgVoice, userVip and the other object fields.
        // Transient fields are copied too, including needUpdate, which is not put back afterwards.
        for (java.lang.reflect.Field field : PersonInfo.class.getDeclaredFields()) {
            // Static fields belong to the class rather than the instance and are left alone.
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
            try {
                // Private fields are reachable here without setAccessible because the caller is
                // PersonInfo itself. other must be non-null, or field.get throws
                // NullPointerException.
                field.set(this, field.get(other));
            } catch (IllegalAccessException e) {
                // IllegalAccessException is checked, so it is wrapped in an unchecked exception
                // and callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        // The old value survives only when the fresh copy has null. If the old token is set and
        // other's is null, the old one stays, while a non-null token from other replaces it.
        if (this.token == null) this.token = token;
        if (this.phoneNumber == null) this.phoneNumber = phoneNumber;
        // These two are put back unconditionally, discarding whatever other carried for them.
        this.key = key;
        this.voiceLocalPath = voiceLocalPath;
    }

    public UserVip getUserVip() {
        return userVip;
    }

    /** The VIP decoration of the user's avatar. */
    public static class UserVip implements Serializable {
        private String headFrame;

        public String getHeadFrame() {
            return headFrame;
        }
    }
}
