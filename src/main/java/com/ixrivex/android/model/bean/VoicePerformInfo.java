/*
 * Serializable, selectable list item holding a voice URL, the user as PersonInfo, an index, a
 * creation time string and a time length. The static createListTag builds one tag string for a
 * whole list by joining each item's voice URL. It does not read the other fields.
 */
package com.ixrivex.android.model.bean;

import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.adapter.select.SelectableItem;

import app.util2.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 表演的视频信息
 */
public class VoicePerformInfo extends SelectableItem implements Serializable {
    private String voiceUrl;

    private PersonInfo userDto;

    private int index;

    private String createTime;

    private long timeLength;

    /**
     * Maps each item through getVoiceUrl and hands the results to CollectionUtils.join with "," as
     * the separator, so the tag depends only on the URLs and their order in the list.
     */
    public static String createListTag(List<VoicePerformInfo> performInfoList){
        return CollectionUtils.join(",",performInfoList,VoicePerformInfo::getVoiceUrl);
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getIndex() {
        return index;
    }

    public long getTimeLength() {
        return timeLength;
    }

    public PersonInfo getUserDto() {
        return userDto;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTimeLength(long timeLength) {
        this.timeLength = timeLength;
    }

    public void setUserDto(PersonInfo userDto) {
        this.userDto = userDto;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
