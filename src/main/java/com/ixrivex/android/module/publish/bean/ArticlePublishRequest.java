/*
 * Bundles what one article publish needs: the post request, the attached media list, the recorded
 * audio, the article itself and whether the publish starts from a draft. The constructor stores
 * each reference as passed in and does not copy the list.
 */
package com.ixrivex.android.module.publish.bean;

import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.request.PostArticleReq;

import java.util.ArrayList;

public class ArticlePublishRequest {
    public PostArticleReq request;
    public ArrayList<PostMediaInfo> mediaList;
    public boolean fromDraft;
    public AudioRecordInfo audioInfo;
    public ArticleInfo article;

    public ArticlePublishRequest(PostArticleReq request, ArrayList<PostMediaInfo> mediaList, boolean fromDraft, AudioRecordInfo audioInfo, ArticleInfo article) {
        this.request = request;
        this.mediaList = mediaList;
        this.fromDraft = fromDraft;
        this.audioInfo = audioInfo;
        this.article = article;
    }
}
