/*
 * Robolectric tests of a post's detail screen and its comment thread. Each test seeds posts and
 * comments straight into the test server through SquareRoutes, opens ArticleDetailActivity signed
 * in as "me", acts through visible text, rows and menus, and then checks both the adapter's data
 * on screen and the server's records. The static helpers find the comment list and its rows, open
 * a row's or the bar's "More" menu, and drive the separate comment input screen, handing its
 * result back by hand. Waits go through SquareFeedTest.until.
 */
package com.ixrivex.android.module.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.model.bean.CommentInfo;
import com.ixrivex.android.module.square.activity.ArticleDetailActivity;
import com.ixrivex.android.module.square.activity.CommentDetailActivity;
import com.ixrivex.android.module.square.activity.CommentInputActivity;
import com.ixrivex.android.module.square.fragment.SquareListFragment;
import com.ixrivex.awoo.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Db;
import server.SquareRoutes;

/** A post's detail: comments, replies, the comment thread, comment likes, deletes and reports, the owner's menu. */
public class SquareDetailTest extends AppTestBase {
    /**
     * Shared by every test in the class: me is the signed-in viewer, author the other party whose
     * posts and comments are liked, reported or blocked.
     */
    static Db.User me, author;

    /**
     * Runs once per class, so both accounts exist before any test, and the phone numbers match the
     * signIn calls used by the helpers.
     */
    @BeforeClass
    public static void accounts() {
        me = newAccount("13900000201", "secret1", "Sam");
        author = newAccount("13900000202", "secret1", "Ann");
    }

    /**
     * A SquareRoutes handle on the shared test server; the tests seed posts and read back likes,
     * complaints and notifications through it.
     */
    static SquareRoutes q() {
        return SquareRoutes.of(server);
    }

    /** The detail screen opened by id (as the deep link does), once its comments are shown. */
    static ArticleDetailActivity detail(long articleId) {
        // Signs in as me each time so the detail, its like states and its menus are fetched for
        // that user.
        signIn("13900000201", "secret1");
        // Only the id is passed, so the screen must load the post and its comments from the server
        // itself.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("ArticleId", articleId);
        ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        // The wait needs at least one comment, so every test opening a detail this way seeds a
        // comment first or the assert fails.
        assertTrue(SquareFeedTest.until(() -> list(a).getAdapter() != null && !comments(a).isEmpty()));
        return a;
    }

    /**
     * Works for any activity whose list has this id; both the detail and the comment thread screen
     * are read through it.
     */
    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    @SuppressWarnings("unchecked")
    static List<CommentInfo> comments(Activity a) {
        // Reads the adapter's data on each call, so repeated calls inside a wait see the list as
        // the screen updates it.
        return ((BaseQuickAdapter<CommentInfo, ?>) list(a).getAdapter()).getData();
    }

    /** The shown view of the comment row at this data position. */
    static View row(Activity a, int index) {
        // Header views, such as the post itself, come before the comments in the adapter; with one
        // header, data index 0 is adapter position 1.
        int position = index + ((BaseQuickAdapter<?, ?>) list(a).getAdapter()).getHeaderLayoutCount();
        // Scrolls first and idles so the row is laid out; findViewHolderForAdapterPosition returns
        // null for a position not yet bound.
        list(a).scrollToPosition(position);
        idle(100);
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Opens the menu that the word "More" within this view names (a comment row's, the bar's) and clicks these items in turn. */
    static void menu(View within, int... texts) {
        // The first "More" found inside the given view is tapped, so passing a single row opens
        // that row's menu and not another's.
        tapText(within, within.getContext().getString(R.string.more));
        idle(200);
        // Items are clicked one after another in the newest dialog, for example a report item and
        // then the confirm button.
        for (int text : texts) SquareTopicNotifyTest.clickInDialog(text);
    }

    @Test
    public void detailShowsThePostAndItsCommentsWithReplies() {
        SquareRoutes.Post p = q().newPost(author.id, "hello square", 0);
        SquareRoutes.Comment c = q().addComment(author.id, p.id(), 0, "first", null, 1);
        q().addComment(me.id, p.id(), c.id(), "a reply", null, 1);
        ArticleDetailActivity a = detail(p.id());
        // The post's count of 2 covers the root comment and its reply, while the list holds one
        // row because the reply nests under its root.
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_comment)).getText().toString());
        assertEquals(1, comments(a).size());
        assertEquals("first", ((TextView) row(a, 0).findViewById(R.id.comment_text)).getText().toString());
        assertEquals("a reply", comments(a).get(0).getSubComments().get(0).getText());
    }

    @Test
    public void aDeletedPostOpenedByIdSaysItIsGone() {
        SquareRoutes.Post gone = q().newPost(author.id, "gone", 0);
        // The post gets a real id but no server record, so opening it by that id must hit the
        // missing-post path.
        q().posts.remove(gone.id());
        signIn("13900000201", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class).putExtra("ArticleId", gone.id());
        ArticleDetailActivity a = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
        // Waits for a toast rather than for comments, since this screen never shows any.
        assertTrue(SquareFeedTest.until(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals(a.getString(R.string.post_not_existed), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the input screen from the detail's input bar, types the text and sends it; the input screen's result. */
    static Intent writeComment(ArticleDetailActivity a, String text) {
        // Tapping the input bar's hint only starts CommentInputActivity; the intent is captured
        // here and the test builds that activity itself.
        tapText(a.getWindow().getDecorView(), a.getString(R.string.comment_input_hint));
        Intent started = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(CommentInputActivity.class.getName(), started.getComponent().getClassName());
        CommentInputActivity input = Robolectric.buildActivity(CommentInputActivity.class, started).setup().get();
        // The input screen opens with only the text field; the extra pages stay hidden until their
        // buttons are pressed.
        assertFalse("the recorder and emoji pages wait for their buttons", input.findViewById(R.id.view_pager).isShown());
        ((EditText) input.findViewById(R.id.et_input)).setText(text);
        idle(600);
        tapText(input.getWindow().getDecorView(), "Send");
        // No result intent means nothing was sent; only a real result is handed to the detail
        // through receiveResult, standing in for onActivityResult.
        Intent result = Shadows.shadowOf(input).getResultIntent();
        if (result != null) Shadows.shadowOf(a).receiveResult(started, Shadows.shadowOf(input).getResultCode(), result);
        return result;
    }

    @Test
    public void commentWrittenInTheInputScreenIsPostedAndShown() {
        SquareRoutes.Post p = q().newPost(author.id, "say something", 0);
        q().addComment(author.id, p.id(), 0, "old", null, 1);
        ArticleDetailActivity a = detail(p.id());
        writeComment(a, "nice one");
        // The posted comment appears on the detail without reopening it, placed ahead of the older
        // one.
        assertTrue(SquareFeedTest.until(() -> comments(a).size() == 2));
        assertEquals("nice one", comments(a).get(0).getText());
        // Commenting on another user's post adds one notification under the author's id.
        assertEquals("the author is told", 1, q().notifies.get(author.id).size());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        SquareRoutes.Post p = q().newPost(author.id, "quiet", 0);
        q().addComment(author.id, p.id(), 0, "old", null, 1);
        ArticleDetailActivity a = detail(p.id());
        // Whitespace-only text yields no result, so nothing reaches the detail and the single
        // seeded comment stays alone.
        assertNull(writeComment(a, "  "));
        assertEquals(1, comments(a).size());
    }

    @Test
    public void repliesLinkOpensTheCommentThread() {
        SquareRoutes.Post p = q().newPost(author.id, "thread", 0);
        SquareRoutes.Comment c = q().addComment(author.id, p.id(), 0, "root", null, 1);
        q().addComment(author.id, p.id(), c.id(), "r1", null, 1);
        q().addComment(me.id, p.id(), c.id(), "r2", null, 1);
        ArticleDetailActivity d = detail(p.id());
        // The replies area of a root comment opens its thread, which lists only that comment's
        // replies.
        row(d, 0).findViewById(R.id.comment_sub_view).performClick();
        Intent started = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), started.getComponent().getClassName());
        CommentDetailActivity a = Robolectric.buildActivity(CommentDetailActivity.class, started).setup().get();
        // The thread screen loads its own list; both replies are matched by text because their
        // order is not checked.
        assertTrue(SquareFeedTest.until(() -> list(a).getAdapter() != null && comments(a).size() == 2));
        assertTrue(comments(a).stream().anyMatch(x -> x.getText().equals("r1")) && comments(a).stream().anyMatch(x -> x.getText().equals("r2")));
    }

    @Test
    public void commentLikeTogglesItsCount() {
        SquareRoutes.Post p = q().newPost(author.id, "like my comment", 0);
        SquareRoutes.Comment c = q().addComment(author.id, p.id(), 0, "likeable", null, 1);
        ArticleDetailActivity a = detail(p.id());
        // The like button is found by its text inside this row only, so other rows are untouched.
        tapText(row(a, 0), a.getString(R.string.thumb_up));
        assertTrue(SquareFeedTest.until(() -> c.praise.contains(me.id)));
        // Besides the server record, the list entry must show the like state and a count of 1.
        assertTrue(SquareFeedTest.until(() -> comments(a).get(0).isLike() && comments(a).get(0).getPraise() == 1));
        idle(600);
        // A second tap on the same row must undo the like on the server and on screen, bringing
        // the count back to 0.
        tapText(row(a, 0), a.getString(R.string.thumb_up));
        assertTrue(SquareFeedTest.until(() -> c.praise.isEmpty()));
        assertTrue(SquareFeedTest.until(() -> !comments(a).get(0).isLike() && comments(a).get(0).getPraise() == 0));
    }

    @Test
    public void anothersCommentIsReported() {
        SquareRoutes.Post p = q().newPost(author.id, "report", 0);
        SquareRoutes.Comment theirs = q().addComment(author.id, p.id(), 0, "theirs", null, 1);
        ArticleDetailActivity a = detail(p.id());
        // Another user's comment offers a report item; the confirm step is needed before the
        // complaint is sent.
        menu(row(a, 0), R.string.complaint, R.string.determine);
        assertTrue(SquareFeedTest.until(() -> theirs.complaints.contains(me.id)));
    }

    @Test
    public void aDeletedCommentLeavesTheList() {
        SquareRoutes.Post p = q().newPost(author.id, "menus", 0);
        q().addComment(author.id, p.id(), 0, "theirs", null, 1);
        SquareRoutes.Comment mine = q().addComment(me.id, p.id(), 0, "mine", null, 1);
        ArticleDetailActivity a = detail(p.id());
        // The test does not fix which comment comes first, so it picks row 0 if the first entry's
        // id is mine, else row 1.
        menu(row(a, comments(a).get(0).getId() == mine.id() ? 0 : 1), R.string.delete, R.string.determine);
        assertTrue(SquareFeedTest.until(() -> comments(a).size() == 1));
        // The delete must reach the server too, not only the screen.
        assertFalse(q().comments.containsKey(mine.id()));
        assertEquals("theirs", comments(a).get(0).getText());
    }

    @Test
    public void ownPostDeletedFromItsMenuLeavesTheFeed() {
        SquareRoutes.Post mine = q().newPost(me.id, "my own", 0);
        q().addComment(author.id, mine.id(), 0, "c", null, 1);
        ArticleDetailActivity a = detail(mine.id());
        // The feed is opened after the detail, and its row for this post is looked up first so it
        // is known to be listed before the delete.
        SquareListFragment feed = SquareFeedTest.feed();
        SquareFeedTest.row(feed, mine.id());
        // The bar's "More" sits in the right-hand view of the title bar; for one's own post its
        // menu offers deleting the post.
        menu(a.findViewById(R.id.right_view), R.string.delete_post, R.string.determine);
        // A post deleted from its own detail is gone from the server and closes the detail screen.
        assertTrue(SquareFeedTest.until(() -> !q().posts.containsKey(mine.id()) && a.isFinishing()));
        // The already opened feed drops the row without being reloaded.
        assertTrue(SquareFeedTest.until(() -> SquareFeedTest.rows(feed).stream().noneMatch(x -> x.getId() == mine.id())));
    }

    @Test
    public void anothersPostIsReportedOrItsAuthorBlocked() {
        SquareRoutes.Post theirs = q().newPost(author.id, "not mine", 0);
        q().addComment(author.id, theirs.id(), 0, "c", null, 1);
        signIn("13900000201", "secret1");
        SquareListFragment feed = SquareFeedTest.feed();
        // Here the detail is opened from the feed by tapping the row's comment text, not by id,
        // and the started intent is built below.
        tapText(SquareFeedTest.row(feed, theirs.id()), feed.getString(R.string.comment));
        ArticleDetailActivity b = Robolectric.buildActivity(ArticleDetailActivity.class, Shadows.shadowOf(feed.getActivity()).getNextStartedActivity()).setup().get();
        assertTrue(SquareFeedTest.until(() -> list(b).getAdapter() != null && !comments(b).isEmpty()));
        // Loading the detail must not raise any dialog of its own.
        assertNull("no menu until more is tapped", ShadowDialog.getLatestDialog());
        View bar = b.findViewById(R.id.right_view);
        tapText(bar, b.getString(R.string.more));
        idle(200);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The menu for another user's post must not offer deleting it.
        assertNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), b.getString(R.string.delete_post)));
        SquareTopicNotifyTest.clickInDialog(R.string.complaint_content);
        SquareTopicNotifyTest.clickInDialog(R.string.determine);
        // Reporting from the bar records a complaint on the post itself rather than on a comment.
        assertTrue(SquareFeedTest.until(() -> theirs.complaints.contains(me.id)));
        idle(600);
        // The same bar menu opened again blocks the post's author, which is recorded in my block
        // list on the server.
        menu(bar, R.string.block_user);
        assertTrue(SquareFeedTest.until(() -> me.blocked.contains(author.id)));
    }
}
