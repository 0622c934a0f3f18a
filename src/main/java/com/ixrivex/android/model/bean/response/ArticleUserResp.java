/*
 * User page response: a PersonStat, an isinterest int and articles as ArticleSquareResp items,
 * each with its own author and flags.
 */
package com.ixrivex.android.model.bean.response;

import com.ixrivex.android.model.http.user.bean.PersonStat;

import java.util.List;

public class ArticleUserResp {
    private PersonStat stat;
    private int isinterest;
    private List<ArticleSquareResp> articles;

    /**
     * Hands back the list itself; null until set.
     */
    public List<ArticleSquareResp> getArticles() {
        return articles;
    }

    public int getIsinterest() {
        return isinterest;
    }

    public PersonStat getStat() {
        return stat;
    }

    public void setArticles(List<ArticleSquareResp> articles) {
        this.articles = articles;
    }

    public void setIsinterest(int isinterest) {
        this.isinterest = isinterest;
    }

    public void setStat(PersonStat stat) {
        this.stat = stat;
    }
}
