package com.ixrivex.android.model.http.raltevan.bean;

import com.ixrivex.android.model.bean.VoicePerformInfo;
import com.ixrivex.android.model.http.material.bean.MaterialItem;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object also writes the bestList and materialLines elements, so their
 * types must be Serializable too.
 */
public class GameVoiceResult implements Serializable {

    private String author;
    private List<VoicePerformInfo> bestList;
    private String gameId;
    private long groupId;
    private List<MaterialItem> materialLines;
    private String title;
    private int type;

    public String getAuthor() {
        return author;
    }

    public List<VoicePerformInfo> getBestList() {
        return bestList;
    }

    public String getGameId() {
        return gameId;
    }

    public long getGroupId() {
        return groupId;
    }

    public List<MaterialItem> getMaterialLines() {
        return materialLines;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isDubbing() {
        // Only type 2 counts as dubbing. Every other value, including the default 0, does not.
        return type == 2;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setBestList(List<VoicePerformInfo> bestList) {
        this.bestList = bestList;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setMaterialLines(List<MaterialItem> materialLines) {
        this.materialLines = materialLines;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
