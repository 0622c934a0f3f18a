package com.ixrivex.android.model.http.raltevan.bean;

import com.ixrivex.android.model.bean.SingerAndBest;
import com.ixrivex.android.model.bean.VoicePerformInfo;

import app.util2.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One round of the voice game: the material lines to go through, the current line index and the
 * best performances so far.
 */
public class GameVoiceDetail {

    private String id;
    /**
     * The round is finished once index reaches the line count. With no material the count is 0, so
     * any index of 0 or more counts as finished.
     */
    private int index; // 0 - n, index >= size 表示结束
    private GameVoiceMaterialInfo material;
    private SenderBean sender;
    private List<SingerAndBest> singerAndBests;

    /**
     * Builds a new list on each call, one entry per SingerAndBest, in the same order.
     */
    public List<VoicePerformInfo> createBestList() {
        List<VoicePerformInfo> result = new ArrayList<>();
        CollectionUtils.mapInto(singerAndBests, result, SingerAndBest::getBestWithIndex);
        return result;
    }

    public String getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public GameVoiceMaterialInfo getMaterial() {
        return material;
    }

    public SenderBean getSender() {
        return sender;
    }

    public List<SingerAndBest> getSingerAndBests() {
        return singerAndBests;
    }

    /**
     * Null material or null lines count as 0 lines rather than throwing.
     */
    public int getTotalCount() {
        if (material == null || material.getGroupMaterialLines() == null) return 0;
        return material.getGroupMaterialLines().size();
    }

    public boolean isDubbing() {
        return material != null && material.isDubbing();
    }

    /**
     * For example, with 3 lines, indexes 0 to 2 are in play and 3 means finished.
     */
    public boolean isFinish() {
        return index >= getTotalCount();
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMaterial(GameVoiceMaterialInfo material) {
        this.material = material;
    }

    public void setSender(SenderBean sender) {
        this.sender = sender;
    }

    public void setSingerAndBests(List<SingerAndBest> singerAndBests) {
        this.singerAndBests = singerAndBests;
    }

    public static class SenderBean {
        private String alias;
        private int groupId;
        private String uuid;

        public String getAlias() {
            return alias;
        }

        public int getGroupId() {
            return groupId;
        }

        public String getUuid() {
            return uuid;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }
    }
}
