package com.ixrivex.android.model.bean.request;

/**
 * Both id fields are ints and are sent as 0 when never set.
 */
public class VoiceInfoReq {

     //线上收听的声音 类型 由第一步：声线选择页面中，接口返回的从第三步：音程测试选择的类型
     //声线类型
     public int voicePitchId;

     //loadName 芯作名称+音程
     public String xid;

     //loadName 芯作名称+音程
     public String voicenick;

     //声线匹配度
     public String mymatch;

     //声线循环匹配动画时间段内容,选择音程的音频片段
     public String voiceContent;

     //声线循环匹配动画时间段内容,选择音程的音频地址
     public String voiceUrl;

     //类型id 芯作
     public int xinzuoCharacterId;

     //匹配音程id
     public String pitchid;
}
