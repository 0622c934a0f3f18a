package com.ixrivex.android.model.bean;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.annotations.Expose;
import com.ixrivex.android.model.http.raltevan.bean.GameVoiceResult;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.widget.im.emoji.common.widget.MentionEditText;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.ninegridview.ImageInfo;
import com.ixrivex.common.widget.span.ClickSpanMovementMethod;
import com.ixrivex.common.widget.span.ColorClickSpan;
import com.ixrivex.common.widget.span.SpanBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.session.AppConfig;
import app.session.TextFormatter;
import app.util2.CollectionUtils;
import app.util2.DateUtils;
import app.util2.GsonUtils2;
import app.util2.ResourceUtils;

/**
 * A post of the square (v1/article/...). The server sends the post with its extra JSON (voices,
 * pictures, mentions, shared group or game); the owner, counts, like state and hot comments are
 * filled in from other calls. A post being published from this device is "local" with a send status.
 */
public class ArticleInfo extends ArticlePure {
    /** How the post shows its media: text only, pictures, voice, pictures with voice, a group, a game result. */
    public static final int MEDIA_TEXT = 1, MEDIA_PICTURE = 2, MEDIA_VOICE = 3, MEDIA_SOUND_PICTURE = 4, MEDIA_GROUP = 7, MEDIA_SINGING = 8, MEDIA_DUBBING = 9;

    private long topicid;
    private TopicInfo topicInfo;
    private Date timestamp;
    private String dialect;
    /** 1: posted anonymously under masknick. */
    private int anonymous;
    private String masknick;
    /** 1: open to flash chat. */
    private int istalk;
    /** who may read it: 1 everyone, 2 all but friends, 3 friends only */
    private int friendRead;
    private int ispublic;
    private int upend;
    private int type;
    private String location;
    /** 1 approved, -1 rejected, 0 under review */
    private int managerStatus = 1;
    private boolean friend;
    private boolean like;
    private boolean follow;
    private boolean topArticle;
    private boolean userIdentify;
    private int voiceIdentifyStat;
    private long parentCommentId;
    private PersonInfo owner;
    private ArticleStat stat;
    private List<CommentInfo> hotcomments;

    @Expose(serialize = false, deserialize = false)
    private transient ArticleExtra articleExtra;
    @Expose(serialize = false, deserialize = false)
    private boolean local;
    @Expose(serialize = false, deserialize = false)
    private int sendStatus;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setExtra(String extra) {
        this.extra = extra;
        this.articleExtra = null;
    }

    /** The parsed extra, kept after the first read. */
    public ArticleExtra getArticleExtra() {
        if (articleExtra == null && !TextUtils.isEmpty(extra)) {
            articleExtra = GsonUtils2.fromJsonSafe(extra, ArticleExtra.class);
        }
        return articleExtra;
    }

    public void initArticleExtra() {
        getArticleExtra();
    }

    public List<AtUserExtra> getAtUserExtras() {
        ArticleExtra e = getArticleExtra();
        return e == null ? null : e.atUserExtras;
    }

    public List<ImageExtra> getImageExtras() {
        ArticleExtra e = getArticleExtra();
        return e == null ? null : e.imageExtras;
    }

    public GroupExtra getGroupExtra() {
        ArticleExtra e = getArticleExtra();
        return e == null ? null : e.groupExtra;
    }

    public GameVoiceResult getGameResultExtra() {
        ArticleExtra e = getArticleExtra();
        return e == null ? null : e.gameResultExtra;
    }

    public List<VoiceExtra> getVoiceExtras() {
        ArticleExtra e = getArticleExtra();
        return e == null ? null : e.voiceExtras;
    }

    /** The voice urls as voice extras of unknown length, for posts whose extra has none. */
    public List<VoiceExtra> getVoiceExtrasFromVoices() {
        List<VoiceExtra> list = new ArrayList<>();
        if (voice != null) {
            for (String url : voice) list.add(new VoiceExtra(url, 0));
        }
        return list;
    }

    /** The first voice: from the extra, else from the voice urls; null without one. */
    public VoiceExtra getVoiceExtra() {
        List<VoiceExtra> extras = getVoiceExtras();
        if (CollectionUtils.isEmpty(extras)) extras = getVoiceExtrasFromVoices();
        return CollectionUtils.isEmpty(extras) ? null : extras.get(0);
    }

    public boolean isReverseVoice() {
        VoiceExtra v = getVoiceExtra();
        return v != null && v.reverseVoice;
    }

    public List<String> getVoice() {
        return voice;
    }

    public void setVoice(ArrayList<Object> voice) {
        List<String> urls = new ArrayList<>();
        for (Object o : voice) urls.add(String.valueOf(o));
        this.voice = urls;
    }

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(ArrayList<String> picture) {
        this.picture = picture;
    }

    /** The cover: the first picture, else the first picture of the extra; null without one. */
    public String getDisplayPicture() {
        if (CollectionUtils.isNotEmpty(picture)) return picture.get(0);
        List<ImageExtra> images = getImageExtras();
        return CollectionUtils.isEmpty(images) ? null : images.get(0).url;
    }

    /** The pictures for the nine-grid view, with their sizes when the extra has them. */
    public List<ImageInfo> getImageInfos() {
        List<ImageInfo> infos = new ArrayList<>();
        List<ImageExtra> images = getImageExtras();
        if (CollectionUtils.isNotEmpty(images)) {
            for (ImageExtra image : images) infos.add(imageInfo(image.url, image.width, image.height));
        } else if (picture != null) {
            for (String url : picture) infos.add(imageInfo(url, 0, 0));
        }
        return infos;
    }

    private static ImageInfo imageInfo(String url, int width, int height) {
        ImageInfo info = new ImageInfo();
        info.thumbnailUrl = url;
        info.bigImageUrl = url;
        info.imageWidth = width;
        info.imageHeight = height;
        return info;
    }

    public int getArticleMediaType() {
        GameVoiceResult game = getGameResultExtra();
        if (game != null) return game.getType() == 2 ? MEDIA_DUBBING : MEDIA_SINGING;
        if (getGroupExtra() != null) return MEDIA_GROUP;
        boolean hasPictures = !getImageInfos().isEmpty();
        boolean hasVoice = getVoiceExtra() != null;
        if (hasPictures && hasVoice) return MEDIA_SOUND_PICTURE;
        if (hasVoice) return MEDIA_VOICE;
        if (hasPictures) return MEDIA_PICTURE;
        return MEDIA_TEXT;
    }

    /** Row type of the square list: every post is a plain post row (SquareArticleProvider's type). */
    public int getItemType() {
        return 2;
    }

    public long getTopicid() {
        return topicid;
    }

    public void setTopicid(long topicid) {
        this.topicid = topicid;
    }

    public TopicInfo getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(TopicInfo topicInfo) {
        this.topicInfo = topicInfo;
    }

    public String getDialect() {
        return dialect;
    }

    public boolean isAnonymous() {
        return anonymous == 1;
    }

    public String getRawMasknick() {
        return TextFormatter.INSTANCE.orSomeone(masknick);
    }

    /** The name shown for the author: the mask name of an anonymous post, else the owner's name. */
    public String getFriendlyNick() {
        if (isAnonymous()) return TextFormatter.INSTANCE.withHashPrefix(masknick);
        return owner == null ? "" : owner.getRemarkOrNick();
    }

    public String getFriendlyTime() {
        return DateUtils.formatDateMillisOrNow(timestamp);
    }

    public PersonInfo getOwner() {
        return owner;
    }

    public void setOwner(PersonInfo owner) {
        this.owner = owner;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    /** Sets the like and moves the like count with it. */
    public void updateLike(boolean like) {
        if (this.like != like) getArticleStat().addPraise(like ? 1 : -1);
        this.like = like;
    }

    /** The counts; never null. */
    public ArticleStat getArticleStat() {
        if (stat == null) stat = new ArticleStat();
        return stat;
    }

    /** The counts as the server sent them; null before they are loaded. */
    public ArticleStat getArticleStatRaw() {
        return stat;
    }

    public void setArticleStat(ArticleStat stat) {
        this.stat = stat;
    }

    public int getCommentCount() {
        return getArticleStat().getComment();
    }

    public void addCommentCount() {
        getArticleStat().addComment(1);
    }

    /** Sets the comment count; true when it changed. */
    public boolean setCommentCount(int count) {
        int old = getCommentCount();
        getArticleStat().addComment(count - old);
        return old != getCommentCount();
    }

    public List<CommentInfo> getHotcomments() {
        return hotcomments;
    }

    public void setHotcomments(List<CommentInfo> hotcomments) {
        this.hotcomments = hotcomments;
    }

    public boolean isFlashChat() {
        return istalk == 1;
    }

    public void changeFlashChat(boolean open) {
        istalk = open ? 1 : 0;
    }

    public void setIstalk(int istalk) {
        this.istalk = istalk;
    }

    public int getFriendRead() {
        return friendRead;
    }

    public void setFriendRead(int friendRead) {
        this.friendRead = friendRead;
    }

    /** Readable beyond friends now (not limited to friends). */
    public boolean isVisibleToFriend() {
        return friendRead != 2;
    }

    public void setIspublic(int ispublic) {
        this.ispublic = ispublic;
    }

    public void setUpend(int upend) {
        this.upend = upend;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isTopArticle() {
        return topArticle;
    }

    public void setTopArticle(boolean topArticle) {
        this.topArticle = topArticle;
    }

    public void setUserIdentify(boolean userIdentify) {
        this.userIdentify = userIdentify;
    }

    public int getVoiceIdentifyStat() {
        return voiceIdentifyStat;
    }

    public void setVoiceIdentifyStat(int voiceIdentifyStat) {
        this.voiceIdentifyStat = voiceIdentifyStat;
    }

    public void setParentCommentId(long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    /** Removed or not approved. */
    public boolean isInvalidStatus() {
        return managerStatus != 1;
    }

    /** Shared only when sharing is on and the post is on the server and open to all. */
    public boolean showShare() {
        return AppConfig.getInstance().getConfig().article_share && !local && friendRead <= 1;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    /**
     * The text to show: the topic first ("#topic#", which calls listener with the text view when
     * tapped), then the post's text with its mentions coloured.
     */
    public CharSequence getSpanText(final TextView textView, final View.OnClickListener listener) {
        SpanBuilder builder = new SpanBuilder();
        if (topicInfo != null && !TextUtils.isEmpty(topicInfo.getText())) {
            builder.appendWithSpan(topicInfo.getDisplay(), new ColorClickSpan() {
                @Override
                public void onClick(View widget) {
                    if (listener != null) listener.onClick(textView);
                }
            }).append(" ");
            textView.setMovementMethod(ClickSpanMovementMethod.getInstance());
        }
        int offset = builder.length();
        builder.append(text == null ? "" : text);
        List<AtUserExtra> mentions = getAtUserExtras();
        if (mentions != null) {
            for (AtUserExtra at : mentions) {
                int start = offset + at.start, end = offset + at.end + 1;
                if (at.start >= 0 && end <= builder.length() && start < end) {
                    builder.setSpan(ResourceUtils.getForegroundColorSpan(R.color.colorAccent), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return builder;
    }

    /** The post's text without the topic, for quoting it in the editor; its mentions go to the editor separately. */
    public Spannable getSpanWithoutTopic(MentionEditText editText) {
        return new SpannableString(text == null ? "" : text);
    }
}
