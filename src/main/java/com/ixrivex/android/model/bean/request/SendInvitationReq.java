package com.ixrivex.android.model.bean.request;

import java.io.Serializable;
import java.util.List;

public class SendInvitationReq implements Serializable {
    public List<String> picture;
    public String extra;
    public String text;
    public String position;
    public List<String> voice;
    public int anonymous = 2; //1允许匿名，2不允许匿名
    public String dialect;//方言标识
    public String originalVoiceWords;//原声音文字内容
    /**
     * A primitive is always sent, so an unset status goes out as 0, a draft, not the default 1.
     */
    public int status;// 聊趣状态：1-发布， 0-草稿（不传status时默认值为1）
    public Integer picType; // 图片类型 1-上传图片 2-拍照图片  草稿可不传 不传默认为 2
    public int goldPrice;// 约趣指定金币的价格 已发布后不可编辑
    public String recommendContent;// 约趣推荐理由 已发布后不可编辑
    /**
     * Left null when the invitation does not join the reward platform.
     */
    public RewardTalkParam rewardTalkParam;// 是否参与悬赏平台，若是则填充悬赏金入口

    public static class RewardTalkParam {
        public List<String> voices;// 悬赏的音频地址列表
        public int goldNum;// 悬赏的金币数量
    }
}
