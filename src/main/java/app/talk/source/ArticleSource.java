/*
 * Wraps an article as the origin of a talk. The ids of articles already sent for a talk live in
 * TalkExtra.articleSource: isAlreadySend reads that list and addSource appends to it, so after a
 * successful addSource the same article reports as sent. The message goes out as type "Article"
 * with the article as JSON. createTalk sets the partner's mask nick and takes the article owner as
 * the partner.
 */
package app.talk.source;

import androidx.annotation.NonNull;

import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.ArticlePure;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.talk.bean.TalkExtra;
import com.ixrivex.android.model.http.talk.bean.TalkInfo;

import app.match.widget.CallPriceHelper;
import app.util2.CollectionUtils;
import app.util2.GsonUtils2;

import java.io.Serializable;
import java.util.ArrayList;

public class ArticleSource implements TalkSource, Serializable {

    private ArticleInfo articleInfo;

    private ArticleSource(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
    }

    public static ArticleSource fromArticle(ArticleInfo articleInfo) {
        return new ArticleSource(articleInfo);
    }

    /**
     * A null article returns false without touching extra. Otherwise the list is created on first
     * use and each id is added only once: with [5] stored, id 5 gives false, and id 7 gives true
     * and [5, 7]. extra must not be null.
     */
    public static boolean addArticleSource(TalkExtra extra, ArticleInfo articleInfo) {
        if (articleInfo == null) {
            return false;
        }
        if (extra.articleSource == null) {
            extra.articleSource = new ArrayList<>();
        }
        long articleId = articleInfo.getId();
        boolean result;
        if (!extra.articleSource.contains(articleId)) {
            extra.articleSource.add(articleId);
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public long getSourceId() {
        return articleInfo.getId();
    }

    @Override
    public boolean addSource(TalkExtra extra) {
        return addArticleSource(extra, articleInfo);
    }

    @Override
    public boolean isAnonymous() {
        return articleInfo.isAnonymous();
    }

    @Override
    public int getSourceType() {
        return 1;
    }

    @Override
    public String getMsgType() {
        return "Article";
    }

    @Override
    public String getMsgData() {
        // Serializes with ArticlePure as the given class rather than ArticleInfo.
        return GsonUtils2.toJson(articleInfo, ArticlePure.class);
    }

    @Override
    public boolean isAlreadySend(TalkExtra extra) {
        // A null or empty list means not sent.
        return CollectionUtils.isNotEmpty(extra.articleSource) && extra.articleSource.contains(articleInfo.getId());
    }

    @Override
    public void createTalk(@NonNull TalkDetail talkDetail, @NonNull TalkInfo talkInfo) {
        talkInfo.setHermasknick(articleInfo.getRawMasknick());
        talkDetail.setBuinfo(articleInfo.getOwner());
    }

    @Override
    public int getVoiceCallGold() {
        return CallPriceHelper.getCallPrice(articleInfo.getOwner());
    }
}
