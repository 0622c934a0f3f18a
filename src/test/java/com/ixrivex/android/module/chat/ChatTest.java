package com.ixrivex.android.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.im.message.AWCommandMessage;
import com.ixrivex.android.im.message.FlashChatSourceMessage;
import com.ixrivex.android.im.message.gift.GiftMessage;
import com.ixrivex.android.im.message.group.GameResultVoiceMessage;
import com.ixrivex.android.im.message.group.GameVoiceMessage;
import com.ixrivex.android.im.message.group.InviteJoinGroupMsg;
import com.ixrivex.android.im.message.group.KickOutGroupMsg;
import com.ixrivex.android.model.bean.GroupDetail;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.chat.activity.AoWuAssistantActivity;
import com.ixrivex.android.module.chat.activity.ChatActivity;
import com.ixrivex.android.module.chat.activity.ChatImagePreviewActivity;
import com.ixrivex.android.module.chat.activity.FriendAddActivity;
import com.ixrivex.android.module.chat.activity.FriendListActivity;
import com.ixrivex.android.module.chat.activity.FriendPlayingActivity;
import com.ixrivex.android.module.chat.activity.GroupChatActivity;
import com.ixrivex.android.module.chat.activity.GroupMemberActivity;
import com.ixrivex.android.module.chat.activity.MaterialPublishActivity;
import com.ixrivex.android.module.chat.activity.MaterialSelectActivity;
import com.ixrivex.android.module.chat.activity.MaterialUploadActivity;
import com.ixrivex.android.module.chat.activity.UserSearchActivity;
import com.ixrivex.android.module.chat.adapter.ChatListAdapter;
import com.ixrivex.android.module.chat.adapter.MessageListAdapter;
import com.ixrivex.android.module.chat.dialog.UnlockFunctionDialog;
import com.ixrivex.android.module.chat.view.ChatIdeaView;
import com.ixrivex.android.module.chat.view.ChatInvitationCardView;
import com.ixrivex.android.module.chat.view.GameAudioView;
import com.ixrivex.android.module.chat.view.GameResultAudioView;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.android.module.publish.AudioHost;
import com.ixrivex.android.module.square.SquareFeedTest;
import com.ixrivex.android.module.square.activity.ArticleDetailActivity;
import com.ixrivex.android.module.square.fragment.SquareListFragment;
import com.ixrivex.android.module.user.activity.UserHomeActivity;
import com.ixrivex.android.module.user.fragment.UserDetailFragment;
import com.ixrivex.awoo.R;
import com.zhihu.matisse.Matisse;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.invite.bean.MessageInfo;
import app.session.GroupManager;
import app.session.TalkSessionManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import server.CallRoutes;
import server.ChatRoutes;
import server.MineRoutes;
import server.SquareRoutes;
import server.GameRoutes;
import server.im.ImRoutes;
import server.Db;

/** One-to-one chat: the IM connection, the conversation list, the chat screen, friends and the assistant. */
@Config(qualifiers = "w400dp-h1600dp")
public class ChatTest extends AppTestBase {
    private static int phones = 5551000;

    /** A signed-in user A with a flash chat with B, whose own IM client is connected and records what it receives. */
    private Db.User me, peer;
    private ChatRoutes.Talk talk;
    private RongIMClient peerClient;
    private final List<Message> peerGot = new CopyOnWriteArrayList<>();

    private void twoUsers() {
        twoUsers(true);
    }

    private void twoUsers(boolean withTalk) {
        String phone = String.valueOf(++phones);
        me = newAccount(phone, "pw", "Ada" + phone);
        peer = newAccount(String.valueOf(++phones), "pw", "Bea" + phone);
        peer.imToken = "im-" + peer.id;
        server.db.imTokens.put(peer.imToken, peer.id);
        if (withTalk) talk = ChatRoutes.talk(me.id, peer.id);
        signIn(phone, "pw");
        app.session.AppPrefs.putDailyBool(app.session.AppPrefs.getUserPrefs(), app.session.AppPrefs.DailyLoginKeys.DAILY_LOGIN, true); // checked in today: the gold stays as given
        peerClient = RongIMClient.newClient();
        peerClient.setReceiveListener((m, left) -> peerGot.add(m));
        peerClient.connectClient(peer.imToken, null);
        assertTrue(idleUntil(() -> peerClient.getCurrentConnectionStatus() == ConnectionStatus.CONNECTED));
    }

    /** Screens a test opened; closed after it, as the user leaves them. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).pause().stop().destroy();
        if (peerClient != null) peerClient.logout();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    private MainActivity chatTab() {
        MainActivity main = open(MainActivity.class, new Intent().putExtra("MainTabPosition", 3));
        assertTrue(idleUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED
                && TalkSessionManager.getInstance().getPrivateTalk(peer.id) != null));
        idle(1000);
        return main;
    }

    private void peerSends(String text) {
        peerClient.sendMessage(Message.obtain(me.id, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text)), null, null, null);
    }

    private static View dialogRoot() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The list row (a RecyclerView child) whose subtree shows this text. */
    private static View row(Activity a, String text) {
        return row(a.getWindow().getDecorView(), text);
    }

    private static View row(View v, String text) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            View found = v instanceof RecyclerView ? (find(child, text) != null ? child : null) : row(child, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the chat with the peer from its row in the chat tab. */
    private ChatActivity openChat(Activity main) {
        tapTalkRow(main, peer.id);
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        return open(ChatActivity.class, started);
    }

    /** Taps the row of the private talk with this user in the chat tab's conversation list, as the user opens a chat. */
    public static void tapTalkRow(Activity main, String targetId) {
        View[] row = new View[1];
        assertTrue("no row for " + targetId, idleUntil(() -> (row[0] = talkRow(main.getWindow().getDecorView(), targetId)) != null));
        row[0].performClick();
    }

    private static View talkRow(View v, String targetId) {
        if (v instanceof RecyclerView && v.isShown() && ((RecyclerView) v).getAdapter() instanceof ChatListAdapter) {
            ChatListAdapter talks = (ChatListAdapter) ((RecyclerView) v).getAdapter();
            int at = talks.indexOfConversation(Conversation.ConversationType.PRIVATE, targetId);
            if (at < 0) return null;
            ((RecyclerView) v).scrollToPosition(at + talks.getHeaderLayoutCount());
            RecyclerView.ViewHolder holder = ((RecyclerView) v).findViewHolderForAdapterPosition(at + talks.getHeaderLayoutCount());
            return holder == null ? null : holder.itemView;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View row = talkRow(((ViewGroup) v).getChildAt(i), targetId);
            if (row != null) return row;
        }
        return null;
    }

    // The app's client connects with the server's token; B's message shows in A's list with an unread badge,
    // which goes when A opens the chat
    @Test
    public void messageFromPeerShowsInConversationListWithUnreadBadge() {
        twoUsers();
        MainActivity main = chatTab();
        peerSends("hello there");
        peerSends("are you in?");
        assertTrue(idleUntil(() -> shown(main, R.id.tv_msg).contains("are you in?")));
        assertEquals("2|", shown(main, R.id.tv_unread_count));
        openChat(main);
        assertTrue(idleUntil(() -> shown(main, R.id.tv_unread_count).isEmpty()));
    }

    // The chat screen sends typed text to the peer and shows the peer's answer
    @Test
    public void chatScreenSendsTextAndShowsAnswer() {
        twoUsers();
        ChatActivity chat = openChat(chatTab());
        assertFalse(chat.findViewById(R.id.panel_view).isShown()); // the record panel opens only from its tool
        assertEquals(chat.getString(R.string.per_min_param, String.valueOf(CallRoutes.DEFAULT_GOLD)) + "|", shown(chat, R.id.tv_call_price)); // the price a call charges
        TextView input = chat.findViewById(R.id.et_input);
        input.setText("hi Bea");
        tapText(chat.getWindow().getDecorView(), "Send");
        assertTrue(idleUntil(() -> !peerGot.isEmpty()));
        assertEquals("hi Bea", ((TextMessage) peerGot.get(0).getContent()).getContent());
        assertEquals(me.id, peerGot.get(0).getSenderUserId());
        peerSends("hi Ada");
        // both messages are laid out as rows of the list, with a height
        assertTrue(idleUntil(() -> row(chat, "hi Ada") != null && row(chat, "hi Ada").getHeight() > 0));
        assertTrue(row(chat, "hi Bea") != null && row(chat, "hi Bea").getHeight() > 0);
    }

    // The chat's first content row (the flash chat's countdown and Follow) starts below the action bar
    @Test
    public void chatFirstRowStartsBelowActionBar() {
        twoUsers();
        ChatActivity chat = openChat(chatTab());
        View bar = chat.findViewById(androidx.appcompat.R.id.action_bar_container);
        View firstRow = ((ViewGroup) chat.findViewById(R.id.container)).getChildAt(0);
        assertTrue(bar.isShown() && firstRow.isShown() && firstRow.getHeight() > 0);
        int[] barAt = new int[2];
        int[] rowAt = new int[2];
        bar.getLocationInWindow(barAt);
        firstRow.getLocationInWindow(rowAt);
        assertTrue("row top " + rowAt[1] + ", bar bottom " + (barAt[1] + bar.getHeight()), rowAt[1] >= barAt[1] + bar.getHeight());
    }

    /** The peer's message "first" on the chat tab's list, its row long-pressed for the row's menu. */
    private MainActivity pressPeersRow() {
        twoUsers();
        MainActivity main = chatTab();
        peerSends("first");
        assertTrue(idleUntil(() -> row(main, "first") != null));
        row(main, "first").performLongClick();
        return main;
    }

    // The blacklist: long-press, add to blacklist; the row goes and B's next message is refused
    @Test
    public void blacklistedPeerIsRemovedAndCannotMessage() {
        MainActivity main = pressPeersRow();
        tapText(dialogRoot(), main.getString(R.string.add_to_blacklist));
        idle(100);
        tapText(dialogRoot(), main.getString(R.string.yes));
        assertTrue(idleUntil(() -> row(main, "first") == null));
        assertTrue(me.blocked.contains(peer.id));
        List<RongIMClient.ErrorCode> errors = new CopyOnWriteArrayList<>();
        peerClient.sendMessage(Message.obtain(me.id, Conversation.ConversationType.PRIVATE, TextMessage.obtain("still there?")), null, null,
                new io.rong.imlib.IRongCallback.ISendMessageCallback() {
                    public void onAttached(Message m) { }
                    public void onSuccess(Message m) { }
                    public void onError(Message m, RongIMClient.ErrorCode code) { errors.add(code); }
                });
        assertTrue(idleUntil(() -> !errors.isEmpty()));
        assertEquals(RongIMClient.ErrorCode.REJECTED_BY_BLACKLIST, errors.get(0));
    }

    // rule: blank text is not sent; the peer's recall replaces the shown message with a notice
    @Test
    public void blankTextIsNotSentAndPeersRecallShows() {
        twoUsers();
        ChatActivity chat = openChat(chatTab());
        ((TextView) chat.findViewById(R.id.et_input)).setText("   ");
        chat.findViewById(R.id.iv_send).performClick();
        List<Message> sent = new CopyOnWriteArrayList<>();
        peerClient.sendMessage(Message.obtain(me.id, Conversation.ConversationType.PRIVATE, TextMessage.obtain("oops")), null, null,
                new io.rong.imlib.IRongCallback.ISendMessageCallback() {
                    public void onAttached(Message m) { }
                    public void onSuccess(Message m) { sent.add(m); }
                    public void onError(Message m, RongIMClient.ErrorCode code) { }
                });
        assertTrue(idleUntil(() -> shown(chat, R.id.tv_content).contains("oops")));
        peerClient.recallMessage(sent.get(0), null, null);
        assertTrue(idleUntil(() -> !shown(chat, R.id.tv_content).contains("oops")));
        assertTrue(shown(chat, R.id.tv_message).contains(chat.getString(R.string.somebody_recall_message, chat.getString(R.string.he_or_she))));
        idle(300);
        assertTrue(peerGot.isEmpty());
    }

    // A gift chosen in the chat is paid in gold and reaches the peer; a picked photo goes as an image message
    @Test
    public void chatSendsGiftAndPickedPhoto() throws Exception {
        twoUsers();
        MineRoutes.of(server).addGold(me.id, 100, "test");
        ChatActivity chat = openChat(chatTab());
        sendsFirstGift(chat);

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        java.io.File photo = new java.io.File(chat.getCacheDir(), "pic.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        tapText(chat.getWindow().getDecorView(), "Photo");
        idle(200);
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        Shadows.shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(java.util.Collections.singletonList(photo.getPath()))));
        assertTrue(idleUntil(() -> peerGot.stream().anyMatch(m -> m.getContent() instanceof ImageMessage)));
    }

    /** The first gift chosen in the chat is paid in gold and reaches the peer. */
    private void sendsFirstGift(ChatActivity chat) {
        tapText(chat.getWindow().getDecorView(), "Gift");
        RecyclerView gifts = find(dialogRoot(), RecyclerView.class);
        assertTrue(idleUntil(() -> gifts.getChildCount() > 0));
        gifts.getChildAt(0).performClick();
        find(dialogRoot(), android.widget.Button.class).performClick();
        assertTrue(idleUntil(() -> peerGot.stream().anyMatch(m -> m.getContent() instanceof GiftMessage)));
        assertEquals(90, MineRoutes.of(server).wallet(me.id).gold);
        assertTrue(idleUntil(() -> !chat.getProgressDialog().isShowing())); // the spinner goes once the gift is sent
    }

    // A chat opened from a push notice's address takes the talk held for the peer, so a gift is sent there
    @Test
    public void giftFromChatOpenedByPushNotice() {
        twoUsers();
        MineRoutes.of(server).addGold(me.id, 100, "test");
        chatTab();
        Intent started = tapPushNoticeFromPeer();
        assertEquals(peer.id, started.getData().getQueryParameter("targetId"));
        sendsFirstGift(open(ChatActivity.class, started));
    }

    // A chat opened from a push notice's address with no talk held for the peer sends a gift all the same
    @Test
    public void giftFromChatOpenedByPushNoticeWithoutTalk() {
        twoUsers(false);
        MineRoutes.of(server).addGold(me.id, 100, "test");
        open(MainActivity.class, new Intent().putExtra("MainTabPosition", 3));
        assertTrue(idleUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED));
        sendsFirstGift(open(ChatActivity.class, tapPushNoticeFromPeer()));
    }

    // Taps the push notice of a private message from the peer; returns the screen it starts
    private Intent tapPushNoticeFromPeer() {
        io.rong.push.notification.PushNotificationMessage notice = new io.rong.push.notification.PushNotificationMessage();
        notice.setConversationType(io.rong.push.RongPushClient.ConversationType.PRIVATE);
        notice.setTargetId(peer.id);
        notice.setTargetUserName(nick(peer));
        notice.setPushFlag("false");
        new com.ixrivex.android.push.PushNotificationReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(io.rong.push.notification.PushMessageReceiver.ACTION_CLICKED).putExtra("message", notice));
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // A tapped emoji goes into the input
    @Test
    public void emojiGoesIntoInput() {
        twoUsers();
        ChatActivity chat = openChat(chatTab());
        tapText(chat.getWindow().getDecorView(), "Emoji");
        assertTrue(idleUntil(() -> find(chat.getWindow().getDecorView(), "\uD83D\uDE00") != null));
        tapText(chat.getWindow().getDecorView(), "\uD83D\uDE00");
        assertEquals("\uD83D\uDE00", ((TextView) chat.findViewById(R.id.et_input)).getText().toString());
    }

    // Idea shows one of the server's opening remarks, and Change another of them
    @Test
    public void ideaShowsOpeningRemarkAndChangeAnother() {
        twoUsers();
        ChatActivity chat = openChat(chatTab());
        tapText(chat.getWindow().getDecorView(), "Idea");
        String[] remark = new String[1];
        assertTrue(idleUntil(() -> find(chat, ChatIdeaView.class) != null && ChatRoutes.OPENING_REMARKS.contains(
                remark[0] = ((TextView) find(chat, ChatIdeaView.class).findViewById(R.id.tv_content)).getText().toString())));
        idle(600);
        tapText(find(chat, ChatIdeaView.class), "Change");
        String next = ((TextView) find(chat, ChatIdeaView.class).findViewById(R.id.tv_content)).getText().toString();
        assertTrue(next, !next.equals(remark[0]) && ChatRoutes.OPENING_REMARKS.contains(next));
    }

    // A voice message recorded in the chat shows its length in seconds, reaches the peer and adds its length to the talk's intimacy time
    @Test
    @Config(shadows = AudioHost.Retriever.class)
    public void recordedVoiceIsSentAndCountsForIntimacy() {
        twoUsers();
        AudioHost.setUp();
        ChatActivity chat = openChat(chatTab());
        tapText(chat.getWindow().getDecorView(), chat.getString(R.string.voice));
        idle(300);
        AudioHost.mic(3, 8000, 3);
        chat.findViewById(R.id.btn_audio_record).performClick();
        assertTrue(idleUntil(() -> "3s".contentEquals(((TextView) chat.findViewById(R.id.chronometer)).getText())));
        idle(600);
        chat.findViewById(R.id.btn_audio_record).performClick();
        assertTrue(idleUntil(() -> peerGot.stream().anyMatch(m -> m.getContent() instanceof io.rong.message.VoiceMessage)));
        assertEquals("3s|", shown(chat, R.id.tv_audio_length));
        assertTrue(idleUntil(() -> talk.talkSeconds >= 3));
    }

    // In a flash chat, Follow follows the peer on the server and tells the peer; the button then offers Unfollow
    @Test
    public void followFromFlashChat() {
        twoUsers();
        ChatActivity chat = openChat(chatTab());
        tapText(chat.getWindow().getDecorView(), chat.getString(R.string.follow_ta));
        assertTrue(idleUntil(() -> talk.interest.get(me.id) == 2 && peerGot.stream().anyMatch(m -> m.getContent() instanceof AWCommandMessage
                && "Follow2".equals(((AWCommandMessage) m.getContent()).getName()))));
        assertTrue(idleUntil(() -> find(chat.getWindow().getDecorView(), chat.getString(R.string.cancel_follow)) != null));
    }

    // Once both follow in the chat they are friends: the peer's profile, opened from the peer's message and pulled
    // down, says so
    @Test
    public void bothFollowingInTheChatMakesFriends() throws Exception {
        twoUsers();
        talk.interest.put(peer.id, 2); // the peer followed in the chat
        ChatActivity chat = openChat(chatTab());
        tapText(chat.getWindow().getDecorView(), chat.getString(R.string.follow_ta));
        peerSends("friends now");
        assertTrue(idleUntil(() -> talk.type == 2 && row(chat, "friends now") != null));
        row(chat, "friends now").findViewById(R.id.iv_avatar).performClick();
        UserHomeActivity home = next(UserHomeActivity.class);
        idle(1000);
        find(home, com.scwang.smartrefresh.layout.SmartRefreshLayout.class).autoRefresh();
        java.lang.reflect.Field shown = UserDetailFragment.class.getDeclaredField("personInfo");
        shown.setAccessible(true);
        Object profile = home.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(idleUntil(() -> {
            try {
                return ((PersonInfo) shown.get(profile)).isFriend();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }));
    }

    // A locked flash chat (photo and call held) opens when the peer follows back; the user is told
    @Test
    public void lockOpensWhenPeerFollowsBack() {
        twoUsers();
        talk.lock = 1;
        talk.interest.put(me.id, 2);
        ChatActivity chat = openChat(chatTab());
        tapText(chat.getWindow().getDecorView(), "Photo");
        assertEquals(chat.getString(R.string.send_voice_or_follow_each_unlock_function), ShadowToast.getTextOfLatestToast());
        talk.interest.put(peer.id, 2);
        talk.type = 2;
        peerClient.sendMessage(Message.obtain(me.id, Conversation.ConversationType.PRIVATE, AWCommandMessage.obtain("Follow2", "")), null, null, null);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UnlockFunctionDialog));
        assertEquals(chat.getString(R.string.photo_and_voice_call_unlocked), ((TextView) dialogRoot().findViewById(R.id.tv_tips)).getText().toString());
    }

    // Tapping a talk's only image message opens that image full screen
    @Test
    public void imageMessageOpensPreview() {
        twoUsers();
        ChatActivity chat = openChat(chatTab());
        android.net.Uri uri = android.net.Uri.parse("file:///sdcard/pic.jpg");
        peerClient.sendMessage(Message.obtain(me.id, Conversation.ConversationType.PRIVATE, ImageMessage.obtain(uri, uri, true)), null, null, null);
        assertTrue(idleUntil(() -> chat.findViewById(R.id.iv_img) != null && chat.findViewById(R.id.iv_img).isShown()));
        chat.findViewById(R.id.iv_img).performClick();
        Intent started = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatImagePreviewActivity.class.getName(), started.getComponent().getClassName());
        Activity preview = open(ChatImagePreviewActivity.class, started);
        androidx.viewpager.widget.ViewPager pager = find(preview, androidx.viewpager.widget.ViewPager.class);
        idle(500);
        assertEquals(1, pager.getAdapter().getCount());
    }

    // Clearing a flash chat's history from the list leaves its row without the last message
    @Test
    public void clearedHistoryLeavesRowEmpty() {
        MainActivity main = pressPeersRow();
        tapText(dialogRoot(), main.getString(R.string.clear_the_history));
        assertTrue(idleUntil(() -> !shown(main, R.id.tv_msg).contains("first")));
    }

    // A complaint about the peer from the list is kept on the server
    @Test
    public void complaintFromListIsKept() {
        MainActivity main = pressPeersRow();
        tapText(dialogRoot(), main.getString(R.string.complaint));
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(idleUntil(() -> ChatRoutes.complaints().stream().anyMatch(c -> c.get("id").getAsString().equals(peer.id)
                && c.get("by").getAsString().equals(me.id) && c.get("talkId").getAsLong() == talk.id)));
    }

    /** Long-presses the shown message with this text and returns the menu that pops up. */
    private static View messageMenu(Activity chat, String text) {
        find(chat.getWindow().getDecorView(), text).performLongClick();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    // rule: my message's long-press menu recalls it within 120 s; after that it offers no recall
    @Test
    public void ownMessageIsRecalledWithinTwoMinutesOnly() {
        twoUsers();
        ChatActivity chat = openChat(chatTab());
        for (String text : new String[]{"first", "second"}) {
            ((TextView) chat.findViewById(R.id.et_input)).setText(text);
            tapText(chat.getWindow().getDecorView(), "Send");
            // past the send button's fast-click guard, however slowly the machine runs
            org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(idleUntil(() -> peerGot.size() == 2));
        tapText(messageMenu(chat, "first"), chat.getString(R.string.recall));
        String recalled = chat.getString(R.string.somebody_recall_message, chat.getString(R.string.honor_you));
        assertTrue(idleUntil(() -> shown(chat, R.id.tv_message).contains(recalled) && !shown(chat, R.id.tv_content).contains("first")));
        // "second" was sent 121 s ago
        for (MessageInfo m : ((MessageListAdapter) ((RecyclerView) chat.findViewById(R.id.recycler_view)).getAdapter()).getData()) {
            m.message.setSentTime(m.message.getSentTime() - 121_000);
        }
        View menu = messageMenu(chat, "second");
        assertNotNull(find(menu, chat.getString(R.string.delete)));
        assertEquals(null, find(menu, chat.getString(R.string.recall)));
    }

    // rule: reporting a received voice message first puts its audio in the storage that the server holds, which serves it
    // back; then the server keeps the complaint, which names the stored audio
    @Test
    public void reportedVoiceMessageIsPutInTheServersStorageAndKept() throws Exception {
        twoUsers();
        ChatActivity chat = openChat(chatTab());
        java.io.File amr = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "peer-voice.amr");
        byte[] audio = "#!AMR-WB\n peer's voice".getBytes(StandardCharsets.UTF_8);
        java.nio.file.Files.write(amr.toPath(), audio);
        peerClient.sendMessage(Message.obtain(me.id, Conversation.ConversationType.PRIVATE, io.rong.message.VoiceMessage.obtain(android.net.Uri.fromFile(amr), 2)), null, null, null);
        assertTrue(idleUntil(() -> chat.findViewById(R.id.chat_audio_view) != null));
        chat.findViewById(R.id.chat_audio_view).performLongClick();
        tapText(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), chat.getString(R.string.complaint));
        assertTrue(idleUntil(() -> server.db.files.entrySet().stream().anyMatch(e -> e.getKey().endsWith(".amr") && java.util.Arrays.equals(audio, e.getValue().data))));
        String key = server.db.files.keySet().stream().filter(k -> k.endsWith(".amr")).findFirst().get();
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + "/" + key).openStream()) {
            assertTrue(java.util.Arrays.equals(audio, in.readAllBytes()));
        }
        assertTrue(idleUntil(() -> chat.getString(R.string.complaint_success_tips).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(ChatRoutes.complaints().stream().anyMatch(c -> c.has("objExtra") && c.get("objExtra").getAsString().endsWith(key)
                && c.get("talkId").getAsLong() == talk.id && c.get("id").getAsString().equals(peer.id)));
    }

    private static String nick(Db.User u) {
        return u.profile.get("nick").getAsString();
    }

    // Friends list, search among them, find a user to add by nickname
    @Test
    public void friendsListSearchAndAddByNickname() {
        twoUsers();
        talk.type = 2;
        Db.User third = newAccount(String.valueOf(++phones), "pw", "Cleo" + phones);
        MainActivity main = chatTab();
        tapText(main.getWindow().getDecorView(), main.getString(R.string.friend_list));
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        Activity friends = open(FriendListActivity.class, started);
        assertTrue(idleUntil(() -> find(friends.getWindow().getDecorView(), nick(peer)) != null));
        assertEquals(null, Shadows.shadowOf(friends).getNextStartedActivity());

        UserSearchActivity search = open(UserSearchActivity.class, new Intent().putExtra("UserSearchType", 1));
        ((TextView) search.findViewById(R.id.et_search)).setText(nick(peer).substring(0, 5));
        assertTrue(idleUntil(() -> find(search.getWindow().getDecorView(), nick(peer)) != null));

        tapText(friends.getWindow().getDecorView(), friends.getString(R.string.add_friend));
        FriendAddActivity add = next(FriendAddActivity.class);
        ((TextView) add.findViewById(R.id.et_search)).setText(nick(third));
        assertTrue(idleUntil(() -> row(add, nick(third)) != null));
    }

    // A flash chat with a found user, with whom I have no talk, opens the chat; the talk is made on the server,
    // joins my list and the peer gets the source card
    @Test
    public void flashChatFromSearchOpensChat() {
        twoUsers(false);
        MainActivity main = open(MainActivity.class, new Intent().putExtra("MainTabPosition", 3));
        assertTrue(idleUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED));
        FriendAddActivity add = open(FriendAddActivity.class, new Intent());
        ((TextView) add.findViewById(R.id.et_search)).setText(nick(peer));
        assertTrue(idleUntil(() -> row(add, nick(peer)) != null));
        row(add, nick(peer)).findViewById(R.id.tv_flash_chat).performClick();
        Intent started = Shadows.shadowOf(add).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(peer.id, started.getStringExtra("TargetId"));
        open(ChatActivity.class, started);
        assertTrue(idleUntil(() -> peerGot.stream().anyMatch(m -> m.getContent() instanceof FlashChatSourceMessage)));
        assertEquals(ChatRoutes.talk(me.id, peer.id).id, TalkSessionManager.getInstance().getPrivateTalk(peer.id).getTalkId());
        assertTrue(idleUntil(() -> row(main, nick(peer)) != null));
    }

    // A voice card rebound to another invitation while the first one's clip plays shows the new clip's length
    @Test
    public void invitationCardReboundWhilePlayingShowsItsOwnLength() {
        twoUsers();
        ChatActivity chat = openChat(chatTab());
        String first = server.baseUrl() + "/files/first.mp3";
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(first),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        ChatInvitationCardView card = new ChatInvitationCardView(chat, null);
        card.setInvitationDetail(invitation(first, 60000));
        card.audioContainer.performClick();
        assertTrue(idleUntil(() -> app.media.player.StreamPlayer.getBasePlayer().isPlayingUrl(first)));
        card.setInvitationDetail(invitation(server.baseUrl() + "/files/second.mp3", 5000));
        idle(2500);
        assertEquals(app.session.TextFormatter.INSTANCE.formatDurationMs(5000), card.tvAudioLength.getText().toString());
    }

    private static com.ixrivex.android.model.bean.InvitationDetail invitation(String url, int duration) {
        com.ixrivex.android.model.bean.InvitationInfo info = new com.ixrivex.android.model.bean.InvitationInfo();
        info.setText("hi");
        info.setInvitationExtra(new com.ixrivex.android.model.bean.InvitationExtra());
        info.getInvitationExtra().voiceExtra = new com.ixrivex.android.model.bean.VoiceExtra(url, duration);
        com.ixrivex.android.model.bean.InvitationDetail detail = new com.ixrivex.android.model.bean.InvitationDetail();
        detail.setInvitation(info);
        return detail;
    }

    // The post quoted at the top of a flash chat opened from the square opens that post
    @Test
    public void flashChatSourceCardOpensThePost() {
        twoUsers(false);
        SquareRoutes.Post post = SquareRoutes.of(server).newPost(peer.id, "talk to me", 0);
        ChatActivity chat = flashChatFromSquare(post);
        assertTrue(idleUntil(() -> chat.findViewById(R.id.fc_source_container) != null && chat.findViewById(R.id.fc_source_container).isShown()));
        chat.findViewById(R.id.fc_source_container).performClick();
        Intent detail = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(post.id(), detail.getLongExtra("ArticleId", 0));
    }

    // A flash chat started again from the square, before the chat list has loaded, sends no second card of a post
    // that the talk already holds, keeps the talk for its call, and its held rows get their sender once loaded
    @Test
    public void flashChatOnAPostAlreadySentSendsNoSecondCard() {
        twoUsers();
        SquareRoutes.Post post = SquareRoutes.of(server).newPost(peer.id, "talk to me", 0);
        talk.extra = "{\"articleSource\":[" + post.id() + "]}";
        MineRoutes.of(server).wallet(me.id).gold = CallRoutes.DEFAULT_GOLD;
        app.session.UserManager.refreshGoldInfo(); // the gold a call needs, as a recharge leaves it
        peer.profile.addProperty("age", 20);
        SquareFeedTest.feed(); // the main screen connects the user's IM client, which keeps the peer's message
        assertTrue(idleUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED));
        peerSends("it's Bea");
        Conversation[] held = new Conversation[1];
        assertTrue(idleUntil(() -> {
            RongIMClient.getInstance().getConversation(Conversation.ConversationType.PRIVATE, peer.id, new RongIMClient.ResultCallback<Conversation>() {
                public void onSuccess(Conversation c) { held[0] = c; }
                public void onError(RongIMClient.ErrorCode e) { }
            });
            return held[0] != null;
        }));
        ChatActivity chat = flashChatFromSquare(post);
        idle(1000);
        row(chat, "it's Bea").findViewById(R.id.iv_avatar).performClick(); // its sender's profile, loaded meanwhile
        Intent profile = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(20, ((PersonInfo) profile.getSerializableExtra("PersonInfo")).getAge());
        ((TextView) chat.findViewById(R.id.et_input)).setText("hello again");
        tapText(chat.getWindow().getDecorView(), "Send");
        assertTrue(idleUntil(() -> !peerGot.isEmpty()));
        assertTrue(peerGot.get(0).getContent() instanceof TextMessage);
        assertEquals(1, peerGot.size());
        chat.findViewById(R.id.iv_voice_call).performClick(); // the server's talk is held: a call asks its price
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && find(dialogRoot(), chat.getString(R.string.determine)) != null));
    }

    /** Square > the post's Flash chat: the chat that it opens. */
    private ChatActivity flashChatFromSquare(SquareRoutes.Post post) {
        SquareListFragment square = SquareFeedTest.feed();
        tapText(SquareFeedTest.row(square, post.id()), square.getString(R.string.flash_chat));
        Intent[] started = new Intent[1];
        assertTrue(idleUntil(() -> (started[0] = Shadows.shadowOf(square.getActivity()).getNextStartedActivity()) != null));
        return open(ChatActivity.class, started[0]);
    }

    // A notice from the assistant shows in its read-only conversation
    @Test
    public void assistantNoticeShowsReadOnly() {
        twoUsers();
        MainActivity main = chatTab();
        ImRoutes.sendFromServer("aowu_manger", me.id, 6, "aowu_manger", "AW:CommonTextMsg", 3,
                "{\"title\":\"Topic of the week\",\"content\":\"Tell us about your day\"}".getBytes(StandardCharsets.UTF_8));
        assertTrue(idleUntil(() -> row(main, main.getString(R.string.aowu_assistant)) != null
                && shown(main, R.id.tv_unread_count).contains("1")));
        row(main, main.getString(R.string.aowu_assistant)).performClick();
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AoWuAssistantActivity.class.getName(), started.getComponent().getClassName());
        Activity assistant = open(AoWuAssistantActivity.class, started);
        assertTrue(idleUntil(() -> shown(assistant, R.id.tv_topic_name).contains("Topic of the week")));
        assertEquals(View.GONE, assistant.findViewById(R.id.input_view).getVisibility());
    }

    // In a group chat room the peer's message shows and mine reaches the peer; the members page lists who is in
    @Test
    public void groupChatSendsAndReceives() {
        twoUsers();
        chatTab();
        GroupChatActivity room = groupWithPeerSaying(ChatRoutes.group("Moon"), new Intent(), "hi planet");
        ((TextView) room.findViewById(R.id.et_input)).setText("hello moon");
        tapText(room.getWindow().getDecorView(), "Send");
        assertTrue(idleUntil(() -> peerGot.stream().anyMatch(m -> m.getContent() instanceof TextMessage
                && "hello moon".equals(((TextMessage) m.getContent()).getContent()))));
        tapText(room.getWindow().getDecorView(), room.getString(R.string.group_members));
        Activity members = next(GroupMemberActivity.class);
        assertTrue(idleUntil(() -> shown(members, R.id.tv_name).contains(nick(me))));
    }

    // A member, who has not opened the Chat tab, invites a friend found by name; the friend's chat gets the group invite
    @Test
    public void memberInvitesFriendIntoGroupChat() {
        twoUsers();
        talk.type = 2;
        open(MainActivity.class, new Intent());
        assertTrue(idleUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == ConnectionStatus.CONNECTED));
        long group = ChatRoutes.group("Lake");
        GroupChatActivity room = open(GroupChatActivity.class, groupIntent(group, "Lake"));
        assertTrue(idleUntil(() -> ImRoutes.chatRoomMembers(String.valueOf(group)).contains(me.id)));
        tapText(room.getWindow().getDecorView(), room.getString(R.string.invite_friend));
        View invite = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(idleUntil(() -> find(invite, nick(peer)) != null));
        ((TextView) invite.findViewById(R.id.et_search)).setText(nick(peer).substring(1, 4));
        tapText(invite, nick(peer));
        assertEquals("1", ((TextView) invite.findViewById(R.id.tv_chosen_count)).getText().toString());
        tapText(invite, room.getString(R.string.invite_friend));
        assertTrue(idleUntil(() -> peerGot.stream().anyMatch(m -> m.getContent() instanceof InviteJoinGroupMsg
                && ((InviteJoinGroupMsg) m.getContent()).getGroupDetail().getGroupId() == group)));
    }

    /** Opens the group chat room by the intent, with the peer in the group, and waits until the peer's text shows. */
    private GroupChatActivity groupWithPeerSaying(long group, Intent intent, String text) {
        peerClient.joinChatRoom(String.valueOf(group), 0, null);
        GroupChatActivity room = open(GroupChatActivity.class, intent);
        assertTrue(idleUntil(() -> ImRoutes.chatRoomMembers(String.valueOf(group)).contains(me.id)));
        peerClient.sendMessage(Message.obtain(String.valueOf(group), Conversation.ConversationType.CHATROOM, TextMessage.obtain(text)), null, null, null);
        assertTrue(idleUntil(() -> shown(room, R.id.tv_content).contains(text)));
        return room;
    }

    // The peer's message in a group chat room, reported from its long-press menu, is kept with the group
    @Test
    public void reportedGroupMessageIsKept() {
        twoUsers();
        chatTab();
        long group = ChatRoutes.group("Comet");
        GroupChatActivity room = groupWithPeerSaying(group, groupIntent(group, "Comet"), "hi comet");
        tapText(messageMenu(room, "hi comet"), room.getString(R.string.complaint));
        assertTrue(idleUntil(() -> room.getString(R.string.complaint_success_tips).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(ChatRoutes.complaints().stream().anyMatch(c -> c.has("groupId") && c.get("groupId").getAsLong() == group
                && c.get("id").getAsString().equals(peer.id) && c.get("objExtra").getAsString().equals("hi comet")));
    }

    /** The intent that opens this group's chat, as a group's card does. */
    private static Intent groupIntent(long group, String name) {
        return new Intent().putExtra("GroupDetail", (android.os.Parcelable) new Gson().fromJson(
                "{\"group\":{\"id\":" + group + ",\"name\":\"" + name + "\"}}", GroupDetail.class));
    }

    /** The peer is in the group and its chat room. */
    private void peerInGroup(long group) {
        ChatRoutes.enterGroup(peer.id, group);
        peerClient.joinChatRoom(String.valueOf(group), 0, null);
        assertTrue(idleUntil(() -> ImRoutes.chatRoomMembers(String.valueOf(group)).contains(peer.id)));
    }

    /** The peer is in the group and its chat room; then the user opens the group's chat and is in its chat room. */
    private GroupChatActivity enterGroupWithPeer(long group, String name) {
        peerInGroup(group);
        GroupChatActivity room = open(GroupChatActivity.class, groupIntent(group, name));
        assertTrue(idleUntil(() -> ImRoutes.chatRoomMembers(String.valueOf(group)).contains(me.id)));
        return room;
    }

    // Entering a group where another member is shows what was said there before, under the sender's name
    @Test
    public void groupShowsEarlierMessagesOnEntry() {
        twoUsers();
        chatTab();
        long group = ChatRoutes.group("Dawn");
        peerInGroup(group);
        peerClient.sendMessage(Message.obtain(String.valueOf(group), Conversation.ConversationType.CHATROOM, TextMessage.obtain("Hi before")), null, null, null);
        assertTrue(idleUntil(() -> !ImRoutes.chatRoomHistory(String.valueOf(group), 1).isEmpty()));
        GroupChatActivity room = open(GroupChatActivity.class, groupIntent(group, "Dawn"));
        assertTrue(idleUntil(() -> shown(room, R.id.tv_content).contains("Hi before") && shown(room, R.id.tv_nickname).contains(nick(peer))));
    }

    // Another member entering the group shows in the chat, and the title counts them
    @Test
    public void memberEnteringGroupIsAnnounced() throws Exception {
        twoUsers();
        chatTab();
        long group = ChatRoutes.group("Tide");
        GroupChatActivity room = open(GroupChatActivity.class, groupIntent(group, "Tide"));
        assertTrue(idleUntil(() -> ImRoutes.chatRoomMembers(String.valueOf(group)).contains(me.id)));
        callAs(peer, "POST", "v2/group/join", "groupId=" + group);
        View screen = room.getWindow().getDecorView();
        assertTrue(idleUntil(() -> byText(screen, room.getString(R.string.message_content_group_in, nick(peer))) != null
                && byText(screen, room.getString(R.string.param_person_online, 2)) != null));
    }

    // On a dense screen the title's online count is drawn at 10 dp, as on any other
    @Test
    @Config(qualifiers = "+xxhdpi")
    public void groupTitleCountKeepsItsSizeOnADenseScreen() {
        twoUsers();
        chatTab();
        long group = ChatRoutes.group("Mist");
        GroupChatActivity room = open(GroupChatActivity.class, groupIntent(group, "Mist"));
        assertTrue(idleUntil(() -> ImRoutes.chatRoomMembers(String.valueOf(group)).contains(me.id)));
        android.text.Spanned title = (android.text.Spanned) ((TextView) byText(room.getWindow().getDecorView(), "Mist\n")).getText();
        android.text.style.AbsoluteSizeSpan size = title.getSpans(0, title.length(), android.text.style.AbsoluteSizeSpan.class)[0];
        float density = room.getResources().getDisplayMetrics().density;
        assertEquals(10 * density, size.getDip() ? size.getSize() * density : size.getSize(), 0.5f);
    }

    // Another member asks to be the group's owner; the user agrees in the dialog, and as all have voted the
    // chat tells the result and the group has its owner
    @Test
    public void memberBecomesOwnerWhenOthersAgree() throws Exception {
        twoUsers();
        chatTab();
        long group = ChatRoutes.group("Vale");
        GroupChatActivity room = enterGroupWithPeer(group, "Vale");
        callAs(peer, "POST", "v2/group/owner/apply", "groupId=" + group);
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && find(dialogRoot(), room.getString(R.string.agree)) != null));
        tapText(dialogRoot(), room.getString(R.string.agree));
        String result = room.getString(R.string.message_content_group_owner_result_success_other_start) + nick(peer) + " "
                + room.getString(R.string.message_content_group_owner_result_success_other_end);
        assertTrue(idleUntil(() -> byText(room.getWindow().getDecorView(), result) != null
                && peer.id.equals(GroupManager.getInstance().getGroupDetail().getGroupOwnerAlias())));
    }

    // The group's owner asks a member to leave from the member's card: the member is told and is out of the group
    @Test
    public void ownerAsksMemberToLeave() throws Exception {
        twoUsers();
        chatTab();
        long group = ChatRoutes.group("Cove");
        ChatRoutes.makeOwner(me.id, group);
        ChatRoutes.enterGroup(peer.id, group);
        GroupChatActivity room = groupWithPeerSaying(group, groupIntent(group, "Cove"), "hi cove");
        assertTrue(idleUntil(() -> {
            row(room, "hi cove").findViewById(R.id.iv_avatar).performClick();
            return ShadowDialog.getLatestDialog() != null && find(dialogRoot(), room.getString(R.string.please_ta_out)) != null;
        }));
        tapText(dialogRoot(), room.getString(R.string.please_ta_out));
        assertTrue(idleUntil(() -> room.getString(R.string.please_ta_out_success).equals(ShadowToast.getTextOfLatestToast())
                && peerGot.stream().anyMatch(m -> m.getContent() instanceof KickOutGroupMsg && peer.id.equals(((KickOutGroupMsg) m.getContent()).getbAlias()))));
        assertTrue(callAs(peer, "GET", "v2/group/now", "").get("data").isJsonNull());
    }

    // The owner leaving the group ends the term: the chat says the group has no owner now
    @Test
    public void ownerLeavingLeavesGroupWithoutOwner() throws Exception {
        twoUsers();
        chatTab();
        long group = ChatRoutes.group("Reef");
        ChatRoutes.makeOwner(peer.id, group);
        GroupChatActivity room = enterGroupWithPeer(group, "Reef");
        callAs(peer, "POST", "v2/group/leave", "groupId=" + group);
        assertTrue(idleUntil(() -> byText(room.getWindow().getDecorView(), room.getString(R.string.message_content_group_owner_invalid)) != null
                && GroupManager.getInstance().getGroupDetail().getGroupOwnerInfo() == null));
        // the group fetched again has no owner's game to ask for, and that is no error to the member
        idle(2000);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    // A text sent in the group chat counts toward the sender's score, which the members' list shows
    @Test
    public void sentMessageRaisesSendersScoreInMembersList() throws Exception {
        twoUsers();
        chatTab();
        long group = ChatRoutes.group("Isle");
        GroupChatActivity room = enterGroupWithPeer(group, "Isle");
        ((TextView) room.findViewById(R.id.et_input)).setText("hello isle");
        tapText(room.getWindow().getDecorView(), "Send");
        assertTrue(idleUntil(() -> {
            try {
                return callAs(me, "GET", "v2/group/userScore/page", "groupId=" + group).getAsJsonObject("data").getAsJsonObject("my").get("score").getAsInt() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        tapText(room.getWindow().getDecorView(), room.getString(R.string.group_members));
        Activity members = next(GroupMemberActivity.class);
        assertTrue(idleUntil(() -> row(members, nick(me)) != null && "1".equals(((TextView) row(members, nick(me)).findViewById(R.id.tv_score)).getText().toString())));
    }

    // The group's owner uploads a dubbing material, picks it from the tool panel and starts the game; the room is told
    @Test
    public void ownerStartsDubbingGameWithMaterial() {
        twoUsers();
        chatTab();
        long group = ChatRoutes.group("Stage");
        ChatRoutes.makeOwner(me.id, group);
        peerClient.joinChatRoom(String.valueOf(group), 0, null);
        GroupChatActivity room = open(GroupChatActivity.class, groupIntent(group, "Stage"));
        assertTrue(idleUntil(() -> ImRoutes.chatRoomMembers(String.valueOf(group)).contains(me.id)));
        // the owner's More in the input bar (the action bar's More opens the group's menu)
        assertTrue(idleUntil(() -> find(room.findViewById(R.id.input_view), room.getString(R.string.more)) != null));
        tapText(room.findViewById(R.id.input_view), room.getString(R.string.more));
        assertTrue(idleUntil(() -> room.findViewById(R.id.tv_dubbing) != null && room.findViewById(R.id.tv_dubbing).isShown()));
        room.findViewById(R.id.tv_dubbing).performClick();
        Activity select = next(MaterialSelectActivity.class);
        idle(300);
        assertTrue(find(select.getWindow().getDecorView(), select.getString(R.string.hottest_script)) != null); // dubbing picks among scripts
        assertEquals(null, Shadows.shadowOf(select).getNextStartedActivity());
        tapText(select.getWindow().getDecorView(), select.getString(R.string.upload_material));
        Activity upload = next(MaterialUploadActivity.class);
        ((TextView) upload.findViewById(R.id.et_drama_name)).setText("Night Talk");
        ((TextView) upload.findViewById(R.id.et_author_name)).setText("Lu");
        ((TextView) upload.findViewById(R.id.et_content)).setText("Who is there?\nOnly the wind.\nAnd you?\nThe rain.\nGood night.");
        upload.findViewById(R.id.tv_confirm).performClick();
        assertTrue(idleUntil(upload::isFinishing));
        Shadows.shadowOf(select).receiveResult(upload.getIntent(), Activity.RESULT_OK, null);
        assertTrue(idleUntil(() -> row(select, "Night Talk") != null));
        row(select, "Night Talk").findViewById(R.id.material_view).performClick();
        Activity publish = next(MaterialPublishActivity.class);
        publish.findViewById(R.id.tv_publish).performClick();
        assertTrue(idleUntil(() -> peerGot.stream().anyMatch(m -> m.getContent() instanceof CommandMessage
                && "UpdateVoiceGame".equals(((CommandMessage) m.getContent()).getName()))));
        assertTrue(publish.isFinishing());
        room.findViewById(R.id.tv_dubbing).performClick();
        assertEquals(room.getString(R.string.current_dubbing_not_finish), ShadowToast.getTextOfLatestToast());
    }

    // The running game's material shows the line to record; tapping it opens the recorder, and the owner's line
    // shows and reaches the other member; when the owner's term ends the owner keeps the record: the result goes to the
    // room and the game ends (no view in the tree ends a game at will)
    @Test
    @Config(shadows = AudioHost.Retriever.class)
    public void gameLineReachesMemberAndKeptResultEndsGame() {
        twoUsers();
        chatTab();
        AudioHost.setUp();
        long group = ChatRoutes.group("Stage");
        ChatRoutes.makeOwner(me.id, group);
        String uuid = GameRoutes.dubbing(group, "Who is there?", "Only the wind.");
        peerClient.joinChatRoom(String.valueOf(group), 0, null);
        GroupChatActivity room = open(GroupChatActivity.class, groupIntent(group, "Stage"));
        assertTrue(idleUntil(() -> ImRoutes.chatRoomMembers(String.valueOf(group)).contains(me.id)));
        View[] material = new View[1];
        assertTrue(idleUntil(() -> {
            android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            material[0] = popup == null ? null : popup.getContentView().findViewById(R.id.material_view);
            return material[0] != null && material[0].isShown() && byText(material[0], "Who is there?") != null;
        }));
        material[0].performClick();
        idle(300);
        View recorder = room.findViewById(R.id.audio_record_container);
        AudioHost.mic(3, 8000, 3);
        recorder.findViewById(R.id.btn_audio_record).performClick();
        assertTrue(idleUntil(() -> "3s".contentEquals(((TextView) recorder.findViewById(R.id.chronometer)).getText())));
        idle(600);
        recorder.findViewById(R.id.btn_audio_record).performClick();
        assertTrue(idleUntil(() -> peerGot.stream().anyMatch(m -> m.getContent() instanceof GameVoiceMessage) && find(room, GameAudioView.class) != null));
        ImRoutes.sendFromServer(me.id, me.id, 4, String.valueOf(group), "AW:GroupOwnerInvalid", 3,
                ("{\"groupId\":" + group + ",\"alias\":\"" + me.id + "\",\"uuid\":\"" + uuid + "\"}").getBytes(StandardCharsets.UTF_8));
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && find(dialogRoot(), room.getString(R.string.keep)) != null));
        tapText(dialogRoot(), room.getString(R.string.keep));
        assertTrue(idleUntil(() -> peerGot.stream().anyMatch(m -> m.getContent() instanceof GameResultVoiceMessage) && !GameRoutes.running(uuid)
                && find(room, GameResultAudioView.class) != null));
    }

    // On the room tab the group button tells which friend is in which group and opens the friends-in-groups
    // page; its tap previews the groups, and the group tapped there is joined
    @Test
    public void roomTabGroupButtonShowsFriendsInGroupsAndJoinsPreviewedGroup() {
        twoUsers();
        talk.type = 2;
        long sun = ChatRoutes.group("Sun");
        ChatRoutes.enterGroup(peer.id, sun);
        MainActivity main = open(MainActivity.class, new Intent().putExtra("MainTabPosition", 2));
        View bubble = main.findViewById(R.id.v_chat_new_msg);
        assertTrue(idleUntil(() -> bubble.isShown() && byText(bubble, "Sun") != null));
        bubble.performClick();
        Activity playing = next(FriendPlayingActivity.class);
        assertTrue(idleUntil(() -> shown(playing, R.id.tv_content).contains("Sun")));

        main.findViewById(R.id.btn_match_group_chat).performClick();
        RecyclerView groups = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        View[] sunRow = new View[1];
        assertTrue(idleUntil(() -> { // the list pages sideways: scrolled to the group named Sun
            java.util.List<?> shown = ((com.ixrivex.android.module.chat.adapter.GroupPreviewAdapter) groups.getAdapter()).getData();
            for (int i = 0; i < shown.size(); i++) if (((GroupDetail) shown.get(i)).getGroupId() == sun) groups.scrollToPosition(i);
            for (int i = 0; i < groups.getChildCount(); i++) if (byText(groups.getChildAt(i), "Sun") != null) sunRow[0] = groups.getChildAt(i);
            return sunRow[0] != null;
        }));
        // besides Sun a group nobody is in is offered: the server makes one when none is free
        assertTrue(((com.ixrivex.android.module.chat.adapter.GroupPreviewAdapter) groups.getAdapter()).getData().stream().anyMatch(d -> d.getOnLineNum() == 0));
        sunRow[0].performClick();
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(sun, ((GroupDetail) opened.getParcelableExtra("GroupDetail")).getGroupId());
        open(GroupChatActivity.class, opened);
        assertTrue(idleUntil(() -> ImRoutes.chatRoomMembers(String.valueOf(sun)).contains(me.id)));
    }

    // An image opens full screen and pages to the conversation's other images
    @Test
    public void chatImagesPageFullScreen() {
        twoUsers();
        chatTab();
        for (int i = 0; i < 3; i++) {
            android.net.Uri uri = android.net.Uri.parse("file:///sdcard/pic" + i + ".jpg");
            peerClient.sendMessage(Message.obtain(me.id, Conversation.ConversationType.PRIVATE, ImageMessage.obtain(uri, uri, true)), null, null, null);
        }
        List<Message> images = new CopyOnWriteArrayList<>();
        assertTrue(idleUntil(() -> {
            RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, peer.id, -1, 10, new RongIMClient.ResultCallback<List<Message>>() {
                public void onSuccess(List<Message> list) { images.clear(); images.addAll(list); }
                public void onError(RongIMClient.ErrorCode e) { }
            });
            return images.size() == 3;
        }));
        Activity preview = open(ChatImagePreviewActivity.class, new Intent().putExtra("message", images.get(1)));
        androidx.viewpager.widget.ViewPager pager = find(preview, androidx.viewpager.widget.ViewPager.class);
        assertTrue(idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2));
    }

    private static <T extends View> T find(Activity a, Class<T> type) {
        return find(a.getWindow().getDecorView(), type);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        List<View> all = new ArrayList<>();
        all.add(root);
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return type.cast(all.get(i));
            if (all.get(i) instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) all.get(i)).getChildCount(); k++) all.add(((ViewGroup) all.get(i)).getChildAt(k));
        }
        return null;
    }
}
