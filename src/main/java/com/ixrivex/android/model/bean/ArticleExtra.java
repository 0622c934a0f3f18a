package com.ixrivex.android.model.bean;

import com.ixrivex.android.model.http.raltevan.bean.GameVoiceResult;

import java.io.Serializable;
import java.util.List;

/**
 * What an article carries besides its text (sent as the article's "extra" JSON): voices,
 * pictures, mentions, and the group or game result it shares.
 */
public class ArticleExtra implements Serializable {
    public List<VoiceExtra> voiceExtras;
    public List<ImageExtra> imageExtras;
    public List<AtUserExtra> atUserExtras;
    public GroupExtra groupExtra;
    public GameVoiceResult gameResultExtra;
}
