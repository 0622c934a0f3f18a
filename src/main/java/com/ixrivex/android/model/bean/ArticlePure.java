package com.ixrivex.android.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A post as it was written: id, author, text, extra JSON, voice and picture urls. ArticleInfo
 * extends it with what other calls fill in; a flash chat's source card carries just this part
 * (ArticleSource) and shows its text, pictures and voice.
 */
public class ArticlePure implements Serializable {
    protected long id;
    protected String uid;
    protected String text;
    protected String extra;
    protected List<String> voice;
    protected List<String> picture;

    public long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }
}
