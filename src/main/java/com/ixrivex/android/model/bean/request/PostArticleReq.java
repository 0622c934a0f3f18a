/*
 * Article post request body with content, media lists, optional topic and group ids, location, and
 * visibility flags. Each flag has a preset: 1 for most, and 2 for anonymous.
 */
package com.ixrivex.android.model.bean.request;

import com.ixrivex.android.model.bean.ArticleExtra;
import com.ixrivex.android.model.bean.TopicInfo;

import com.google.gson.annotations.Expose;

import java.util.List;

public class PostArticleReq {
    public String extra;
    public String text;//文章内容
    public List<String> picture;
    public List<String> voice;
    public String dialect;
    public int type;// 类型 1-声音频 2-文字

    /**
     * Boxed Longs stay null when unset, and Gson by default leaves null fields out of the JSON
     * instead of sending 0.
     */
    public Long topicid;
    public Long groupId;
    public String location;
    public int istalk = 1;// 是否允许评论
    public int ispublic = 1;// 1公开 2好友
    public int friendRead = 1;//1允许好友看文章
    public int upend = 1; //1允许显示上次成果
    public int anonymous = 2; //1允许匿名，2不允许匿名

    //是否是参加邀约
    public boolean isTalkInvitation;
    public String talkInvitationExtra;

    @Expose(deserialize = false,serialize = false)
    public TopicInfo topicInfo;
    @Expose(deserialize = false,serialize = false)
    public ArticleExtra articleExtra;
}
