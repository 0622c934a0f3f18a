package com.ixrivex.android.model.bean.request;

import java.io.Serializable;
import java.util.List;

public class ModifyInvitationReq implements Serializable {
    public List<String> picture;
    public String extra;
    public String text;
    public String location;
    public String position;
    public String maskgid;
    public String masknick;
    public List<String> voice;
    public String dialect;//方言标识
    public String originalVoiceWords;//原声音文字内容
    /**
     * Boxed Integer, so an unset value stays null and can be left out, as drafts allow.
     */
    public Integer type;// 聊趣类型 1-发布， 草稿可不传
    public Integer picType; // 图片类型 1-上传图片 2-拍照图片  草稿可不传 不传默认为 2
    public Integer status; //邀约状态 1-正常 -1 草稿
    public Integer goldPrice;//金币价格
}
