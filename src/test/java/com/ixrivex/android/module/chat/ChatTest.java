package com.ixrivex.android.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.im.message.group.GameResultVoiceMessage;
import com.ixrivex.android.im.message.group.GameVoiceMessage;
import com.ixrivex.android.model.bean.GroupDetail;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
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
import com.ixrivex.android.module.chat.adapter.MessageListAdapter;
import com.ixrivex.android.module.chat.view.GameAudioView;
import com.ixrivex.android.module.chat.view.GameResultAudioView;
import com.ixrivex.android.module.room.activity.ChatRequestActivity;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.android.module.publish.AudioHost;
import com.ixrivex.awoo.R;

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

import app.im.chat.ChatNavigator;
import app.invite.bean.MessageInfo;
import app.session.TalkSessionManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.CommandMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import server.ChatRoutes;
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
        String phone = String.valueOf(++phones);
        me = newAccount(phone, "pw", "Ada" + phone);
        peer = newAccount(String.valueOf(++phones), "pw", "Bea" + phone);
        peer.imToken = "im-" + peer.id;
        server.db.imTokens.put(peer.imToken, peer.id);
        talk = ChatRoutes.talk(me.id, peer.id);
        signIn(phone, "pw");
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

    /** Clicks the shown view with exactly this text under root. */
    private static void clickText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view with text " + text, v);
        v.performClick();
    }

    private static View dialogRoot() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The list row (a RecyclerView child) whose subtree shows this text. */
    private static View row(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v;
    }

    private ChatActivity openChat(Activity from) {
        assertTrue(idleUntil(() -> TalkSessionManager.getInstance().getPrivateTalk(peer.id) != null));
        TalkDetail talk = TalkSessionManager.getInstance().getPrivateTalk(peer.id);
        assertTrue(ChatNavigator.openTalk(from, talk));
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        return open(ChatActivity.class, started);
    }

    // C1, C2: the app's client connects with the server's token; B's message shows in A's list with an unread badge,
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

    // C4: the chat screen sends typed text to the peer and shows the peer's answer
    @Test
    public void chatScreenSendsTextAndShowsAnswer() {
        twoUsers();
        ChatActivity chat = openChat(chatTab());
        TextView input = chat.findViewById(R.id.et_input);
        input.setText("hi Bea");
        chat.findViewById(R.id.iv_send).performClick();
        assertTrue(idleUntil(() -> !peerGot.isEmpty()));
        assertEquals("hi Bea", ((TextMessage) peerGot.get(0).getContent()).getContent());
        assertEquals(me.id, peerGot.get(0).getSenderUserId());
        peerSends("hi Ada");
        assertTrue(idleUntil(() -> shown(chat, R.id.tv_content).contains("hi Ada")));
        assertTrue(shown(chat, R.id.tv_content).contains("hi Bea"));
    }

    // C3 and the blacklist rule: long-press, add to blacklist; the row goes and B's next message is refused
    @Test
    public void blacklistedPeerIsRemovedAndCannotMessage() {
        twoUsers();
        MainActivity main = chatTab();
        peerSends("first");
        assertTrue(idleUntil(() -> row(main, "first") != null));
        row(main, "first").performLongClick();
        clickText(dialogRoot(), main.getString(R.string.add_to_blacklist));
        idle(100);
        clickText(dialogRoot(), main.getString(R.string.yes));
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
            chat.findViewById(R.id.iv_send).performClick();
            idle(300);
        }
        assertTrue(idleUntil(() -> peerGot.size() == 2));
        clickText(messageMenu(chat, "first"), chat.getString(R.string.recall));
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

    /**
     * Robolectric answers isNumericAddress true for any name it can resolve ("localhost"), which sends the OSS client
     * down its by-address branch; as on a phone, only a literal address is numeric.
     */
    @org.robolectric.annotation.Implements(android.net.InetAddresses.class)
    public static class PhoneInetAddresses {
        @org.robolectric.annotation.Implementation
        public static boolean isNumericAddress(String address) {
            return address.matches("[0-9.]+|.*:.*");
        }
    }

    // rule: reporting a received voice message first puts its audio in the storage that the server holds, which serves it back
    @Test
    @Config(shadows = PhoneInetAddresses.class)
    public void reportedVoiceMessageIsPutInTheServersStorage() throws Exception {
        twoUsers();
        ChatActivity chat = openChat(chatTab());
        java.io.File amr = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "peer-voice.amr");
        byte[] audio = "#!AMR-WB\n peer's voice".getBytes(StandardCharsets.UTF_8);
        java.nio.file.Files.write(amr.toPath(), audio);
        peerClient.sendMessage(Message.obtain(me.id, Conversation.ConversationType.PRIVATE, io.rong.message.VoiceMessage.obtain(android.net.Uri.fromFile(amr), 2)), null, null, null);
        assertTrue(idleUntil(() -> chat.findViewById(R.id.chat_audio_view) != null));
        chat.findViewById(R.id.chat_audio_view).performLongClick();
        clickText(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), chat.getString(R.string.complaint));
        assertTrue(idleUntil(() -> server.db.files.entrySet().stream().anyMatch(e -> e.getKey().endsWith(".amr") && java.util.Arrays.equals(audio, e.getValue().data))));
        String key = server.db.files.keySet().stream().filter(k -> k.endsWith(".amr")).findFirst().get();
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + "/" + key).openStream()) {
            assertTrue(java.util.Arrays.equals(audio, in.readAllBytes()));
        }
    }

    private static String nick(Db.User u) {
        return u.profile.get("nick").getAsString();
    }

    // C7: friends list, search among them, find a user to add by nickname
    @Test
    public void friendsListSearchAndAddByNickname() {
        twoUsers();
        talk.type = 2;
        Db.User third = newAccount(String.valueOf(++phones), "pw", "Cleo" + phones);
        MainActivity main = chatTab();
        main.findViewById(R.id.iv_friend_list).performClick();
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        Activity friends = open(FriendListActivity.class, started);
        assertTrue(idleUntil(() -> find(friends.getWindow().getDecorView(), nick(peer)) != null));
        assertEquals(null, Shadows.shadowOf(friends).getNextStartedActivity());

        UserSearchActivity search = open(UserSearchActivity.class, new Intent().putExtra("UserSearchType", 1));
        ((TextView) search.findViewById(R.id.et_search)).setText(nick(peer).substring(0, 5));
        assertTrue(idleUntil(() -> find(search.getWindow().getDecorView(), nick(peer)) != null));

        ViewGroup bar = friends.findViewById(R.id.right_view);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        FriendAddActivity add = next(FriendAddActivity.class);
        ((TextView) add.findViewById(R.id.et_search)).setText(nick(third));
        assertTrue(idleUntil(() -> row(add, nick(third)) != null));
    }

    // C5: a flash chat with a found user opens the chat with them, not a call
    @Test
    public void flashChatFromSearchOpensChat() {
        twoUsers();
        chatTab();
        FriendAddActivity add = open(FriendAddActivity.class, new Intent());
        ((TextView) add.findViewById(R.id.et_search)).setText(nick(peer));
        assertTrue(idleUntil(() -> row(add, nick(peer)) != null));
        row(add, nick(peer)).findViewById(R.id.tv_flash_chat).performClick();
        Intent started = Shadows.shadowOf(add).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(peer.id, started.getStringExtra("TargetId"));
    }

    // C8: a notice from the assistant shows in its read-only conversation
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

    // chat requests from voice rooms: accepting one offers the flash chat, which opens the chat
    @Test
    public void chatRequestIsAccepted() {
        twoUsers();
        ChatRoutes.invite(peer.id, me.id, 7);
        Activity requests = open(ChatRequestActivity.class, new Intent());
        String asks = requests.getString(R.string.request_to_chat_with_you);
        assertTrue(idleUntil(() -> row(requests, asks) != null));
        row(requests, asks).findViewById(R.id.iv_accept).performClick();
        assertTrue(idleUntil(() -> !texts(requests.getWindow().getDecorView(), R.id.tv_flash_chat).isEmpty()));
        texts(requests.getWindow().getDecorView(), R.id.tv_flash_chat).get(0).performClick();
        assertEquals(ChatActivity.class.getName(), Shadows.shadowOf(requests).getNextStartedActivity().getComponent().getClassName());
    }

    // C9: in a group chat room the peer's message shows and mine reaches the peer; the members page lists who is in
    @Test
    public void groupChatSendsAndReceives() {
        twoUsers();
        chatTab();
        long group = ChatRoutes.group("Moon");
        peerClient.joinChatRoom(String.valueOf(group), 0, null);
        GroupChatActivity room = open(GroupChatActivity.class, new Intent());
        assertTrue(idleUntil(() -> ImRoutes.chatRoomMembers(String.valueOf(group)).contains(me.id)));
        peerClient.sendMessage(Message.obtain(String.valueOf(group), Conversation.ConversationType.CHATROOM, TextMessage.obtain("hi planet")), null, null, null);
        assertTrue(idleUntil(() -> shown(room, R.id.tv_content).contains("hi planet")));
        ((TextView) room.findViewById(R.id.et_input)).setText("hello moon");
        room.findViewById(R.id.iv_send).performClick();
        assertTrue(idleUntil(() -> !peerGot.isEmpty()));
        assertEquals("hello moon", ((TextMessage) peerGot.get(0).getContent()).getContent());
        room.findViewById(R.id.iv_group_member).performClick();
        Activity members = next(GroupMemberActivity.class);
        assertTrue(idleUntil(() -> shown(members, R.id.tv_name).contains(nick(me))));
    }

    // C10: the group's owner uploads a dubbing material, picks it from the tool panel and starts the game; the room is told
    @Test
    public void ownerStartsDubbingGameWithMaterial() {
        twoUsers();
        chatTab();
        long group = ChatRoutes.group("Stage");
        ChatRoutes.makeOwner(me.id, group);
        peerClient.joinChatRoom(String.valueOf(group), 0, null);
        GroupChatActivity room = open(GroupChatActivity.class, new Intent().putExtra("GroupDetail",
                (android.os.Parcelable) new Gson().fromJson("{\"group\":{\"id\":" + group + ",\"name\":\"Stage\"}}", GroupDetail.class)));
        assertTrue(idleUntil(() -> ImRoutes.chatRoomMembers(String.valueOf(group)).contains(me.id)));
        room.findViewById(R.id.iv_invite).performClick();
        assertTrue(idleUntil(() -> room.findViewById(R.id.tv_dubbing) != null && room.findViewById(R.id.tv_dubbing).isShown()));
        room.findViewById(R.id.tv_dubbing).performClick();
        Activity select = next(MaterialSelectActivity.class);
        idle(300);
        assertEquals(null, Shadows.shadowOf(select).getNextStartedActivity());
        clickText(select.getWindow().getDecorView(), select.getString(R.string.upload_material));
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
        assertTrue(idleUntil(() -> !peerGot.isEmpty()));
        assertEquals("UpdateVoiceGame", ((CommandMessage) peerGot.get(0).getContent()).getName());
        assertTrue(publish.isFinishing());
        room.findViewById(R.id.tv_dubbing).performClick();
        assertEquals(room.getString(R.string.current_dubbing_not_finish), ShadowToast.getTextOfLatestToast());
    }

    // C10/M14: the owner records a line of the running game, which shows and reaches the other member; when the owner's
    // term ends the owner keeps the record: the result goes to the room and the game ends (no view in the tree opens the
    // game recorder or ends a game at will)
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
        GroupChatActivity room = open(GroupChatActivity.class, new Intent().putExtra("GroupDetail",
                (android.os.Parcelable) new Gson().fromJson("{\"group\":{\"id\":" + group + ",\"name\":\"Stage\"}}", GroupDetail.class)));
        assertTrue(idleUntil(() -> ImRoutes.chatRoomMembers(String.valueOf(group)).contains(me.id)));
        idle(500);
        room.showInputDialog();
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
        clickText(dialogRoot(), room.getString(R.string.keep));
        assertTrue(idleUntil(() -> peerGot.stream().anyMatch(m -> m.getContent() instanceof GameResultVoiceMessage) && !GameRoutes.running(uuid)
                && find(room, GameResultAudioView.class) != null));
    }

    // C11: friends who are in a group show with the group
    @Test
    public void friendPlayingInGroupShows() {
        twoUsers();
        talk.type = 2;
        ChatRoutes.enterGroup(peer.id, ChatRoutes.group("Sun"));
        Activity playing = open(FriendPlayingActivity.class, new Intent());
        assertTrue(idleUntil(() -> shown(playing, R.id.tv_content).contains("Sun")));
    }

    // C6: an image opens full screen and pages to the conversation's other images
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
        List<View> all = new ArrayList<>();
        all.add(a.getWindow().getDecorView());
        for (int i = 0; i < all.size(); i++) {
            if (type.isInstance(all.get(i))) return type.cast(all.get(i));
            if (all.get(i) instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) all.get(i)).getChildCount(); k++) all.add(((ViewGroup) all.get(i)).getChildAt(k));
        }
        return null;
    }
}
