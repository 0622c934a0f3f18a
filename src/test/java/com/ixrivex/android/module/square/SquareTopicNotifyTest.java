/*
 * Robolectric tests of the topic list, a topic's page and the notification list, run against the
 * in-process test server. Two accounts made once for the class act as post owner and author. Each
 * test seeds topics, posts, likes or follows on the server, signs one account in, builds the
 * screen and polls with until() until the list or the server state matches. data() reads the items
 * behind a screen's recycler_view, shownTexts() gathers the posts a topic page shows, and
 * clickInDialog() presses a button in the latest dialog.
 */
package com.ixrivex.android.module.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.NotifyPage;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.module.square.activity.ArticleDetailActivity;
import com.ixrivex.android.module.square.activity.NotifyListActivity;
import com.ixrivex.android.module.square.activity.TopicDetailActivity;
import com.ixrivex.android.module.square.fragment.SquareListFragment;
import com.ixrivex.android.module.topic.activity.TopicListActivity;
import com.ixrivex.awoo.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.Db;
import server.MineRoutes;
import server.SquareRoutes;

/** Topics (the topic list and a topic's page) and the notification list. */
public class SquareTopicNotifyTest extends AppTestBase {
    /**
     * Polls with the square feed tests' helper; callers wrap the result in assertTrue, so it must
     * report whether the condition came true in time.
     */
    static boolean until(java.util.function.BooleanSupplier condition) {
        return SquareFeedTest.until(condition);
    }

    /**
     * Created once before any test and shared by all of them; the tests switch between them with
     * signIn() rather than making new accounts.
     */
    static Db.User me, author;

    @BeforeClass
    public static void accounts() {
        me = newAccount("13900000301", "secret1", "Sam");
        author = newAccount("13900000302", "secret1", "Ann");
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> data(Activity a) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // With no adapter set yet this returns an empty list instead of failing, so until() can
        // poll it from the moment the screen is built. The element type is the caller's choice and
        // is not checked; callers here cast each item again.
        return list.getAdapter() == null ? java.util.Collections.emptyList() : ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    @Test
    public void topicListOpensATopicWhosePageListsItsPosts() {
        SquareRoutes q = SquareRoutes.of(server);
        // Two topics by the author: quiet gets one post and busy gets two, while the fourth post
        // is given 0 instead of a topic id, so it must appear on neither page.
        JsonObject quiet = q.newTopic("quiet", "few posts", author.id), busy = q.newTopic("busy", "many posts", author.id);
        q.newPost(author.id, "q1", quiet.get("id").getAsLong());
        q.newPost(author.id, "b1", busy.get("id").getAsLong());
        q.newPost(author.id, "b2", busy.get("id").getAsLong());
        q.newPost(author.id, "elsewhere", 0);
        signIn("13900000301", "secret1");
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        // Waits for exactly the two topics; busy, with two posts against one, has to be in row 0.
        assertTrue(until(() -> data(list).size() == 2));
        TopicInfo first = (TopicInfo) data(list).get(0);
        assertEquals("hot first", "busy", first.getText());
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // Tapping row 0 must start the topic page; the started intent is read back and that page
        // is then built from it by hand.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), started.getComponent().getClassName());
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, started).setup().get();
        // Right after setup the collapsed bar's title is fully transparent, alpha 0.
        assertEquals("the collapsed bar's title waits for the collapse", 0f, topic.findViewById(R.id.tv_title).getAlpha(), 0f);
        assertTrue(until(() -> shownTexts(topic).contains("b1") && shownTexts(topic).contains("b2")));
        // Checked after the wait, so the other topic's post and the topic-less one had the chance
        // to load and did not.
        assertTrue(!shownTexts(topic).contains("q1") && !shownTexts(topic).contains("elsewhere"));
    }

    /**
     * Reads every SquareListFragment of the page that already has a view and skips the others, so
     * several lists on one page are read as a single list of texts.
     */
    static List<String> shownTexts(TopicDetailActivity a) {
        List<String> out = new java.util.ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof SquareListFragment && f.getView() != null) {
                for (ArticleInfo i : SquareFeedTest.rows((SquareListFragment) f)) out.add(i.getText());
            }
        }
        return out;
    }

    @Test
    public void likeOfMyPostShowsInMyNotificationsFromTheSquareTabWhichOpenThePostAndClear() {
        SquareRoutes q = SquareRoutes.of(server);
        // The post belongs to me and has no topic; the author, signed in next, likes it from the
        // square feed.
        SquareRoutes.Post mine = q.newPost(me.id, "notice me", 0);
        signIn("13900000302", "secret1");
        tapText(SquareFeedTest.row(SquareFeedTest.feed(), mine.id()), RuntimeEnvironment.getApplication().getString(R.string.thumb_up));
        // The like is confirmed in the post's praise set on the server before the owner signs in.
        assertTrue(until(() -> mine.praise.contains(author.id)));

        signIn("13900000301", "secret1");
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), com.ixrivex.android.module.main.activity.MainActivity.class).putExtra("MainTabPosition", 0);
        Activity main = Robolectric.buildActivity(com.ixrivex.android.module.main.activity.MainActivity.class, tab).setup().get();
        tapText(main.getWindow().getDecorView(), main.getString(R.string.notices));
        NotifyListActivity a = next(NotifyListActivity.class);
        assertTrue(until(() -> data(a).size() == 1));
        NotifyPage n = (NotifyPage) data(a).get(0);
        // Type 1 is the type the like above produced.
        assertEquals(1, n.getNotifyType());
        assertEquals("notice me", n.getArticle().getText());
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen receives the whole article as a serializable extra, and its id must be
        // the liked post's id.
        assertEquals(mine.id(), ((ArticleInfo) started.getSerializableExtra("Article")).getId());

        // Delete asks for confirmation; the wait lets the dialog show before its determine button
        // is pressed.
        tapText(a.getWindow().getDecorView(), a.getString(R.string.delete));
        idle(200);
        clickInDialog(R.string.determine);
        // Cleared first on the server, where the owner's notification entry becomes null, and then
        // on screen.
        assertTrue(until(() -> q.notifies.get(me.id) == null));
        assertTrue(until(() -> data(a).isEmpty()));
    }

    @Test
    public void followingSomeoneShowsAFollowedYouNotice() {
        // A third account, made only for this test, is the one that follows.
        Db.User fan = newAccount("13900000303", "secret1", "Kim");
        signIn("13900000303", "secret1");
        app.article.feed.FriendActions.addFriend(app.util2.GsonUtils2.fromJson(author.profile.toString(), com.ixrivex.android.model.http.user.bean.PersonInfo.class));
        // getOrDefault keeps the poll from failing while the fan has no follow set on the server
        // yet.
        assertTrue(until(() -> MineRoutes.of(server).follows.getOrDefault(fan.id, java.util.Collections.emptySet()).contains(author.id)));

        signIn("13900000302", "secret1");
        NotifyListActivity a = Robolectric.buildActivity(NotifyListActivity.class).setup().get();
        // The author's notice list must show the followed-you text, and the fan's nick next to it.
        assertTrue(until(() -> find(a.getWindow().getDecorView(), a.getString(R.string.followed_you)) != null));
        assertTrue(find(a.getWindow().getDecorView(), "Kim") != null);
    }

    static void clickInDialog(int textRes) {
        // Uses the most recent dialog Robolectric recorded; the assertion names the missing text
        // when no such button is found, and the wait after the click lets its work finish.
        Dialog d = ShadowDialog.getLatestDialog();
        View v = find(d.getWindow().getDecorView(), RuntimeEnvironment.getApplication().getString(textRes));
        org.junit.Assert.assertNotNull("no " + RuntimeEnvironment.getApplication().getString(textRes) + " in the dialog", v);
        v.performClick();
        idle(300);
    }
}
