/*
 * Robolectric tests that drive the app's voice-room screens against an in-process test server,
 * checking both what the screens show and the server-side room state they change. Each test signs
 * in a fresh account, seeds rooms, seats and wallets by writing straight into the server's
 * objects, then opens activities through open() and waits on conditions with idleUntil. Guest IM
 * clients made by guestClient join the room's chat room and collect what they receive into a
 * CopyOnWriteArrayList, so assertions can poll it while messages arrive. The view helpers at the
 * end search by type or gather text from a dialog. The @After step destroys every screen opened
 * through open() and then leaves the room held by the RoomManager singleton.
 */
package com.ixrivex.android.module.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.module.call.dialog.MusicPlayListDialogFragment;
import com.ixrivex.android.module.gold.dialog.GiveGiftDialog;
import com.ixrivex.android.module.chat.dialog.GiftShowDialog;
import com.ixrivex.android.module.chat.activity.ChatActivity;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.android.module.room.activity.RoomSearchActivity;
import com.ixrivex.awoo.R;

import android.Manifest;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.android.module.room.activity.ChatRequestActivity;
import com.ixrivex.android.module.room.activity.CreateRoomActivity;
import com.ixrivex.android.module.room.activity.RoomChatActivity;
import com.ixrivex.android.module.room.activity.RoomThemeActivity;
import com.yalantis.ucrop.UCropActivity;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import app.room.chat.handlers.RoomManager;
import app.session.AppPrefs;
import com.lzf.easyfloat.EasyFloat;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import com.ixrivex.android.im.message.local.ChatRequestMessage;
import com.ixrivex.android.im.message.room.BaseRoomAliasMessage;
import com.ixrivex.android.im.message.room.RoomForbiddenMessage;
import com.ixrivex.android.im.message.room.RoomKickOutMessage;
import com.ixrivex.android.im.message.room.RoomSeatMessage;
import com.ixrivex.android.im.message.room.RoomBackgroundChangeMessage;
import com.ixrivex.android.im.message.gift.RoomGiftMessage;
import com.ixrivex.android.module.room.adapter.RoomMessageListAdapter;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.Db;
import server.MineRoutes;
import server.RoomRoutes;
import server.im.ImRoutes;

/** Voice rooms: browse, search, create, enter, seats, moderation, gifts, theme, music, minimise. */
public class RoomTest extends AppTestBase {
    /**
     * Static, so it keeps counting across all tests in the JVM and every account gets a distinct
     * phone; it is incremented before use, so the first account made is phone 5562001.
     */
    private static int phones = 5562000;

    /**
     * The signed-in account. It is set only by signedIn, so tests that read me call that first.
     */
    private Db.User me;

    private Db.User user(String nick) {
        // The pre-increment makes phone and nick share one number: with phones at 5562001,
        // user("Bo") makes phone "5562002" and nick "Bo5562002". The password is always "pw",
        // which the signIn calls in this class depend on.
        return newAccount(String.valueOf(++phones), "pw", nick + phones);
    }

    private void signedIn() {
        // me is assigned before signing in, so later checks against me.id refer to the account now
        // signed in.
        me = user("Ada");
        signIn(me.phone, "pw");
        AppPrefs.putDailyBool(AppPrefs.getUserPrefs(), AppPrefs.DailyLoginKeys.DAILY_LOGIN, true); // checked in today: the gold stays as given
    }

    /** A new room, listed first among the popular ones. */
    private RoomRoutes.Room room(Db.User owner, String name) {
        // The room object comes back from the server's own store, so fields set on it here or in a
        // test are what the app later reads and what its requests change.
        RoomRoutes.Room room = RoomRoutes.of(server).create(owner.id, name, "notice of " + name, null);
        // Heat follows the phone counter, which user() has just raised, so a room made later ranks
        // higher. With Ada at 5562001, Bo's "Quiet corner" gets 5563002 and Cy's "Busy hall" gets
        // 5563003, which puts the busy one first.
        room.heat = 1000 + phones;
        return room;
    }

    // The rooms tab opens on the popular rooms, the busiest first
    @Test
    public void roomsTabListsPopularRooms() {
        signedIn();
        RoomRoutes.Room quiet = room(user("Bo"), "Quiet corner");
        RoomRoutes.Room busy = room(user("Cy"), "Busy hall");
        // MainTabPosition 2 opens the main screen on its rooms tab.
        MainActivity main = open(MainActivity.class, new Intent().putExtra("MainTabPosition", 2));
        // The list loads asynchronously, so this waits until the lower-ranked room has appeared
        // before reading the order.
        assertTrue(idleUntil(() -> shown(main, R.id.tv_room_title).contains(quiet.name)));
        String titles = shown(main, R.id.tv_room_title);
        // shown() gives each title followed by "|". startsWith with the separator checks that the
        // first entry is exactly the busy room, and "|quiet|" checks that the quiet room comes
        // later.
        assertTrue(titles.startsWith(busy.name + "|") && titles.contains("|" + quiet.name + "|"));
    }

    // Searching by a word of the name lists the matching rooms only
    @Test
    public void searchFindsRoomsByName() {
        signedIn();
        room(user("Bo"), "Jazz night");
        room(user("Cy"), "Rock night");
        // The search screen is opened directly, with an empty intent.
        RoomSearchActivity search = open(RoomSearchActivity.class, new Intent());
        ((TextView) search.findViewById(R.id.et_search)).setText("jazz");
        tapText(search.getWindow().getDecorView(), "Search");
        assertTrue(idleUntil(() -> shown(search, R.id.tv_room_title).contains("Jazz night")));
        // Exact equality proves that "Rock night" is not listed. The query "jazz" is lowercase and
        // still matches "Jazz night".
        assertEquals("Jazz night|", shown(search, R.id.tv_room_title));
    }

    // A user without a room fills in name, notice and picture, and the new room opens
    @Test
    public void createRoomUploadsPictureAndOpensTheRoom() throws Exception {
        signedIn();
        CreateRoomActivity create = open(CreateRoomActivity.class, new Intent());
        ((TextView) create.findViewById(R.id.et_room_name)).setText("My den");
        ((TextView) create.findViewById(R.id.et_announcement)).setText("welcome");
        // A real 40x30 PNG is written to the cache dir so that the picker's result points at a
        // file the cropper can actually read.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "room.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // the picture: picked, then cropped
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The picture tap starts the picker for a result. The permissions were granted just
        // before, so the tap does not stop at a prompt.
        tapText(create.getWindow().getDecorView(), "Picture");
        // Gives the tap time to start the picker before the started intent is read.
        idle(300);
        ShadowActivity shadow = Shadows.shadowOf(create);
        // The first activity started for a result is the picker; its result is faked with the
        // photo's path under Matisse's selection extra.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(java.util.Collections.singletonList(photo.getPath()))));
        // Handling the picker result starts the cropper for a result in turn, so the next started
        // intent is the crop request.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop request is run for real in UCropActivity, and its own result code and intent
        // are fed back to the create screen.
        ShadowActivity cropper = Shadows.shadowOf(open(UCropActivity.class, crop));
        shadow.receiveResult(crop, cropper.getResultCode(), cropper.getResultIntent());
        tapText(create.getWindow().getDecorView(), "Create");
        // Creation is asynchronous; this polls the server until it records a room owned by me.
        assertTrue(idleUntil(() -> RoomRoutes.of(server).roomOf(me.id) != null));
        RoomRoutes.Room room = RoomRoutes.of(server).roomOf(me.id);
        assertEquals("welcome", room.notice);
        // The chosen picture was uploaded to the test server, so the room's picture URL points at
        // it.
        assertTrue(room.picUrl.startsWith(server.baseUrl()));
        // After creating, the screen finishes itself and starts the room chat screen, which the
        // next lines check.
        assertTrue(idleUntil(() -> create.isFinishing()));
        Intent started = Shadows.shadowOf(create).getNextStartedActivity();
        assertEquals(RoomChatActivity.class.getName(), started.getComponent().getClassName());
    }

    // The my-room card of a user who owns a room shows the room when the tab starts, and a tap enters it
    @Test
    public void myRoomCardShowsAndEntersOwnRoom() {
        signedIn();
        RoomRoutes.Room room = room(me, "Own den");
        MainActivity main = open(MainActivity.class, new Intent().putExtra("MainTabPosition", 2));
        // The my-room card sits on the rooms tab, apart from the room list.
        View card = main.findViewById(R.id.user_room_view);
        assertTrue(idleUntil(() -> card.isShown() && "Own den".equals(((TextView) card.findViewById(R.id.tv_room_title)).getText().toString())));
        // For a user who owns a room, the card hides its create-room prompt.
        assertEquals(View.GONE, card.findViewById(R.id.tv_create_room).getVisibility());
        card.performClick();
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(RoomChatActivity.class.getName(), started.getComponent().getClassName());
        // The card passes the room as a serialized RoomDetail extra, whose id must match the
        // server's room.
        assertEquals(room.id, ((com.ixrivex.android.model.http.room.bean.RoomDetail) started.getSerializableExtra("RoomDetail")).getRoomId());
    }

    // The owner edits the room from its header; the own header and the current room take the new name and notice
    @Test
    public void ownerEditsRoomAndOwnHeaderFollows() {
        signedIn();
        RoomRoutes.Room room = room(me, "Old den");
        // Gives the room a picture stored on the test server before the edit screen loads it.
        room.picUrl = server.baseUrl() + "/files/den";
        RoomChatActivity chat = enterFromList(room);
        // Tapping the room's own title in the header is what opens the edit screen for an owner.
        tapText(chat.getWindow().getDecorView(), "Old den");
        // Editing reuses the create screen, opened with the intent the chat screen started.
        CreateRoomActivity edit = open(CreateRoomActivity.class, Shadows.shadowOf(chat).getNextStartedActivity());
        ((TextView) edit.findViewById(R.id.et_room_name)).setText("New den");
        ((TextView) edit.findViewById(R.id.et_announcement)).setText("new notice");
        tapText(edit.getWindow().getDecorView(), edit.getString(R.string.save));
        // The server updates the same room object in place, so its name changes once the save
        // request lands; the edit screen then finishes.
        assertTrue(idleUntil(() -> "New den".equals(room.name) && edit.isFinishing()));
        assertTrue(idleUntil(() -> "New den".equals(((TextView) chat.findViewById(R.id.tv_room_title)).getText().toString())));
        // Besides the visible header, the room cached in RoomManager must carry the new notice.
        assertEquals("new notice", RoomManager.INSTANCE.getCurrentRoom().getRoom().getNotice());
    }

    /** A guest's own IM client in the room's chat room, recording what it receives there. */
    private RongIMClient guestClient(Db.User guest, RoomRoutes.Room room, List<Message> got) {
        // The token is made up here and registered in the server's token map, so the IM server
        // accepts the connection as this guest.
        guest.imToken = "im-" + guest.id;
        server.db.imTokens.put(guest.imToken, guest.id);
        // A separate client instance, so the guest's IM traffic is kept apart from the app user's
        // own connection.
        RongIMClient client = RongIMClient.newClient();
        // Callers pass a CopyOnWriteArrayList, so this listener can append while a test thread
        // streams over the list.
        client.setReceiveListener((m, left) -> got.add(m));
        client.connectClient(guest.imToken, null);
        // The chat room is joined only once the connection is up.
        assertTrue(idleUntil(() -> client.getCurrentConnectionStatus() == ConnectionStatus.CONNECTED));
        AtomicBoolean joined = new AtomicBoolean();
        client.joinChatRoom(room.uuid, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                joined.set(true);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        // onError does nothing, so a failed join leaves the flag false and this assertion fails
        // once idleUntil stops waiting.
        assertTrue(idleUntil(joined::get));
        return client;
    }

    /** Opens the room from the rooms tab as the signed-in user does. */
    private RoomChatActivity enterFromList(RoomRoutes.Room room) {
        MainActivity main = open(MainActivity.class, new Intent().putExtra("MainTabPosition", 2));
        // A one-element array, because the polling lambda cannot assign a local variable.
        View[] list = new View[1];
        assertTrue(idleUntil(() -> { // the list's row, not the owner's my-room card
            for (TextView t : texts(main.getWindow().getDecorView(), R.id.tv_room_title)) {
                View v = t;
                while (v != null && !(v instanceof RecyclerView)) v = v.getParent() instanceof View ? (View) v.getParent() : null;
                // The name must match and the title must sit in a list; if several match, the last
                // one found is kept.
                if (t.getText().toString().equals(room.name) && v != null) list[0] = v;
            }
            return list[0] != null;
        }));
        // The tap is limited to the list, so it cannot hit the same name on the my-room card.
        tapText(list[0], room.name);
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(RoomChatActivity.class.getName(), started.getComponent().getClassName());
        RoomChatActivity chat = open(RoomChatActivity.class, started);
        // Waits for both the server's online set and RoomManager's current room, so callers can
        // rely on both right away.
        assertTrue(idleUntil(() -> room.online.contains(me.id) && RoomManager.INSTANCE.getCurrentRoom() != null));
        return chat;
    }

    // Entering from the list joins the room on the server and in IM; text goes both ways
    @Test
    public void enterRoomAndChat() {
        signedIn();
        Db.User owner = user("Bo");
        RoomRoutes.Room room = room(owner, "Chatty");
        List<Message> got = new CopyOnWriteArrayList<>();
        // The owner listens through a client of their own, which stands for the rest of the room.
        RongIMClient ownerClient = guestClient(owner, room, got);
        RoomChatActivity chat = enterFromList(room);
        assertEquals("Chatty", ((TextView) chat.findViewById(R.id.tv_room_title)).getText().toString());
        // Entering alone already sends something into the chat room, before any text is typed.
        assertTrue(idleUntil(() -> !got.isEmpty()));
        assertFalse(chat.findViewById(R.id.input_view).isShown()); // the text input waits behind its tool
        // Tapping the input hint reveals the hidden text input.
        tapText(chat.getWindow().getDecorView(), chat.getString(R.string.room_input_hint));
        ((TextView) chat.findViewById(R.id.et_input)).setText("hello room");
        // Gives the revealed input time to settle before Send is tapped.
        idle(400);
        tapText(chat.getWindow().getDecorView(), "Send");
        assertTrue(idleUntil(() -> texts(got).contains("hello room")));
        // The owner sends straight into the chat room, keyed by the room's uuid; the null
        // arguments pass no push text or callback.
        ownerClient.sendMessage(Message.obtain(room.uuid, Conversation.ConversationType.CHATROOM, TextMessage.obtain("hi guest")), null, null, null);
        // Text from the owner must show up in the room's message rows.
        assertTrue(idleUntil(() -> shown(chat, R.id.tv_content).contains("hi guest")));
    }

    // A room opened by its owner's alias (as a link does) shows without the loading over it
    @Test
    public void roomOpenedByAliasShowsWithoutLoading() {
        signedIn();
        RoomRoutes.Room room = room(user("Bo"), "By alias");
        // The alias extra holds the owner's id, and the screen resolves the room from it by
        // itself.
        RoomChatActivity chat = open(RoomChatActivity.class, new Intent().putExtra("RoomAlias", room.owner));
        assertTrue(idleUntil(() -> room.online.contains(me.id) && RoomManager.INSTANCE.getCurrentRoom() != null));
        assertEquals("By alias", ((TextView) chat.findViewById(R.id.tv_room_title)).getText().toString());
        // Reached without the list, the screen must still have closed its loading dialog.
        assertFalse(chat.getProgressDialog().isShowing());
    }

    /** Taps the seat that shows this word: its number while free, its user's nick once taken. */
    private static void tapSeat(RoomChatActivity chat, String shown) {
        // The search is limited to the seat grid, so a seat number cannot match other text on the
        // screen.
        tapText(chat.findViewById(R.id.rv_seat), shown);
    }

    private static String nick(Db.User user) {
        // The nick is read from the profile JSON the server keeps for the account.
        return user.profile.get("nick").getAsString();
    }

    // A guest takes a free seat (the room is told), mutes the mic and turns the sound off
    @Test
    public void takeSeatThenMuteAndSound() {
        signedIn();
        Db.User owner = user("Bo");
        RoomRoutes.Room room = room(owner, "Stage");
        List<Message> got = new CopyOnWriteArrayList<>();
        guestClient(owner, room, got);
        RoomChatActivity chat = enterFromList(room);
        // Audio recording is granted first, so the seat tap goes on without a permission prompt.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tapSeat(chat, "2");
        // Seats are indexed by their shown number: tapping "2" fills seats[2] on the server.
        assertTrue(idleUntil(() -> me.id.equals(room.seats[2])));
        // The room learns of it through a RoomSeatMessage with action "Take" and seat number 2.
        assertTrue(idleUntil(() -> got.stream().anyMatch(m -> m.getContent() instanceof RoomSeatMessage
                && "Take".equals(((RoomSeatMessage) m.getContent()).getAction()) && ((RoomSeatMessage) m.getContent()).getN() == 2)));
        assertTrue(RoomManager.INSTANCE.isOnMic());
        View seats = chat.findViewById(R.id.rv_seat);
        assertTrue(idleUntil(() -> find(seats, nick(me)) != null && find(seats, "2") == null)); // the taken seat shows its user, not its number
        tapText(chat.getWindow().getDecorView(), "Mute");
        // The Mute and Sound tools switch state in RoomManager, and each is checked there.
        assertTrue(idleUntil(() -> RoomManager.INSTANCE.isMuted()));
        tapText(chat.getWindow().getDecorView(), "Sound");
        assertTrue(idleUntil(() -> !RoomManager.INSTANCE.isSoundOn()));
    }

    // A seat locked meanwhile or taken by another is refused with the server's word
    @Test
    public void lockedOrTakenSeatIsRefused() {
        signedIn();
        Db.User owner = user("Bo");
        RoomRoutes.Room room = room(owner, "Locked");
        RoomChatActivity chat = enterFromList(room);
        // Seat 3 is locked and seat 4 filled on the server after the screen has loaded, so the
        // screen still shows both as free and only the server refuses.
        room.locked[3] = true;
        room.seats[4] = owner.id;
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tapSeat(chat, "3");
        // The toast shows the server's refusal text as it is.
        assertTrue(idleUntil(() -> "this seat is locked".equals(ShadowToast.getTextOfLatestToast())));
        tapSeat(chat, "4");
        assertTrue(idleUntil(() -> "this seat is taken".equals(ShadowToast.getTextOfLatestToast())));
        // Neither refused tap may leave the user on the mic.
        assertFalse(RoomManager.INSTANCE.isOnMic());
    }

    private static boolean got(List<Message> got, Class<?> type, String alias) {
        // type must be a BaseRoomAliasMessage subtype, since matches are cast to it; the alias is
        // compared with the given user id.
        return got.stream().anyMatch(m -> type.isInstance(m.getContent()) && alias.equals(((BaseRoomAliasMessage) m.getContent()).getAlias()));
    }

    // The owner opens a seated guest's card, forbids them to speak, then kicks them out
    @Test
    public void ownerForbidsAndKicksFromUserCard() {
        signedIn();
        Db.User guest = user("Gus");
        RoomRoutes.Room room = room(me, "Court");
        // The guest is put online and on seat 2 directly in server state, without going through
        // the app.
        room.online.add(guest.id);
        room.seats[2] = guest.id;
        List<Message> got = new CopyOnWriteArrayList<>();
        guestClient(guest, room, got);
        RoomChatActivity chat = enterFromList(room);
        // The seat grid loads asynchronously; this waits until the guest's nick shows before the
        // seat is tapped.
        assertTrue(idleUntil(() -> find(chat.findViewById(R.id.rv_seat), nick(guest)) != null));
        tapSeat(chat, nick(guest));
        // Tapping a seated user opens their user card as the latest dialog.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Forbid");
        // Forbidding must change both the server's forbidden set and the room, which hears a
        // RoomForbiddenMessage aliased to the guest.
        assertTrue(idleUntil(() -> room.forbidden.contains(guest.id) && got(got, RoomForbiddenMessage.class, guest.id)));
        // The card is opened again for the second action.
        tapSeat(chat, nick(guest));
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Kick");
        assertTrue(idleUntil(() -> room.kicked.contains(guest.id) && got(got, RoomKickOutMessage.class, guest.id)));
        // Kicking also takes the guest off the server's online set.
        assertFalse(room.online.contains(guest.id));
    }

    // A guest's card of another guest has no moderation; a kicked user can't come back in
    @Test
    public void guestCannotModerateAndKickedUserStaysOut() {
        signedIn();
        Db.User other = user("Oz");
        RoomRoutes.Room room = room(user("Bo"), "Club");
        room.online.add(other.id);
        room.seats[2] = other.id;
        RoomChatActivity chat = enterFromList(room);
        assertTrue(idleUntil(() -> find(chat.findViewById(R.id.rv_seat), nick(other)) != null));
        tapSeat(chat, nick(other));
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(card, "Kick") == null && find(card, card.getContext().getString(R.string.set_room_manager)) == null); // the owner's actions are the owner's

        // The room is left in the app first, so the next open is a fresh entry.
        chat.finish();
        RoomManager.INSTANCE.leaveRoom();
        // The ban is set on the server only; the app must learn of it when it tries to join.
        room.kicked.add(me.id);
        open(RoomChatActivity.class, new Intent().putExtra("RoomAlias", room.owner));
        // dialogText is reached only after the null check, because it reads the latest dialog
        // without checking.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialogText().contains("you have been removed from this room")));
        // The refused join must not put the user online.
        assertFalse(room.online.contains(me.id));
    }

    /** The gift tool opens the gift dialog; the gift at this position is chosen and sent. */
    private static void sendGift(RoomChatActivity chat, int position) {
        // Gives the room screen time to settle before the gift tool is tapped.
        idle(600);
        tapText(chat.getWindow().getDecorView(), "Gift");
        assertTrue(ShadowDialog.getLatestDialog() instanceof GiveGiftDialog);
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first RecyclerView found depth-first in the dialog is the gift list.
        RecyclerView gifts = find(root, RecyclerView.class);
        // The server offers two gifts here; positions 0 and 1 depend on that order.
        assertTrue(idleUntil(() -> gifts.getChildCount() == 2));
        gifts.getChildAt(position).performClick();
        // The first Button found in the dialog is the one that sends the chosen gift.
        find(root, android.widget.Button.class).performClick();
    }

    // A gift dearer than my gold is refused; one I can pay goes to the online owner, and its animation plays
    @Test
    public void giftToOwnerPaidInGoldAndTooDearRefused() {
        signedIn();
        // 100 gold: enough for the gift at position 0 but not for the one at position 1.
        MineRoutes.of(server).addGold(me.id, 100, "test");
        Db.User owner = user("Bo");
        RoomRoutes.Room room = room(owner, "Gifts");
        room.online.add(owner.id);
        List<Message> got = new CopyOnWriteArrayList<>();
        guestClient(owner, room, got);
        RoomChatActivity chat = enterFromList(room);
        sendGift(chat, 1);
        assertTrue(idleUntil(() -> "gold not enough".equals(ShadowToast.getTextOfLatestToast())));
        sendGift(chat, 0);
        assertTrue(idleUntil(() -> got.stream().anyMatch(m -> m.getContent() instanceof RoomGiftMessage)));
        // The gift costs 10 gold (100 down to 90), and the owner earns 5 diamonds from it, half
        // the price.
        assertEquals(90, MineRoutes.of(server).wallet(me.id).gold);
        assertEquals(5.0, MineRoutes.of(server).wallet(owner.id).diamonds, 0);
        RoomGiftMessage gift = (RoomGiftMessage) got.stream().filter(m -> m.getContent() instanceof RoomGiftMessage).findFirst().get().getContent();
        // The gift message names the owner, the only other user online, as its receiver.
        assertEquals(owner.id, gift.getReceiveAlias());
        // The gift's animation plays in GiftShowDialog once its drawable is an SVGADrawable.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof GiftShowDialog
                && ((GiftShowDialog) ShadowDialog.getLatestDialog()).svgaGiftView.getDrawable() instanceof com.opensource.svgaplayer.SVGADrawable));
        // Gives any extra message rows time to arrive before they are counted.
        idle(300);
        assertEquals(1, ((RoomMessageListAdapter) ((RecyclerView) chat.findViewById(R.id.recycler_view)).getAdapter()).getData()
                .stream().filter(row -> row.message.getContent() instanceof RoomGiftMessage).count()); // one row for the one gift
    }

    // A guest (who has no theme menu, that is the owner's) follows the room and unfollows it
    @Test
    public void guestFollowsAndUnfollowsRoom() {
        signedIn();
        RoomRoutes.Room room = room(user("Bo"), "Fans");
        RoomChatActivity chat = enterFromList(room);
        // The room-action menu is hidden for anyone but the owner.
        assertEquals(View.GONE, chat.findViewById(R.id.iv_room_action).getVisibility());
        View follow = chat.findViewById(R.id.iv_follow);
        tapText(chat.getWindow().getDecorView(), "Follow");
        System.gc(); // the button comes back even when a collection runs while the request is out
        // The button stays disabled while the request is out; waiting for it to come back enabled
        // proves the request has finished.
        assertTrue(idleUntil(() -> room.followers.contains(me.id) && follow.isEnabled()));
        // Once following, the button shows as selected.
        assertTrue(follow.isSelected());
        tapText(chat.getWindow().getDecorView(), "Follow");
        assertTrue(idleUntil(() -> !room.followers.contains(me.id) && follow.isEnabled()));
    }

    // The owner's room-action menu opens the themes; the owner picks a free background; the room hears of the change
    @Test
    public void ownerChangesRoomBackground() {
        signedIn();
        Db.User guest = user("Gus");
        RoomRoutes.Room room = room(me, "Themed");
        List<Message> got = new CopyOnWriteArrayList<>();
        guestClient(guest, room, got);
        RoomChatActivity chat = enterFromList(room);
        // For the owner, the room-action button is visible.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.iv_room_action).getVisibility());
        tapText(chat.getWindow().getDecorView(), "More");
        // The menu opens as a popup window; its list is reached through the application shadow.
        RecyclerView actions = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recycler_view);
        // The owner's menu has a single action, the theme.
        assertTrue(idleUntil(() -> actions.getChildCount() == 1));
        tapText(actions, chat.getString(R.string.room_action_theme));
        Intent started = Shadows.shadowOf(chat).getNextStartedActivity();
        assertEquals(RoomThemeActivity.class.getName(), started.getComponent().getClassName());
        RoomThemeActivity theme = open(RoomThemeActivity.class, started);
        RecyclerView list = theme.findViewById(R.id.recycler_view);
        // Three backgrounds are listed; index 1 is the one stored as bg2 on the server.
        assertTrue(idleUntil(() -> list.getChildCount() == 3));
        list.getChildAt(1).performClick();
        // Picking a background asks for a confirmation, answered with OK.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), theme.getString(R.string.simple_ok));
        assertTrue(idleUntil(() -> (server.baseUrl() + "/files/bg2").equals(room.backgroundUrl)));
        // Guests in the room hear of the change through a RoomBackgroundChangeMessage.
        assertTrue(idleUntil(() -> got.stream().anyMatch(m -> m.getContent() instanceof RoomBackgroundChangeMessage)));
    }

    // Music needs a seat (off the seats there is no music button); on a seat the music button opens the playlist
    @Test
    public void musicOpensPlaylistOnlyOnMic() {
        signedIn();
        RoomRoutes.Room room = room(user("Bo"), "Tunes");
        RoomChatActivity chat = enterFromList(room);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Off the seats, no view shows "Music".
        assertEquals(null, find(chat.getWindow().getDecorView(), "Music"));
        tapSeat(chat, "1");
        assertTrue(idleUntil(() -> RoomManager.INSTANCE.isOnMic()));
        // Gives the seat change time to bring up the on-mic tools.
        idle(600);
        tapText(chat.getWindow().getDecorView(), "Music");
        // The first fragment of the activity is the room's; the playlist opens as a child fragment
        // of it.
        Fragment room0 = chat.getSupportFragmentManager().getFragments().get(0);
        assertTrue(idleUntil(() -> room0.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MusicPlayListDialogFragment)));
    }

    // Closing the room and choosing exit leaves it on the server and in the app
    @Test
    public void exitLeavesTheRoom() {
        signedIn();
        RoomRoutes.Room room = room(user("Bo"), "Bye");
        RoomChatActivity chat = enterFromList(room);
        // Close asks first in a dialog that offers both exit and keep.
        tapText(chat.getWindow().getDecorView(), "Close");
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.exit_room));
        assertTrue(idleUntil(() -> !room.online.contains(me.id)));
        assertTrue(chat.isFinishing());
        // Exiting also clears the room held by RoomManager.
        assertEquals(null, RoomManager.INSTANCE.getCurrentRoom());
    }

    // Keeping the room minimises it to the float window; the user stays in the room
    @Test
    public void keepMinimisesToFloatWindow() {
        signedIn();
        RoomRoutes.Room room = room(user("Bo"), "Float");
        RoomChatActivity chat = enterFromList(room);
        // Overlay permission is reported as granted, so the float window can be shown.
        ShadowSettings.setCanDrawOverlays(true);
        tapText(chat.getWindow().getDecorView(), "Close");
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), chat.getString(R.string.keep));
        // The float window is looked up by its "RoomFloat" tag.
        assertTrue(idleUntil(() -> EasyFloat.isShow("RoomFloat")));
        assertTrue(chat.isFinishing());
        assertEquals(room.id, RoomManager.INSTANCE.getCurrentRoom().getRoomId());
        // Minimising finishes the screen but keeps the user online on the server.
        assertTrue(room.online.contains(me.id));
    }

    /**
     * Holds the text from the latest callback. It starts as null, which never matches.
     */
    private final java.util.concurrent.atomic.AtomicReference<String> chatRequest = new java.util.concurrent.atomic.AtomicReference<>();

    /** Whether the latest notice in the signed-in user's chat-request conversation reads "action nick" (asked anew on each call). */
    private boolean chatRequestIs(String actionAndNick) {
        // The chat-request notices live in a system conversation with the fixed target
        // "aowu_chatRequest".
        RongIMClient.getInstance().getConversation(Conversation.ConversationType.SYSTEM, "aowu_chatRequest", new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation c) {
                // A missing conversation or message becomes "", which no "action nick" string
                // equals.
                ChatRequestMessage m = c == null ? null : (ChatRequestMessage) c.getLatestMessage();
                chatRequest.set(m == null ? "" : m.getAction() + " " + m.getNick());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
            }
        });
        // The callback may come after this returns, so a call can compare with the answer from an
        // earlier call; repeated calls under idleUntil catch up.
        return actionAndNick.equals(chatRequest.get());
    }

    // From a member's card the guest asks for a private chat; the member is told, accepts it and may flash chat the asker;
    // the asker is told
    @Test
    public void chatRequestFromUserCard() {
        signedIn();
        Db.User other = user("Oz");
        RoomRoutes.Room room = room(user("Bo"), "Meet");
        room.online.add(other.id);
        room.seats[2] = other.id;
        RoomChatActivity chat = enterFromList(room);
        assertTrue(idleUntil(() -> find(chat.findViewById(R.id.rv_seat), nick(other)) != null));
        tapSeat(chat, nick(other));
        // "Chat" on the member's card sends the private-chat request.
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Chat");
        assertTrue(idleUntil(() -> "Chat request sent".equals(ShadowToast.getTextOfLatestToast())));
        // The room is closed and left before switching accounts, so the asker's session does not
        // carry over.
        chat.finish();
        RoomManager.INSTANCE.leaveRoom();
        signIn(other.phone, "pw");
        // Opening the main screen as the member lets the app receive the pending request notice.
        open(MainActivity.class, new Intent());
        // The member's latest notice is "Create" followed by the asker's nick.
        assertTrue(idleUntil(() -> chatRequestIs("Create " + me.profile.get("nick").getAsString())));
        ChatRequestActivity requests = open(ChatRequestActivity.class, new Intent());
        RecyclerView list = requests.findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> list.getChildCount() == 1));
        tapText(list.getChildAt(0), requests.getString(R.string.agree));
        // Agreeing swaps the row's answer buttons for the flash-chat button.
        assertTrue(idleUntil(() -> list.getChildAt(0).findViewById(R.id.tv_flash_chat).isShown()));
        assertEquals(null, find(list.getChildAt(0), requests.getString(R.string.agree))); // an answered request offers no answer
        tapText(list.getChildAt(0), "Flash chat");
        Intent[] flashChat = new Intent[1];
        // The assignment inside the lambda keeps the intent that was found, because
        // getNextStartedActivity consumes it.
        assertTrue(idleUntil(() -> (flashChat[0] = Shadows.shadowOf(requests).getNextStartedActivity()) != null));
        assertEquals(ChatActivity.class.getName(), flashChat[0].getComponent().getClassName());
        // The flash chat targets the asker, by user id.
        assertEquals(me.id, flashChat[0].getStringExtra("TargetId"));
        ChatActivity talk = open(ChatActivity.class, flashChat[0]);
        idle(600);
        assertEquals(0, ((RecyclerView) talk.findViewById(R.id.recycler_view)).getAdapter().getItemCount()); // a room's request sends no card: no unsupported row
        // Back as the asker, whose latest notice must now be "Accept" with the member's nick.
        signIn(me.phone, "pw");
        open(MainActivity.class, new Intent());
        assertTrue(idleUntil(() -> chatRequestIs("Accept " + other.profile.get("nick").getAsString())));
    }

    // A chat request that comes while the user is in a room shows on the room's request button, counted as unread
    @Test
    public void chatRequestInRoomShowsUnreadBadge() {
        signedIn();
        Db.User asker = user("Oz");
        RoomChatActivity chat = enterFromList(room(user("Bo"), "Ask"));
        // The server pushes a RoomUserInvitationCreate message whose JSON body names the asker by
        // alias and nick.
        ImRoutes.sendFromServer(asker.id, me.id, 1, asker.id, "AW:RoomUserInvitationCreate", 0, ("{\"alias\":\"" + asker.id
                + "\",\"nick\":\"Oz\",\"invitationId\":1}").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // One request gives the request button a badge of "1"; shown() adds the "|".
        assertTrue(idleUntil(() -> chat.findViewById(R.id.btn_new_msg).isShown() && "1|".equals(shown(chat, R.id.tv_unread_count))));
    }

    /**
     * Depth-first, pre-order: v itself is checked first, then each child in order. The first match
     * is returned, and null if there is none.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    private static String dialogText() {
        // Joins all the texts of the latest dialog in view order, each followed by "|". A dialog
        // must exist, or the lookup fails.
        StringBuilder b = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), b);
        return b.toString();
    }

    private static void collect(View v, StringBuilder b) {
        // Any TextView counts, buttons included, since they extend TextView.
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    private static List<String> texts(List<Message> got) {
        List<String> out = new ArrayList<>();
        // Only text messages are kept, in order of receipt; seat, gift and other messages are
        // skipped.
        for (Message m : got) if (m.getContent() instanceof TextMessage) out.add(((TextMessage) m.getContent()).getContent());
        return out;
    }

    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // returned screen is ready to use.
        return controller.setup().get();
    }

    /** The app's singletons outlive a test: its screens are closed and the room left. */
    @After
    public void leaveRoom() {
        // Screens are taken through pause, stop and destroy in the order they were opened, before
        // the room is left.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // Called even when no room was entered or it was already left, as in the tests that leave
        // it themselves.
        RoomManager.INSTANCE.leaveRoom();
    }
}
