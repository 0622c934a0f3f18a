/*
 * Drives PublishActivity through whole publishes and checks what the server ends up holding. setUp
 * runs first for every test: it creates a fresh account, signs in, prepares the device with
 * AudioHost.setUp and builds a default activity, which some tests rebuild with their own intent
 * extras. Each test fills in text, topics, photos, a dubbed picture or a shared group, taps the
 * publish button, then calls onlyPostOfMine. That helper waits until PostManager has nothing
 * pending and the server has a post by this account, then returns that post's article JSON. The
 * static wav and image helpers write media into the cache dir, and RecordTest reuses them.
 */
package com.ixrivex.android.module.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.module.publish.activity.PublishActivity;
import com.ixrivex.android.module.publish.activity.SelectTopicActivity;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.android.module.publish.bean.PostMediaInfo;
import com.ixrivex.android.widget.imagepicker.PickResultView;
import com.ixrivex.awoo.R;
import com.zhihu.matisse.Matisse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;

import app.post.PostManager;
import server.SquareRoutes;

/** Publishing from PublishActivity through PostManager to the stand-in server. */
public class PublishTest extends AppTestBase {
    /**
     * Id of the account created in setUp; onlyPostOfMine filters the server's posts by it, so
     * posts by other accounts on the same server are ignored.
     */
    private String uid;
    /**
     * Built in setUp, but replaced by tests that need intent extras or a topic list loaded after a
     * topic was created.
     */
    private PublishActivity activity;

    @Before
    public void setUp() {
        // The suffix is nanoTime modulo 1000, any value from 0 to 999 and not zero-padded (7 gives
        // a shorter number than 123), so repeated setUps rarely reuse a phone number.
        String phone = "5550400" + System.nanoTime() % 1000;
        uid = newAccount(phone, "pw", "Poster").id;
        signIn(phone, "pw");
        // Must come before buildActivity, so the activity is created with storage mounted and the
        // recording, storage and camera permissions already granted.
        AudioHost.setUp();
        // setup() drives create, start and resume, so the views are laid out and can take clicks
        // straight away.
        activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
    }

    /** The title bar's publish button. */
    private View publishButton() {
        // The button is found by its label text from the window's decor view rather than by an id.
        return find(activity.getWindow().getDecorView(), activity.getString(R.string.publish));
    }

    /**
     * If the account somehow had several posts, this returns whichever one the server map's value
     * stream yields first.
     */
    private JsonObject onlyPostOfMine() {
        // Both conditions are needed. The server's post alone could appear while PostManager still
        // lists the article as pending. An empty queue alone could hold before anything was
        // queued.
        assertTrue(idleUntil(() -> PostManager.getInstance().getPendingArticles().isEmpty()
                && SquareRoutes.of(server).posts.values().stream().anyMatch(p -> uid.equals(p.uid()))));
        // get() cannot fail here, because the assertion above only passes once such a post exists.
        return SquareRoutes.of(server).posts.values().stream().filter(p -> uid.equals(p.uid())).findFirst().get().article;
    }

    @Test
    public void publishTextPostWithRecommendedTopicAnonymously() {
        // The topic is created on the server first, so the activity rebuilt on the next line loads
        // it among its recommendations; the activity from setUp was built before the topic
        // existed.
        long topicId = SquareRoutes.of(server).newTopic("Sunsets", "", uid).get("id").getAsLong();
        activity = Robolectric.buildActivity(PublishActivity.class).setup().get(); // recommends the new topic
        androidx.recyclerview.widget.RecyclerView recommended = activity.findViewById(R.id.topic_recommend_view);
        // The recommendations arrive asynchronously, so the test waits until the list is visible
        // and has at least one child; the topicid check below needs child 0 to be this topic.
        assertTrue(idleUntil(() -> recommended.getVisibility() == View.VISIBLE && recommended.getChildCount() > 0));
        recommended.getChildAt(0).performClick();
        // Picking a recommendation reveals the selected-topic label; this proves the click took
        // effect before the rest of the form is filled in.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_topic_selected).getVisibility());

        // isShown also checks the ancestors' visibility, so a voice view hidden anywhere up its
        // tree counts as not shown.
        assertFalse("a text post shows no voice", activity.findViewById(R.id.audio_view).isShown());
        ((EditText) activity.findViewById(R.id.publish_text)).setText("Evening walk");
        // Tapping the anonymous label switches the post to anonymous; the server stores this as
        // anonymous 1, checked below.
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.anonymous_close));
        // Tapping the visibility label opens a popup window; the option to tap is searched only
        // inside the latest popup's content view, not the activity's window.
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.all_people_visible));
        tapText(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                activity.getString(R.string.only_friend_visible));
        publishButton().performClick();

        JsonObject post = onlyPostOfMine();
        // The server keeps the field values the app sent, so these checks cover the text, the
        // chosen topic id, the anonymity toggle, the post type and the visibility choice together.
        assertEquals("Evening walk", post.get("text").getAsString());
        assertEquals(topicId, post.get("topicid").getAsLong());
        assertEquals(1, post.get("anonymous").getAsInt());
        assertEquals(1, post.get("type").getAsInt());
        assertEquals(3, post.get("friendRead").getAsInt());
    }

    @Test
    public void publishPickedPhotos() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // Two PNGs of 40x30 and 41x30 pixels, so the two files differ.
        for (int i = 0; i < 2; i++) paths.add(image(activity, i).getPath());
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.add_picture));
        // Lets the click's posted work run, so the picker's start request has been recorded before
        // it is read on the next line.
        idle(200);
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // The picker is started with request code 1000; a result sent under another code would not
        // be matched to it.
        assertEquals(1000, picker.requestCode);
        // The picker's answer is simulated: RESULT_OK with the chosen paths under Matisse's
        // selection-path extra, delivered to the activity's result handling.
        Shadows.shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        assertEquals(2, ((PickResultView) activity.findViewById(R.id.pick_result_view)).getSelectedCount());
        // After two photos the activity reports media type 3; the voice tests in RecordTest expect
        // 2 for a voice take.
        assertEquals(3, activity.getMediaType());
        publishButton().performClick();

        JsonObject post = onlyPostOfMine();
        assertEquals(2, post.getAsJsonArray("picture").size());
        // Uploaded files are stored on the server under the last path segment of their URL, so
        // this checks that the first picture was really uploaded and not just named.
        String url = post.getAsJsonArray("picture").get(0).getAsString();
        assertTrue(server.db.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
    }

    // a picture dubbed with a voice: the post shown while it is sent carries that voice
    @Test
    public void dubbedPictureShowsItsVoiceWhileSending() throws Exception {
        PostMediaInfo dubbed = new PostMediaInfo();
        dubbed.picturePath = image(activity, 0).getPath();
        // The take is the half-second silent WAV from wav(), so no recording is needed.
        dubbed.audioRecordInfo = new AudioRecordInfo(wav(activity).getPath());
        // The activity is rebuilt with a parent article and a one-item dubbing list, the two
        // extras it reads to start with a dubbed picture.
        activity = Robolectric.buildActivity(PublishActivity.class, new Intent(activity, PublishActivity.class)
                .putExtra("ParentArticle", new ArticleInfo())
                .putExtra("PictureDubbingList", new ArrayList<>(Collections.singletonList(dubbed)))).setup().get();
        publishButton().performClick();
        // Read right after the click, while the article is still pending: the queued article must
        // already list the dubbed picture's voice path before any upload has finished.
        assertEquals(Collections.singletonList(dubbed.getAudioPath()), PostManager.getInstance().getPendingArticles().get(0).getVoice());
        // Then the send completes, and the stored post has exactly one voice URL, for the one
        // dubbed picture.
        assertEquals(1, onlyPostOfMine().getAsJsonArray("voice").size());
    }

    @Test
    public void atMostNinePhotosAndOneKindOfMedia() throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        // Nine photos, the most the activity allows.
        for (int i = 0; i < 9; i++) paths.add(image(activity, i).getPath());
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.add_picture));
        idle(200);
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        Shadows.shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        // Idles the main looper through one second of its clock, so the result's work runs and the
        // add tile is hidden before it is clicked directly.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        activity.findViewById(R.id.fl_add_picture).performClick(); // hidden with nine photos: the guard behind it
        idle(200);
        // Null means the click started no activity: the picker stayed closed even though the
        // tile's click handler ran.
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivityForResult());
        // The refusal shows as a dialog whose text is the nine-picture limit message.
        assertTrue(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), activity.getString(R.string.select_up_to_nine_pictures)) != null);
    }

    @Test
    public void searchAndChooseTopic() {
        // Two topics, of which only "Rainy days" contains "rain", so the search below finds
        // exactly one.
        SquareRoutes.of(server).newTopic("Sunny", "", uid);
        long rainy = SquareRoutes.of(server).newTopic("Rainy days", "", uid).get("id").getAsLong();
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.select_topic));
        ShadowActivity.IntentForResult open = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // The topic screen is started with request code 2; the result is relayed back under the
        // same intent below.
        assertEquals(2, open.requestCode);
        // The topic screen is built from the captured intent as if the system had started it,
        // because Robolectric does not start activities by itself.
        SelectTopicActivity select = Robolectric.buildActivity(SelectTopicActivity.class, open.intent).setup().get();
        androidx.recyclerview.widget.RecyclerView hot = select.findViewById(R.id.rv_recommend);
        assertTrue(idleUntil(() -> hot.getChildCount() >= 3)); // the "hot" header and the topics
        ((EditText) select.findViewById(R.id.et_search)).setText("rain");
        androidx.recyclerview.widget.RecyclerView results = select.findViewById(R.id.rv_search);
        assertTrue(idleUntil(() -> results.getChildCount() == 2 && results.isShown())); // "rain", offered as new, then the found topic
        // Child 0 is the offer to create "rain" as a new topic; child 1 is the existing topic
        // being chosen.
        results.getChildAt(1).performClick();
        assertTrue(select.isFinishing());
        // Robolectric does not link the two activities, so the topic screen's result code and
        // intent are handed back to PublishActivity by hand.
        Shadows.shadowOf(activity).receiveResult(open.intent, Shadows.shadowOf(select).getResultCode(), Shadows.shadowOf(select).getResultIntent());
        // The chosen topic's text is shown wrapped in '#' on both sides.
        assertEquals("#Rainy days#", ((TextView) activity.findViewById(R.id.tv_topic_selected)).getText().toString());

        ((EditText) activity.findViewById(R.id.publish_text)).setText("Drizzle");
        publishButton().performClick();
        assertEquals(rainy, onlyPostOfMine().get("topicid").getAsLong());
    }

    @Test
    public void topicThatTheSearchDoesNotFindIsCreated() {
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.select_topic));
        ShadowActivity.IntentForResult open = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        SelectTopicActivity select = Robolectric.buildActivity(SelectTopicActivity.class, open.intent).setup().get();
        ((EditText) select.findViewById(R.id.et_search)).setText("Snowfall");
        androidx.recyclerview.widget.RecyclerView results = select.findViewById(R.id.rv_search);
        // No topic contains "Snowfall", so the list has a single row: the offer to create it.
        assertTrue(idleUntil(() -> results.getChildCount() == 1 && results.isShown()));
        assertEquals(select.getString(R.string.click_to_create), ((TextView) results.getChildAt(0).findViewById(R.id.topic_info)).getText().toString());
        results.getChildAt(0).performClick();
        // Creating the topic is a server call, so the screen finishes only after the reply has
        // been handled; idleUntil waits for that.
        assertTrue(idleUntil(select::isFinishing));
        assertFalse("the progress shown while creating closes", ShadowDialog.getLatestDialog().isShowing());
        // Finds the created topic by its text among the server's topics; get() throws if it was
        // never created.
        long created = SquareRoutes.of(server).topics.values().stream().filter(t -> "Snowfall".equals(t.get("text").getAsString())).findFirst().get().get("id").getAsLong();
        Shadows.shadowOf(activity).receiveResult(open.intent, Shadows.shadowOf(select).getResultCode(), Shadows.shadowOf(select).getResultIntent());
        ((EditText) activity.findViewById(R.id.publish_text)).setText("Flakes");
        publishButton().performClick();
        assertEquals(created, onlyPostOfMine().get("topicid").getAsLong());
    }

    @Test
    public void shareGroupAsPost() {
        // A GroupDetail parsed by Gson from JSON, with group id 77 and a name, the way the app
        // receives one.
        com.ixrivex.android.model.bean.GroupDetail group = new com.google.gson.Gson().fromJson(
                "{\"group\":{\"id\":77,\"name\":\"Night owls\"}}", com.ixrivex.android.model.bean.GroupDetail.class);
        // The Parcelable cast selects that overload of putExtra, so the group is passed as a
        // parcelable extra.
        activity = Robolectric.buildActivity(PublishActivity.class,
                new Intent(activity, PublishActivity.class).putExtra("GroupDetail", (android.os.Parcelable) group)).setup().get();
        // In group-sharing mode the toolbar container is gone and the topic label is not shown.
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_container).getVisibility());
        assertFalse(activity.findViewById(R.id.tv_topic).isShown());
        publishButton().performClick(); // no text needed: the group is the content

        JsonObject post = onlyPostOfMine();
        assertEquals(4, post.get("type").getAsInt());
        // The extra field is itself a JSON string, so it is parsed again and followed through
        // groupExtra and group to the id.
        assertEquals(77, new com.google.gson.JsonParser().parse(post.get("extra").getAsString()).getAsJsonObject()
                .getAsJsonObject("groupExtra").getAsJsonObject("group").get("id").getAsLong());
    }

    /** Half a second of 16 kHz mono silence. */
    static File wav(android.content.Context c) throws Exception {
        // A 44-byte header plus 16000 data bytes: 8000 16-bit samples, 0.5 s at 16 kHz. allocate
        // zero-fills the buffer, so the samples are silence.
        ByteBuffer w = ByteBuffer.allocate(44 + 16000).order(ByteOrder.LITTLE_ENDIAN);
        // Header fields in order: RIFF size (36 + data size), fmt chunk size 16, PCM format 1, one
        // channel, rate 16000, byte rate 32000, block align 2, 16 bits, then the data chunk's
        // size.
        w.put("RIFF".getBytes()).putInt(36 + 16000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(16000 * 2).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(16000);
        // The name is fixed, so each call overwrites the same file in the cache dir.
        File f = new File(c.getCacheDir(), "dub.wav");
        java.nio.file.Files.write(f.toPath(), w.array());
        return f;
    }

    static File image(android.content.Context c, int i) throws Exception {
        // One file per index, overwritten on a later call with the same index, so files from
        // earlier tests don't pile up.
        File f = new File(c.getCacheDir(), "photo" + i + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The bitmap is (40 + i) by 30 pixels with its pixels left at their initial value; the
            // width differs per index so the files differ.
            Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
