/*
 * Robolectric tests of the square tab's feed inside MainActivity. Tests seed posts and follows
 * straight into the test server through SquareRoutes and MineRoutes, sign in as "me" and open the
 * feed with square(). feed() and page() locate the right SquareListFragment by its "Option"
 * argument, and row() scrolls a post's row into view. Results are read from the adapter's data,
 * row views, started intents, dialogs, toasts, the clipboard, the media player and PostManager's
 * pending posts. Posts stay on the server from test to test, so counts are taken from the server
 * rather than fixed numbers.
 */
package com.ixrivex.android.module.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.ixrivex.android.module.common.dialog.ShareDialog;
import com.ixrivex.common.widget.ninegridview.preview.ImagePreviewActivity;
import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.module.chat.activity.ChatActivity;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.android.module.square.fragment.SquareListFragment;
import com.ixrivex.android.module.square.fragment.SquareMainFragment;
import com.ixrivex.awoo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.ixrivex.android.module.publish.activity.PublishActivity;
import com.ixrivex.android.module.square.activity.SquareSoundPictureVideoActivity;
import android.widget.EditText;
import androidx.viewpager.widget.ViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.media.player.MusicPlayer;
import app.post.PostManager;
import app.talk.source.ArticleSource;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import server.Db;
import server.MineRoutes;
import server.SquareRoutes;

/** The square tab: the feed, paging, likes, pictures, voice, share and retry. */
public class SquareFeedTest extends AppTestBase {
    /**
     * Set once per class and shared by every test: me views the feed, author writes most of the
     * posts.
     */
    static Db.User me, author;

    @BeforeClass
    public static void accounts() {
        me = newAccount("13900000101", "secret1", "Sam");
        author = newAccount("13900000102", "secret1", "Ann");
    }

    /** Waits longer than idleUntil: the build machine is busy. */
    static boolean until(java.util.function.BooleanSupplier condition) {
        // Up to six rounds of idleUntil; it returns true as soon as one round sees the condition
        // and false after six misses, which callers turn into failed asserts.
        for (int i = 0; i < 6; i++) if (idleUntil(condition)) return true;
        return false;
    }

    static SquareListFragment square() {
        // Signing in first makes the feed load for me, so likes, friends and pending posts are
        // seen from that account.
        signIn("13900000101", "secret1");
        return feed();
    }

    /** The square page of the main screen's square tab, for the user signed in. */
    public static SquareListFragment feed() {
        // Asks MainActivity to open on tab 0, then searches its fragments for the
        // SquareMainFragment rather than relying on the tab index.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("MainTabPosition", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Option 1 is the page the feed tests read; the friends page uses option 13.
            if (f instanceof SquareMainFragment) return page(f, 1);
        }
        throw new AssertionError("no square tab");
    }

    /** The square tab's page that lists this option. */
    static SquareListFragment page(Fragment tab, int option) {
        // Waits until the tab has created both of its child pages, since searching earlier could
        // miss the one asked for.
        assertTrue(until(() -> tab.getChildFragmentManager().getFragments().size() == 2));
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            // Pages are told apart only by their int "Option" argument.
            if (f.getArguments().getInt("Option") == option) return (SquareListFragment) f;
        }
        throw new AssertionError("no page " + option);
    }

    @SuppressWarnings("unchecked")
    static List<ArticleInfo> rows(SquareListFragment f) {
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        return ((BaseQuickAdapter<ArticleInfo, ?>) list.getAdapter()).getData();
    }

    static boolean loadMore(SmartRefreshLayout refresh) {
        // Waits for the refresh layout to be idle before asking, so a still running refresh or
        // load is not taken as the answer.
        until(() -> refresh.getState() == RefreshState.None);
        // The result says whether a load-more actually started; the paging test reads false as
        // paging having ended.
        return refresh.autoLoadMore();
    }

    @Test
    public void feedPagesTwentyAtATimeUntilAnEmptyPage() {
        SquareRoutes q = SquareRoutes.of(server);
        // 25 posts from this test fill one page of 20 with more to come; posts left by other tests
        // may also be on the server.
        for (int i = 1; i <= 25; i++) q.newPost(author.id, "post " + i, 0);
        SquareListFragment f = square();
        assertTrue(until(() -> rows(f).size() == 20));
        // Newest first: the last post made, "post 25", heads the first page.
        assertEquals("post 25", rows(f).get(0).getText());
        assertEquals("Ann", rows(f).get(0).getOwner().getNick());
        SmartRefreshLayout refresh = f.getView().findViewById(R.id.refresh_layout);
        assertTrue(loadMore(refresh));
        // The expected total is read from the server because earlier tests leave their posts there
        // too.
        int total = q.posts.size();
        assertTrue(until(() -> rows(f).size() == total));
        // A further load returns an empty page, which must leave the row count unchanged and end
        // paging.
        assertTrue(loadMore(refresh));
        idle(500);
        assertEquals(total, rows(f).size());
        assertFalse("an empty page ends the paging", loadMore(refresh));
    }

    /** The row view of the post with this id. */
    public static View row(SquareListFragment f, long id) {
        RecyclerView list = f.getView().findViewById(R.id.recycler_view);
        // Waits for the post to be listed before searching, so the index loop below always finds
        // it.
        assertTrue(until(() -> rows(f).stream().anyMatch(a -> a.getId() == id)));
        int i = 0;
        while (rows(f).get(i).getId() != id) i++;
        list.scrollToPosition(i);
        idle(100);
        // Adds the adapter's header count, since headers come before the data rows; the holder
        // exists only because the row was scrolled into view.
        RecyclerView.ViewHolder vh = list.findViewHolderForAdapterPosition(i + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount());
        assertNotNull(vh);
        return vh.itemView;
    }

    @Test
    public void likeTogglesTheHeartAndTheCount() {
        SquareRoutes.Post p = SquareRoutes.of(server).newPost(author.id, "like me", 0);
        SquareListFragment f = square();
        View row = row(f, p.id());
        // The hot-comment link must stay hidden for a post with no comments.
        assertFalse("no hot comments on a post without comments", row.findViewById(R.id.tv_view_more_comment).isShown());
        tapText(row, f.getString(R.string.thumb_up));
        assertTrue(until(() -> p.praise.contains(me.id)));
        // The heart and the count are read from the same row view, which the like updates in
        // place.
        assertTrue(row.findViewById(R.id.iv_like).isSelected());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_like)).getText().toString());
        // Liking someone else's post adds one notification under the author's id on the server.
        assertEquals("the author is told", 1, SquareRoutes.of(server).notifies.get(author.id).size());
        idle(600);
        tapText(row, f.getString(R.string.thumb_up));
        assertTrue(until(() -> p.praise.isEmpty()));
        // A second tap removes the like from the server and clears the heart.
        assertFalse(row.findViewById(R.id.iv_like).isSelected());
    }

    @Test
    public void pictureOpensTheFullScreenPreviewAtThatPicture() {
        SquareRoutes.Post p = SquareRoutes.of(server).newPost(author.id, "pics", 0);
        JsonArray pics = new JsonArray();
        pics.add(server.baseUrl() + "/files/a.jpg");
        pics.add(server.baseUrl() + "/files/b.jpg");
        // The picture URLs are added to the post's JSON before the feed loads, so the server hands
        // them out with the post.
        p.article.add("picture", pics);
        SquareListFragment f = square();
        // The media container's first child is the picture grid; child 1 is the second picture.
        ViewGroup grid = (ViewGroup) ((ViewGroup) row(f, p.id()).findViewById(R.id.media_container)).getChildAt(0);
        grid.getChildAt(1).performClick();
        Intent started = Shadows.shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), started.getComponent().getClassName());
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, started).setup().get();
        idle(200);
        assertFalse(preview.isFinishing());
    }

    @Test
    public void voiceCardPlaysThePostsVoice() {
        SquareRoutes.Post p = SquareRoutes.of(server).newPost(author.id, "listen", 0);
        JsonArray voice = new JsonArray();
        voice.add(server.baseUrl() + "/files/v.mp3");
        // Robolectric's MediaPlayer shadow can only prepare a source with registered media info,
        // here a 60000 ms clip at the voice URL.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/files/v.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        p.article.add("voice", voice);
        SquareListFragment f = square();
        row(f, p.id()).findViewById(R.id.audio_body).performClick();
        // Finds the ArticleInfo for this post in the feed's data and asks the persistent player
        // whether that article is playing.
        assertTrue(until(() -> MusicPlayer.getPersistentInstance().isPlayingArticle(rows(f).stream().filter(a -> a.getId() == p.id()).findFirst().get())));
    }

    @Test
    public void shareFetchesTheLinkAndOffersTheShareSheet() {
        SquareRoutes.Post p = SquareRoutes.of(server).newPost(author.id, "share me", 0);
        SquareListFragment f = square();
        tapText(row(f, p.id()), f.getString(R.string.share));
        // The share sheet opens only after the link has been fetched, so the wait is for the
        // ShareDialog to be showing.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing()));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), f.getString(R.string.copy));
        android.content.ClipboardManager clip = (android.content.ClipboardManager) f.getActivity().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Copy puts the server's share URL for this post on the clipboard.
        assertEquals(server.baseUrl() + "/share/article/" + p.id(), clip.getPrimaryClip().getItemAt(0).getText().toString());
        idle(600);
        tapText(row(f, p.id()), f.getString(R.string.share));
        assertTrue(until(() -> ShadowDialog.getLatestDialog().isShowing()));
        RecyclerView targets = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        targets.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric has no app installed for the first share target, so the screen must answer
        // with the install toast.
        assertEquals("no app for the target", f.getString(R.string.please_install_application_first), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w400dp-h1600dp")
    public void flashChatOpensTheChatWithThePostAsSource() {
        SquareRoutes.Post p = SquareRoutes.of(server).newPost(author.id, "talk to me", 0);
        SquareListFragment f = square();
        tapText(row(f, p.id()), f.getString(R.string.flash_chat));
        // A one-element array lets the lambda store the intent it polls for, so the test can read
        // it after the wait.
        Intent[] chat = new Intent[1];
        assertTrue(until(() -> (chat[0] = Shadows.shadowOf(f.getActivity()).getNextStartedActivity()) != null));
        assertEquals(ChatActivity.class.getName(), chat[0].getComponent().getClassName());
        // The chat targets the post's author, carries the post as its unsent source, and uses "#"
        // plus the author's mask nick as its title.
        assertEquals(author.id, chat[0].getStringExtra("TargetId"));
        assertEquals(p.id(), ((ArticleSource) chat[0].getSerializableExtra("UnSendSource")).getSourceId());
        assertEquals("#" + author.masknick, chat[0].getStringExtra("Title"));
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat[0]).setup().get();
        assertTrue(until(() -> shown(screen, R.id.tv_source).equals(screen.getString(R.string.from_anonymous_plaza) + "|")
                && shown(screen, R.id.tv_content).equals("talk to me|")));
    }

    @Test
    public void soundPictureCardPlaysItsClipsWithThePicturesInStep() {
        SquareRoutes.Post p = SquareRoutes.of(server).newPost(author.id, "sound picture", 0);
        JsonArray pics = new JsonArray(), voice = new JsonArray();
        for (String n : new String[]{"a", "b"}) {
            pics.add(server.baseUrl() + "/files/" + n + ".jpg");
            voice.add(server.baseUrl() + "/files/" + n + ".mp3");
            // Each clip is 400 ms long, short enough for the first to finish within the wait so
            // the pager can move on to the second picture.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "/files/" + n + ".mp3"), new ShadowMediaPlayer.MediaInfo(400, 0));
        }
        p.article.add("picture", pics);
        p.article.add("voice", voice);
        SquareListFragment f = square();
        ((ViewGroup) row(f, p.id()).findViewById(R.id.media_container)).getChildAt(0).performClick();
        Intent started = Shadows.shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(SquareSoundPictureVideoActivity.class.getName(), started.getComponent().getClassName());
        SquareSoundPictureVideoActivity player = Robolectric.buildActivity(SquareSoundPictureVideoActivity.class, started).setup().get();
        ViewPager pager = player.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The player starts on picture 0, and it must advance to picture 1 on its own as the clips
        // play.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(until(() -> pager.getCurrentItem() == 1));
    }

    @Test
    public void failedPostIsRetriedFromItsRow() {
        SquareListFragment f = square();
        SmartRefreshLayout refresh = f.getView().findViewById(R.id.refresh_layout);
        // Waits for the feed's first load to settle before publishing.
        assertTrue(until(() -> refresh.getState() == RefreshState.None));
        server.db.freeze(me, 600); // the server refuses the post
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.publish_text)).setText("try again");
        find(publish.getWindow().getDecorView(), publish.getString(R.string.publish)).performClick();
        List<ArticleInfo> pending = PostManager.getInstance().getPendingArticles();
        // PostManager's list is read on each check; the refused post must stay pending with the
        // failed status rather than vanish.
        assertTrue(until(() -> pending.size() == 1 && pending.get(0).getSendStatus() == PostManager.STATUS_FAILED));
        // Lifts the freeze so that the retry below can succeed.
        me.frozenUntil = 0;
        // After a refresh the failed post must have its own row in the feed, showing the resend
        // label.
        assertTrue(refresh.autoRefresh());
        TextView status = row(f, pending.get(0).getId()).findViewById(R.id.tv_send_status);
        assertEquals(f.getString(R.string.click_resend), status.getText().toString());
        status.performClick();
        // A successful resend empties the pending list and leaves a post by me on the server.
        assertTrue(until(() -> pending.isEmpty() && SquareRoutes.of(server).posts.values().stream().anyMatch(x -> x.uid().equals(me.id))));
    }

    @Test
    public void friendsTabListsOnlyPostsOfFriends() {
        // Me follows both accounts, but only the friend follows me back, so only that pair counts
        // as mutual.
        Db.User friend = newAccount("13900000103", "secret1", "Fay"), followed = newAccount("13900000104", "secret1", "Gus");
        Map<String, Set<String>> follows = MineRoutes.of(server).follows;
        follows.computeIfAbsent(me.id, k -> ConcurrentHashMap.newKeySet()).addAll(List.of(friend.id, followed.id));
        follows.computeIfAbsent(friend.id, k -> ConcurrentHashMap.newKeySet()).add(me.id);
        SquareRoutes.Post p = SquareRoutes.of(server).newPost(friend.id, "from a friend", 0), hidden = SquareRoutes.of(server).newPost(followed.id, "not a friend", 0);
        // Both posts get the same friendRead value of 3; only the mutual friend's post may then
        // reach me.
        p.article.addProperty("friendRead", 3);
        hidden.article.addProperty("friendRead", 3);
        SquareListFragment square = square();
        assertTrue("a friends-only post reaches friends only", until(() -> rows(square).stream().anyMatch(a -> a.getId() == p.id())
                && rows(square).stream().noneMatch(a -> a.getId() == hidden.id())));
        SquareRoutes.of(server).posts.remove(hidden.id()); // the paging test counts every post as shown
        // The friends page is reached through the square tab that holds both pages, by tapping its
        // tab text.
        Fragment tab = square.getParentFragment();
        find(tab.getView(), tab.getString(R.string.friend_dynamic)).performClick();
        SquareListFragment friends = page(tab, 13);
        // The friends page must list exactly the one post from the mutual friend.
        assertTrue(until(() -> rows(friends).size() == 1));
        assertEquals(p.id(), rows(friends).get(0).getId());
    }

    @Test
    public void postPublishedInTheAppShowsInTheFeedWithoutARefresh() {
        SquareListFragment f = square();
        SmartRefreshLayout refresh = f.getView().findViewById(R.id.refresh_layout);
        // Waits for the feed's first load to settle before publishing.
        assertTrue(until(() -> refresh.getState() == RefreshState.None));
        PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.publish_text)).setText("fresh post");
        find(publish.getWindow().getDecorView(), publish.getString(R.string.publish)).performClick();
        // The published post must show as a row from the server, not a local one, without pulling
        // to refresh.
        assertTrue(until(() -> rows(f).stream().anyMatch(a -> !a.isLocal() && "fresh post".equals(a.getText()))));
        // No local placeholder may remain once the server's copy is shown.
        assertFalse(rows(f).stream().anyMatch(ArticleInfo::isLocal));
    }
}
