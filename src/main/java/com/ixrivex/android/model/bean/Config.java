/*
 * Holds system configuration as public fields, each with a built-in default that stays in place
 * until another value is assigned.
 */
package com.ixrivex.android.model.bean;

import java.util.List;
import java.util.Map;

/**
 * 系统配置
 */
public class Config {
    public List<KeywordTalkInfo> keyword_talk;
    public String android_down_url = "https://sj.qq.com/myapp/detail.htm?apkName=com.ixrivex.android"; // 最新安卓地址
    public long talk_session_close_timeout = 43200; // 通聊有效期， 秒为单位，默认12小时
    public long talk_invitation_close_timeout = 14400; // 通聊邀请有效期， 秒为单位，默认4小时
    public int talk_invitation_active_num_person = 3;
    public int talk_invitation_match_num_person = 3;
    /**
     * An Integer-to-Integer map with no default, so it is null until assigned; callers must handle
     * null.
     */
    public Map<Integer, Integer> voice_call_grade_free;
    public boolean voice_2_6_3;  // 是否开启2.6.3版本的新语音
    public boolean emoji_2_6_3;  // 是否开启版本2.6.3新的emoji解析
    public boolean open_talk_text; // 是否开启文字通聊功能
    public boolean article_share; // 是否开启内容分享
    public int voice_call_gold_time = 1;
    /**
     * The three rates are plain ints. This class applies none of them; it only stores them.
     */
    public int gold_to_diamond_rate = 40; // 金币 转钻石的汇率
    public int diamond_to_gold_rate = 5; // 钻石转金币的汇率
    public int gold_to_intimacy = 1; // 金币转亲密度的汇率
}
