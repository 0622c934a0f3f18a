/*
 * Robolectric tests for the helpers that attach data to feed items. They cover owners on articles
 * and topics, voice-identify statuses on articles, and owners and parsed extras on comments. Each
 * test builds its input with the helpers at the bottom and then checks the items in place.
 */
package app.article.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.exception.ApiException;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.CommentInfo;
import com.ixrivex.android.model.bean.Resp;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.model.db.bean.ArticleStatus;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

/** The mappers that merge owners, local statuses and comment extras into feed items. */
@RunWith(RobolectricTestRunner.class)
public class UtilFeedMapperTest {

    @Test
    public void ownersMatchByAliasAndFailuresChangeNothing() throws Exception {
        // A person is matched to an item when the person's alias equals the item's uid.
        PersonInfo ann = person("a"), bob = person("b");
        List<ArticleInfo> articles = Arrays.asList(article(1, "b", 0), article(2, "zz", 0));
        ArticleLoader.applyOwners(articles, resp(0, Arrays.asList(ann, bob)));
        assertSame(bob, articles.get(0).getOwner());
        // An article whose uid matches no returned person keeps a null owner and does not fail.
        assertNull(articles.get(1).getOwner());
        try {
            // A non-zero response code must throw ApiException before any owner is changed, so
            // article 1 still points to bob.
            ArticleLoader.applyOwners(articles, resp(5, Arrays.asList(ann)));
            fail();
        } catch (ApiException expected) {
            assertSame(bob, articles.get(0).getOwner());
        }

        TopicInfo t1 = new TopicInfo(), t2 = new TopicInfo();
        t1.setUid("a");
        t2.setUid("a");
        // Both topics share uid "a", and each gets ann even though ann comes second in the list.
        TopicRepo.assignOwners(Arrays.asList(t1, t2), resp(0, Arrays.asList(bob, ann)));
        assertSame(ann, t1.getOwner());
        assertSame(ann, t2.getOwner());
    }

    @Test
    public void identifiedArticlesKeepTheirStatus() {
        // Articles 1, 2 and 3 start with stats 2, 3 and 3. Statuses exist only for ids 1 (stat 0)
        // and 2 (stat 1).
        List<ArticleInfo> articles = Arrays.asList(article(1, "a", 2), article(2, "a", 3), article(3, "a", 3));
        ArticleStatus s1 = new ArticleStatus(), s2 = new ArticleStatus();
        s1.setId(1L);
        s1.setVoiceIdentifyStat(0);
        s2.setId(2L);
        s2.setVoiceIdentifyStat(1);
        ArticleLoader.attachVoiceStatuses(Arrays.asList(s1, s2), articles);
        // Article 1 keeps 2 despite its status of 0, article 2 takes 1 from its status, and
        // article 3 has no status and stays at 3.
        assertEquals(2, articles.get(0).getVoiceIdentifyStat());
        assertEquals(1, articles.get(1).getVoiceIdentifyStat());
        assertEquals(3, articles.get(2).getVoiceIdentifyStat());
    }

    @Test
    public void commentExtrasParseAndResolveReplyUser() throws Exception {
        PersonInfo ann = person("a"), bob = person("b");
        CommentInfo c1 = new CommentInfo(), c2 = new CommentInfo(), c3 = new CommentInfo();
        c1.setUid("a");
        c1.setExtratext("{\"replyUid\":\"b\"}");
        c2.setUid("b");
        // Malformed extra text must leave the extra null rather than throw. c3 has no extra text
        // at all.
        c2.setExtratext("{not json");
        c3.setUid("x");
        CommentLoader.applyCommentUsers(Arrays.asList(c1, c2, c3), resp(0, Arrays.asList(ann, bob)));
        assertSame(ann, c1.getOwner());
        // The replyUid in c1's extra is resolved against the same response, giving bob.
        assertSame(bob, c1.getCommentExtra().replyPersonInfo);
        assertNull(c2.getCommentExtra());
        assertNull(c3.getOwner());
    }

    private static PersonInfo person(String alias) {
        PersonInfo p = new PersonInfo();
        p.setAlias(alias);
        return p;
    }

    private static ArticleInfo article(long id, String uid, int stat) {
        // The id is set by parsing a small JSON object with Gson.
        ArticleInfo a = new Gson().fromJson("{\"id\":" + id + "}", ArticleInfo.class);
        a.setUid(uid);
        a.setVoiceIdentifyStat(stat);
        return a;
    }

    /**
     * Code 0 is the success case in these tests, and any other code makes the mappers throw.
     */
    private static ApiResp<Object> resp(int code, Object data) {
        ApiResp<Object> r = new ApiResp<>();
        r.resp = new Resp();
        r.resp.code = code;
        r.data = data;
        return r;
    }
}
