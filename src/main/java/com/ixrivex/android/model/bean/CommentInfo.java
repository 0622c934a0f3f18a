/*
 * Models one article comment with its replies, voice extra, like state and author, and derives
 * display text from them. Several getters fill a cache on their first call. getCommentExtra parses
 * extratext with Gson, getTimeMill converts the timestamp, isFriend asks TalkSessionManager, and
 * getSpanText builds the reply prefix. None of these caches is reset when the fields it came from
 * change. getVoiceExtra and getFriendlyText build on getCommentExtra, and getSpanText uses
 * getFriendlyNick of the sub-comment being replied to.
 */
package com.ixrivex.android.model.bean;

import android.text.Spannable;
import android.text.TextUtils;

import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.session.TalkSessionManager;
import app.session.TextFormatter;
import app.session.UserManager;
import app.util2.DateUtils;
import app.util2.GsonUtils2;
import app.util2.ResourceUtils;
import app.util2.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommentInfo implements Serializable {

    private long id;
    private long maskgid;
    private long commentid; // 评论Id
    private long articleid; // 文章Id
    private String text; // 文本内容
    private String extratext;
    private CommentExtra commentExtra; // 额外信息
    private Date timestamp; // 评论时间
    private String uid; // 操作用户
    private String masknick; // 匿名昵称
    private int anonymous; // 是否匿名
    private int type;
    private Boolean friend; // 是否是好友
    private boolean isLike; // 是否已经点赞
    private int postcomment; // 主评论被回复数目
    private int praise; // 点赞数目
    private int upend; // 是否颠倒声音,2反读
    private int voiceIdentifyStat;  // 语音识别状态
    private List<CommentInfo> subComments;
    /**
     * Marked transient, so Java serialization skips it and the cached span is rebuilt after an
     * instance is read back.
     */
    private transient Spannable replyUser;
    /**
     * The value -1 means not yet computed; getTimeMill replaces it on the first call.
     */
    private long timeMill = -1; // 评论的时间，单位毫秒
    private PersonInfo owner;
    private boolean isViolation; //是否违规

    /**
     * 将子评论插入到列表首位，并增加回复数目
     *
     * @param content 子评论
     */
    public void addSubComment(CommentInfo content) {
        if (subComments == null) { //原先不存在,直接生成
            subComments = new ArrayList<>();
        }

        // Inserting at index 0 keeps the newest reply first. postcomment grows by one on each
        // call, so adding the same comment twice counts it twice.
        subComments.add(0, content);
        postcomment++;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public long getArticleid() {
        return articleid;
    }

    public CommentExtra getCommentExtra() {
        // Parses only when nothing is cached and extratext is non-empty. If parsing yields null,
        // the field stays null and parsing is tried again on the next call.
        if (commentExtra == null && !TextUtils.isEmpty(extratext)) {
            commentExtra = GsonUtils2.fromJsonSafe(extratext, CommentExtra.class);
        }
        return commentExtra;
    }

    public long getCommentid() {
        return commentid;
    }

    public String getExtratext() {
        return extratext;
    }

    /**
     * Starts from the hash-prefixed mask nick and switches to the owner's remark or nick when the
     * comment is not anonymous and has an owner. Because isAnonymous returns false, any owner
     * wins. The "me" bracket string is appended when uid is the current user.
     */
    public String getFriendlyNick(String anonymous_nick, String anonymous_me) {
        String nick = this.getMasknick();
        if (!isAnonymous() && this.getOwner() != null) {
            nick = this.getOwner().getRemarkOrNick();
        }
        return UserManager.isCurrentUser(uid) ? nick + ResourceUtils.getString2(R.string.comment_me_brackets) : nick;
    }

    public String getFriendlyText(String content) {
        // Null content becomes empty. With a voice extra, the voice label is added after a space
        // only if there was text: "hi" becomes "hi " plus the label, while "" becomes just the
        // label.
        String result = content == null ? "" : content;
        if (getVoiceExtra() != null) {
            result = result.isEmpty() ? result : result + " ";
            result += ResourceUtils.getString2(R.string.message_content_voice);
        }

        return result;
    }

    public String getFriendlyText() {
        return getFriendlyText(text);
    }

    public String getFriendlyTime() {
        return DateUtils.formatDateMillisOrNow(timestamp);
    }

    public long getId() {
        return id;
    }

    public long getMaskgid() {
        return maskgid;
    }

    public String getMasknick() {
        // Adds the hash prefix for display; getRawMasknick returns the stored value unchanged.
        return TextFormatter.INSTANCE.withHashPrefix(masknick);
    }

    public PersonInfo getOwner() {
        return owner;
    }

    public int getPostcomment() {
        return postcomment;
    }

    public int getPraise() {
        return praise;
    }

    public String getPraiseStr() {
        return TextFormatter.INSTANCE.formatCount(praise);
    }

    public String getRawMasknick() {
        return masknick;
    }

    public int getSortWeight() {
        // Replies weigh twice as much as likes: 10 praises and 3 replies give 10 + 3*2 = 16.
        return praise + postcomment * 2;
    }

    public Spannable getSpanText(List<CommentInfo> subList, String anonymous_nick, String anonymous_me) {
        // A null or empty list returns null and caches nothing. Otherwise the first result is
        // cached in replyUser and returned on every later call, even if subList changes. When
        // there is no reply id, or no sub-comment matches it, the cached span is empty rather than
        // null.
        if (CollectionUtils.isEmpty(subList)) return null;
        if (replyUser == null) {
            SpanBuilder ssb = new SpanBuilder();
            CommentInfo replyComment = null;
            CommentExtra commentExtra = getCommentExtra();
            if (commentExtra != null && commentExtra.replyCommentId != null) {
                long commentId = commentExtra.replyCommentId;
                // Linear search by id; the first match wins.
                for (CommentInfo comment : subList) {
                    if (comment.getId() == commentId) {
                        replyComment = comment;
                        break;
                    }
                }
                if (replyComment != null) {
                    ssb.appendWithSpan(ResourceUtils.getString2(R.string.reply), ResourceUtils.getForegroundColorSpan(R.color.text_main_color))
                            .append(replyComment.getFriendlyNick(anonymous_nick, anonymous_me));
                }
            }
            return replyUser = ssb;
        } else {
            return replyUser;
        }
    }

    public List<CommentInfo> getSubComments() {
        return subComments;
    }

    public String getText() {
        return text;
    }

    public long getTimeMill() {
        if (timeMill < 0) {
            // A null timestamp caches 0, and a later setTimestamp does not refresh the cached
            // value.
            timeMill = timestamp == null ? 0 : timestamp.getTime();
        }
        return timeMill;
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

    public int getUpend() {
        return upend;
    }

    public VoiceExtra getVoiceExtra() {
        // Calls getCommentExtra twice; the second call returns the value cached by the first.
        return getCommentExtra() == null ? null : getCommentExtra().voiceExtra;
    }

    public int getVoiceIdentifyStat() {
        return voiceIdentifyStat;
    }

    public boolean isAnonymous() {
        // Returns false whatever the anonymous field holds.
        return false;
    }

    public boolean isFriend() {
        // Looked up once and kept as a Boolean, where null means not yet asked.
        if (friend == null) {
            friend = TalkSessionManager.getInstance().hasNormalChat(getUid());
        }
        return friend;
    }

    public boolean isLike() {
        return isLike;
    }

    public boolean isNeedCountdown() {
        return false;
    }

    public boolean isReverseVoice() {
        // Only an upend value of 2 counts as reversed voice.
        return upend == 2;
    }

    public boolean isViolation() {
        return isViolation;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public void setArticleid(long articleid) {
        this.articleid = articleid;
    }

    public void setCommentExtra(CommentExtra commentExtra) {
        this.commentExtra = commentExtra;
    }

    public void setCommentid(long commentid) {
        this.commentid = commentid;
    }

    public void setExtratext(String extratext) {
        this.extratext = extratext;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setMaskgid(long maskgid) {
        this.maskgid = maskgid;
    }

    public void setMasknick(String masknick) {
        this.masknick = masknick;
    }

    public void setOwner(PersonInfo owner) {
        this.owner = owner;
    }

    public void setPostcomment(int postcomment) {
        this.postcomment = postcomment;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public void setSubComments(List<CommentInfo> subComments) {
        this.subComments = subComments;
    }

    public void setText(String text) {
        this.text = text;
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

    public void setUpend(int upend) {
        this.upend = upend;
    }

    public void setViolation(boolean violation) {
        isViolation = violation;
    }

    public void setVoiceIdentifyStat(int voiceIdentifyStat) {
        this.voiceIdentifyStat = voiceIdentifyStat;
    }

    public void updateLike(boolean like) {
        // Does nothing when the state is unchanged, so repeated likes never count twice. A change
        // moves praise by one: 5 goes to 6 on like and back to 5 on unlike.
        if (this.isLike == like) {
            return;
        }
        this.isLike = like;
        this.praise += like ? 1 : -1;
    }

}
