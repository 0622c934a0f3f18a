/*
 * Holds one invitation record and derives display values from its raw fields. Several getters
 * parse or build a value on first use and then cache it in a field: the extra JSON becomes an
 * InvitationExtra, the comma-separated picurl becomes the picture list, and the reward becomes a
 * formatted description. Other getters fall back between fields, such as text before textContent,
 * position before location, the voice extra from JSON before the first voice entry, and picType
 * before an id-based default avatar index. Once a cached value has been built, changing the raw
 * field it came from does not rebuild it.
 */
package com.ixrivex.android.model.bean;

import android.text.TextUtils;

import app.util2.CollectionUtils;
import app.util2.GsonUtils2;
import app.util2.ResourceUtils;
import app.match.widget.CallPriceHelper;
import app.session.TextFormatter;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.annotations.Expose;
import com.ixrivex.awoo.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class InvitationInfo implements Serializable {


    /**
     * Invitation
     * 匿名（1. 匿名消息  2. 非匿名消息 3. 匿名随机昵称  4. 匿名随机头像）
     * 0 使用昵称 maskgid 1 使用头像
     */
    private int anonymous;
    /**
     * Selects between nickname and avatar masking, as described in the comment above (0 nickname,
     * 1 avatar).
     */
    private int maskgid;
    private String masknick;
    private String textContent;

    private String birthday;
    private String dialect;

    /**
     * Raw JSON text; getInvitationExtra parses it into invitationExtra.
     */
    private String extra;

    private String location;

    private long id;
    private String position;

    private long praiseNum;

    private long readNum;
    private List<String> voice;
    private List<String> picture;
    private String voiceurl;
    private String picurl;
    private int sex;
    /**
     * 立即消息的类型   0 文字  1 匿名
     */
    private int type;
    /**
     * 帖子状态      1  审核通过 -1不通过 0 审核中
     */
    private int managerStatus;
    /**
     * 用户状态       0 下线  1 上线
     */
    private int status;
    /**
     * 文本内容
     */
    private String text;
    private String uid;
    /**
     * 金币数
     */
    private int goldPrice;
    /**
     * 发送时间
     */
    private Date timestamp;

    /**
     * 背景图类型
     */
    private int picType;

    /**
     * Stored and returned as received; nothing in this class reads it.
     */
    private int weight;


    /**
     * 赏金留言
     */
    private RewardTalkInvitation rewardTalkInvitation;
    /**
     * Cache for getRewardDesc; cleared only when the reward is set to null.
     */
    private String rewardDesc;

    @Expose(serialize = false, deserialize = false)
    private InvitationExtra invitationExtra;

    //本地的活跃用户标识
    @Expose(serialize = false, deserialize = false)
    private boolean isActive;


    public int getAnonymous() {
        return anonymous;
    }

    public String getBackgroundImage() {
        // Uses the first picture, which may come from splitting picurl; null when there is none.
        List<String> imageList = getPicture();
        return CollectionUtils.isEmpty(imageList) ? null : imageList.get(0);
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDialect() {
        return dialect;
    }

    public String getExtra() {
        return extra;
    }

    public int getGoldPrice() {
        return goldPrice;
    }

    public long getId() {
        return id;
    }

    public ImageExtra getImageExtra() {
        InvitationExtra extra = getInvitationExtra();
        return extra == null ? null : extra.imageExtra;
    }

    public InvitationExtra getInvitationExtra() {
        // Parsed once and cached; a later setExtra keeps the old parsed value unless
        // setInvitationExtra(null) is called first.
        if (invitationExtra == null && !StringUtils.isEmpty(extra)) {
            invitationExtra = GsonUtils2.fromJsonSafe(extra, InvitationExtra.class);
        }
        return invitationExtra;
    }

    public String getLocation() {
        return location;
    }

    public int getManagerStatus() {
        return managerStatus;
    }

    public int getMaskgid() {
        return maskgid;
    }

    public String getMasknick() {
        return TextFormatter.INSTANCE.withHashPrefix(masknick);
    }

    public int getPicIndex() {
        // A positive picType is a 1-based index: picType 3 gives 2. Otherwise the id picks a
        // default avatar: with 5 avatars, id 17 gives 17 % 5 = 2.
        if (picType > 0) {
            return picType - 1;
        } else {
            return (int) (id % CallPriceHelper.INSTANCE.getDefaultAvatars().length);
        }
    }

    public int getPicType() {
        return picType;
    }

    public List<String> getPicture() {
        // Built once from picurl. Example: "a.jpg,b.jpg" gives [a.jpg, b.jpg]. Input of only
        // commas splits to an empty array, so picture stays null and the split is repeated on the
        // next call.
        if (picture == null && !TextUtils.isEmpty(picurl)) {
            final String[] split = picurl.split(",");
            if (split.length > 0) {
                picture = new ArrayList<>(Arrays.asList(split));
            }
        }
        return picture;
    }

    public String getPicurl() {
        return picurl;
    }

    public String getPosition() {
        // Falls back to location only when position is null; an empty position is returned as is.
        return position == null ? location : position;
    }

    public long getPraiseNum() {
        return praiseNum;
    }

    public String getRawMasknick() {
        return TextFormatter.INSTANCE.orSomeone(masknick);
    }

    public long getReadNum() {
        return readNum;
    }

    public String getRewardDesc() {
        // Joins the reward's voice entries with "、" and fills the string resource with them and
        // the gold count; the result is cached, so later changes to the reward object do not
        // appear.
        if (rewardDesc == null && rewardTalkInvitation != null) {
            rewardDesc = ResourceUtils.formatString(R.string.you_reward_gold_param,
                    TextUtils.join("、", rewardTalkInvitation.getVoiceList()),
                    rewardTalkInvitation.getGoldNum());
        }
        return rewardDesc;
    }

    public RewardTalkInvitation getRewardTalkInvitation() {
        return rewardTalkInvitation;
    }

    public int getSex() {
        return sex;
    }

    public int getStatus() {
        return status;
    }

    public String getText() {
        // Falls back to textContent when text is null or empty.
        return TextUtils.isEmpty(text) ? textContent : text;
    }

    public String getTextContent() {
        return textContent;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public List<String> getVoice() {
        return voice;
    }

    public int getVoiceDuration() {
        // 0 when there is no voice; a voice built from the voice list also reports 0.
        VoiceExtra voiceExtra = getVoiceExtra();
        return voiceExtra == null ? 0 : voiceExtra.duration;
    }

    public VoiceExtra getVoiceExtra() {
        InvitationExtra invitationExtra = getInvitationExtra();
        VoiceExtra extra = invitationExtra == null ? null : invitationExtra.voiceExtra;
        // With no voice extra in the JSON, the first voice entry is used with duration 0; the
        // result is not cached, so each call may build a new object.
        if (extra == null && CollectionUtils.isNotEmpty(voice)) {
            extra = new VoiceExtra(voice.get(0), 0);
        }
        return extra;
    }

    public String getVoiceurl() {
        return voiceurl;
    }

    public int getWeight() {
        return weight;
    }

    public boolean hasValidVoice() {
        // True if either the JSON voice extra or the voice list supplies a voice.
        return getVoiceExtra() != null;
    }

    public boolean isActive() {
        // Reads status (1 means online per the field comment), not the isActive field.
        return status == 1;
    }

    public boolean isInvalidStatus() {
        // Valid only when both status and managerStatus are 1; for example managerStatus 0 (under
        // review) makes it invalid.
        return status != 1 || managerStatus != 1;
    }


    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDialect(String dialect) {
        this.dialect = dialect;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setGoldPrice(int goldPrice) {
        this.goldPrice = goldPrice;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInvitationExtra(InvitationExtra invitationExtra) {
        this.invitationExtra = invitationExtra;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setManagerStatus(int managerStatus) {
        this.managerStatus = managerStatus;
    }

    public void setMaskgid(int maskgid) {
        this.maskgid = maskgid;
    }

    public void setMasknick(String masknick) {
        this.masknick = masknick;
    }

    public void setPicType(int picType) {
        this.picType = picType;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPraiseNum(long praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setReadNum(long readNum) {
        this.readNum = readNum;
    }

    public void setRewardTalkInvitation(RewardTalkInvitation rewardTalkInvitation) {
        this.rewardTalkInvitation = rewardTalkInvitation;
        // Clearing the reward also clears the cached description so getRewardDesc returns null.
        if (rewardTalkInvitation == null) {
            rewardDesc = null;
        }
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextContent(String textContent) {
        this.textContent = textContent;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVoice(List<String> voice) {
        this.voice = voice;
    }

    public void setVoiceurl(String voiceurl) {
        this.voiceurl = voiceurl;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getBackgroundRes() {
        return R.drawable.ic_user_def_bg;
    }

    public boolean isAnonymous() {
        return false;
    }
}
