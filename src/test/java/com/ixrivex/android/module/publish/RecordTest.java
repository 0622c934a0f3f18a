/*
 * Tests the recorder that PublishActivity's voice dialog and PictureDubbingActivity host, with
 * AudioHost.mic feeding a 440 Hz tone in place of a microphone. record is the shared step: it arms
 * the microphone, taps record, waits until the chronometer shows the take's seconds, taps stop,
 * then waits until the AudioRecordFragment holds a finished take. spin is used there instead of
 * idle because capture runs on its own thread and posts to the main looper, so it needs real time
 * as well as looper turns. The Retriever shadow lets the app read real WAV and MP3 durations.
 * Posted voices are fetched from the server's files and decoded with jump3r to check their
 * lengths.
 */
package com.ixrivex.android.module.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.module.publish.activity.PictureDubbingActivity;
import com.ixrivex.android.module.publish.activity.PublishActivity;
import com.ixrivex.android.module.publish.activity.PublishPicturePreviewActivity;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.android.module.publish.fragment.AudioRecordFragment;
import com.ixrivex.android.module.publish.view.PublishAudioView;
import com.ixrivex.awoo.R;
import com.zhihu.matisse.Matisse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.Db;
import server.SquareRoutes;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** The shared recorder as PublishActivity's "+ voice" dialog hosts it, with the microphone fed by the test. */
@Config(shadows = AudioHost.Retriever.class)
public class RecordTest extends AppTestBase {
    /**
     * Rebuilt by openRecorder and by tests that start the activity with extras; view, text and
     * take() read from whichever activity is current.
     */
    private PublishActivity activity;
    private String uid;

    @Before
    public void setUp() {
        // Same scheme as PublishTest: a suffix from 0 to 999 keeps accounts apart across repeated
        // setUps.
        String phone = "5550300" + System.nanoTime() % 1000;
        uid = newAccount(phone, "pw", "Rec" + phone).id;
        signIn(phone, "pw");
        AudioHost.setUp();
    }

    private void openRecorder() {
        // A fresh activity each time; tapping the voice label opens the recorder dialog, and the
        // 300 ms idle lets its fragment attach before record looks for it.
        activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.voice));
        idle(300);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** Records a take of the microphone's tone with the dialog's button, start and stop; answers the finished take. */
    private AudioRecordInfo recordTake(int seconds) {
        // The microphone is armed before the dialog opens, and record arms it again; with instant
        // equal to seconds, the whole take is readable at once (2 s gives 32000 samples).
        AudioHost.mic(seconds, 8000, seconds);
        openRecorder();
        return record(activity, seconds);
    }

    /** Starts and stops the host's recorder around a take of the microphone's tone; answers the take. */
    private static AudioRecordInfo record(androidx.fragment.app.FragmentActivity host, int seconds) {
        // Calling mic again resets the delivered count and start time, so a second take on the
        // same host, as on the dubbing screen's second page, hears its own full tone.
        AudioHost.mic(seconds, 8000, seconds);
        tapText(host.getWindow().getDecorView(), host.getString(R.string.audio_record));
        // Waits up to 15 s of real time until the chronometer reads, for example, "2s", so the
        // take has reached the requested length before stop is tapped.
        assertTrue(spin(() -> (seconds + "s").contentEquals(((TextView) host.findViewById(R.id.chronometer)).getText()), 15000));
        idle(600);
        tapText(host.getWindow().getDecorView(), host.getString(R.string.audio_stop));
        // The take appears in the fragment only after the stop has been handled on the main
        // looper, so this waits for it before returning.
        assertTrue(spin(() -> take(host) != null, 15000));
        return take(host);
    }

    /** The voice URL of the post this test's user published. */
    private String postedVoiceUrl() {
        // Waits for a post by this account that has a voice array, then returns the first URL; the
        // tests publish once, so the first post by uid is that one.
        assertTrue(idleUntil(() -> SquareRoutes.of(server).posts.values().stream().anyMatch(p -> uid.equals(p.uid()) && p.article.has("voice"))));
        return SquareRoutes.of(server).posts.values().stream().filter(p -> uid.equals(p.uid())).findFirst().get()
                .article.getAsJsonArray("voice").get(0).getAsString();
    }

    /** The recorder fragment's finished take, or null. */
    private AudioRecordInfo take() {
        return take(activity);
    }

    /**
     * Returns the take of the first AudioRecordFragment among the host's fragments; null when
     * there is no such fragment or it holds no take yet.
     */
    private static AudioRecordInfo take(androidx.fragment.app.FragmentActivity host) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (f instanceof AudioRecordFragment) return ((AudioRecordFragment) f).getAudioRecordInfo();
        }
        return null;
    }

    private CharSequence text(int id) {
        return ((TextView) view(id)).getText();
    }

    /** Runs the main looper often, so the recorder's callbacks are handled soon after the capture thread posts them. */
    private static boolean spin(BooleanSupplier done, long ms) {
        // The deadline is wall-clock time, because the capture thread works in real time and
        // looper idling alone would not wait for it.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Runs whatever the capture thread has posted before checking, so a callback posted
            // just before the check is seen in the same pass.
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return true;
            try {
                // A short real sleep lets the capture thread keep reading between passes; an
                // interrupt ends the wait with an IllegalStateException.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // On timeout it returns false instead of throwing, so the caller's assertTrue reports the
        // failure.
        return false;
    }

    @Test
    public void recordTakeAndUseItInThePost() throws Exception {
        AudioHost.mic(3, 8000, 3);
        openRecorder();
        // Before any take, the accompaniment chooser is in the tree but not shown; find(View,
        // Class) locates it by type because the check is on the view itself.
        assertFalse("no take yet: no accompaniment to mix in", RecordTest.<View>find(activity.getWindow().getDecorView(),
                com.ixrivex.android.module.publish.view.AccompanySelectView.class).isShown());
        record(activity, 3);
        idle(600);
        // "Next step" hands the take to the activity's voice view; the 200 ms idle lets that run
        // before audio_view is read.
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.next_step));
        idle(200);

        AudioRecordInfo take = ((PublishAudioView) activity.findViewById(R.id.audio_view)).getAudioRecordInfoWithVisible();
        // A 3 s take must report 3000 ms within 100 ms.
        assertEquals(3000, take.duration, 100);
        assertEquals(2, activity.getMediaType());
        // a 16 kHz mono 16-bit WAV whose header sizes match the file
        try (RandomAccessFile f = new RandomAccessFile(take.localPath, "r")) {
            byte[] h = new byte[44];
            f.readFully(h);
            // Bytes 0–3 hold "RIFF", 8–15 hold "WAVEfmt " and 36–39 hold "data"; joined, they must
            // read exactly as expected.
            assertEquals("RIFFWAVEfmt data", new String(h, 0, 4) + new String(h, 8, 8) + new String(h, 36, 4));
            // RIFF size is the file length minus 8, and the data size is the length minus 44; a 3
            // s take has 96000 data bytes, a 96044-byte file and a RIFF size of 96036.
            assertEquals(f.length() - 8, AudioHost.le(h, 4));
            assertEquals(f.length() - 44, AudioHost.le(h, 40));
            assertEquals(16000, AudioHost.le(h, 24));
            // Byte rate 32000 = 16000 samples × 1 channel × 2 bytes; h[22] is the low byte of the
            // channel count and h[34] the low byte of the bits per sample.
            assertEquals(32000, AudioHost.le(h, 28));
            assertEquals(1, h[22]);
            assertEquals(16, h[34]);
        }

        // Publishing converts the take to MP3, uploads it and posts its URL
        ((android.widget.EditText) view(R.id.publish_text)).setText("Listen");
        find(activity.getWindow().getDecorView(), activity.getString(R.string.publish)).performClick();
        String url = postedVoiceUrl();
        File mp3 = File.createTempFile("post", ".mp3");
        // The uploaded file is looked up by the last segment of its URL and written to a temp
        // .mp3, because jump3r picks the format from the file name.
        java.nio.file.Files.write(mp3.toPath(), server.db.files.get(url.substring(url.lastIndexOf('/') + 1)).data);
        // The MP3 made from the 3 s take must decode to 3 s within 0.15 s.
        assertEquals(3.0, AudioHost.mp3Seconds(mp3.getPath()), 0.15);
    }

    // A take that is not reversed offers the dialect chooser, with the app's default dialect once, and the chosen
    // dialect goes with the post
    @Test
    public void voicePostCarriesChosenDialect() {
        recordTake(2);
        idle(600);
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.next_step));
        View dialects = view(R.id.dialect_select_view);
        // The dialect list loads asynchronously, so the test waits until it is shown and contains
        // the "Cantonese" choice.
        assertTrue(idleUntil(() -> dialects.isShown() && find(dialects, "Cantonese") != null));
        // Among the chooser's button texts, the default-dialect label must appear exactly once.
        assertEquals(1, texts(dialects, R.id.button).stream().filter(t -> activity.getString(R.string.def_dialect).contentEquals(t.getText())).count());
        find(dialects, "Cantonese").performClick();
        find(activity.getWindow().getDecorView(), activity.getString(R.string.publish)).performClick();
        postedVoiceUrl();
        assertEquals("Cantonese", SquareRoutes.of(server).posts.values().stream().filter(p -> uid.equals(p.uid())).findFirst().get()
                .article.get("dialect").getAsString());
    }

    @Test
    public void reverseTheTake() throws Exception {
        AudioRecordInfo take = recordTake(2);
        ((android.widget.CompoundButton) view(R.id.sw_reverse_voice)).setChecked(true);
        // Reversing runs in the background; equal file lengths are the sign that the reversed file
        // is fully written.
        assertTrue(idleUntil(() -> new File(take.getReversePath()).length() == new File(take.rawLocalPath).length()));
        byte[] raw = java.nio.file.Files.readAllBytes(new File(take.rawLocalPath).toPath());
        byte[] rev = java.nio.file.Files.readAllBytes(new File(take.getReversePath()).toPath());
        // n is the sample count after the 44-byte header; sample i of the raw take must equal
        // sample n-1-i of the reversed one, low and high byte alike, checked at the start, a third
        // of the way in and at the end.
        int n = (raw.length - 44) / 2;
        for (int i : new int[]{0, 1, n / 3, n - 1}) {
            assertEquals(raw[44 + 2 * i], rev[44 + 2 * (n - 1 - i)]);
            assertEquals(raw[45 + 2 * i], rev[45 + 2 * (n - 1 - i)]);
        }
        assertTrue(take.isReversed());
        // Once reversed, playback uses the reversed file instead of the raw one.
        assertEquals(take.getReversePath(), take.getPlaybackPath());
    }

    @Test
    public void voiceEffectRaisesThePitch() throws Exception {
        AudioRecordInfo take = recordTake(2);
        // The effect view is built directly on the activity, with a listener that ignores both
        // callbacks; the checks read the take's soundInfo instead.
        com.ixrivex.android.module.publish.view.ChangeVoiceView voices = new com.ixrivex.android.module.publish.view.ChangeVoiceView(activity);
        voices.setOnChangeVoiceListener(new app.publish.record.RecordFragmentCallback() {
            @Override
            public void onVoicePreview(com.ixrivex.soundtouch.SoundEffectInfo effectInfo) {
            }

            @Override
            public void onVoiceChanged(com.ixrivex.soundtouch.SoundEffectInfo effectInfo) {
            }
        });
        voices.setRawAudioRecordInfo(take);
        voices.selectVoice(0); // the first preset for a woman's account: +4.3 semitones
        // The effect is rendered in the background; soundInfo is set on the take once its file
        // exists.
        assertTrue(idleUntil(() -> take.soundInfo != null));
        assertEquals(take.soundInfo.path, take.getPlaybackPath());
        assertEquals(2000, take.getDuration(), 150); // pitch changes, length stays
        // Zero crossings per second scale with pitch, so their ratio must be 2^(4.3/12), about
        // 1.282, within 0.05.
        assertEquals(Math.pow(2, 4.3 / 12), crossings(take.soundInfo.path) / crossings(take.rawLocalPath), 0.05);
    }

    @Test
    public void accompanimentIsMixedIntoThePostedVoice() throws Exception {
        recordTake(2);
        androidx.recyclerview.widget.RecyclerView tracks = find(activity.getWindow().getDecorView(),
                com.ixrivex.android.module.publish.view.AccompanySelectView.class);
        // Waits until the adapter has two items; position 1 is the server's track.
        assertTrue(idleUntil(() -> tracks.getAdapter().getItemCount() == 2)); // "none" and the server's track
        tracks.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.button).performClick();
        idle(300);
        // The chosen track is now attached to the fragment's take, under the name "Guitar".
        assertEquals("Guitar", take().accompanyInfo.name);
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.next_step));
        idle(200);
        find(activity.getWindow().getDecorView(), activity.getString(R.string.publish)).performClick();
        String url = postedVoiceUrl();
        File mp3 = File.createTempFile("mixed", ".mp3");
        java.nio.file.Files.write(mp3.toPath(), server.db.files.get(url.substring(url.lastIndexOf('/') + 1)).data);
        assertEquals(2.0, AudioHost.mp3Seconds(mp3.getPath()), 0.15); // the voice's length, not the 10 s track's
    }

    /** The picked photos are previewed, dubbed one by one, and posted each with its voice. */
    @Test
    public void dubPicturesOneByOne() throws Exception {
        activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.add_picture));
        idle(200);
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        Shadows.shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(PublishTest.image(activity, 0).getPath(), PublishTest.image(activity, 1).getPath()))));
        // The photo grid is the RecyclerView inside the pick result view.
        RecyclerView grid = activity.findViewById(R.id.pick_result_view).findViewById(R.id.recycler_view);
        assertTrue(idleUntil(() -> grid.getChildCount() == 3)); // two photos and the add tile
        // Tapping the first photo starts the preview screen for a result, captured on the next
        // line.
        grid.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        ShadowActivity.IntentForResult previewing = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // Built from a parceled copy, so the preview gets its extras the way a real start would
        // deliver them.
        PublishPicturePreviewActivity preview = Robolectric.buildActivity(PublishPicturePreviewActivity.class, parceled(previewing.intent)).setup().get();
        assertFalse(preview.isFinishing());
        // "Add sound" in the preview starts the dubbing screen for a result.
        preview.findViewById(R.id.tv_add_sound).performClick();
        ShadowActivity.IntentForResult dubbing = Shadows.shadowOf(preview).getNextStartedActivityForResult();
        PictureDubbingActivity dub = dubEachPicture(parceled(dubbing.intent));
        // The dubbing screen's result goes back to the preview, parceled like any result, and the
        // preview then finishes with its own result.
        Shadows.shadowOf(preview).receiveResult(dubbing.intent, Shadows.shadowOf(dub).getResultCode(), parceled(Shadows.shadowOf(dub).getResultIntent()));
        assertTrue(preview.isFinishing());
        // The preview's result is handed to PublishActivity, which now holds both pictures with
        // their takes.
        Shadows.shadowOf(activity).receiveResult(previewing.intent, Shadows.shadowOf(preview).getResultCode(), parceled(Shadows.shadowOf(preview).getResultIntent()));

        ((android.widget.EditText) view(R.id.publish_text)).setText("Two scenes");
        assertPostedWithDubbedPictures();
    }

    /** Forwarding a parent post with a voice take: the post quotes the parent and mentions its owner. */
    @Test
    public void forwardParentPostWithVoice() throws Exception {
        AudioRecordInfo take = recordTake(2);
        // A second account becomes the parent post's owner; its profile JSON is embedded in the
        // parent article below.
        Db.User owner = newAccount("5550377" + System.nanoTime() % 1000, "pw", "Singer");
        com.ixrivex.android.model.bean.ArticleInfo parent = new com.google.gson.Gson().fromJson(
                "{\"id\":8,\"text\":\"A song\",\"owner\":" + owner.profile + "}", com.ixrivex.android.model.bean.ArticleInfo.class);
        // The activity is started with both a parent article and a finished take, parceled as a
        // real start would deliver them.
        activity = Robolectric.buildActivity(PublishActivity.class, parceled(new Intent(activity, PublishActivity.class)
                .putExtra("ParentArticle", parent).putExtra("AudioRecordInfo", take))).setup().get();
        // The text field is prefilled as "//@" plus the owner's name, a colon and the parent's
        // text.
        assertEquals("//@Singer:A song", text(R.id.publish_text).toString());
        find(activity.getWindow().getDecorView(), activity.getString(R.string.publish)).performClick();
        postedVoiceUrl();
        com.google.gson.JsonObject post = SquareRoutes.of(server).posts.values().stream().filter(p -> uid.equals(p.uid())).findFirst().get().article;
        assertEquals("//@Singer:A song", post.get("text").getAsString());
        assertTrue(post.get("extra").getAsString().contains("\"uid\":\"" + owner.id + "\"")); // the owner is mentioned
    }

    /** Runs the dubbing screen for two pictures: a 2 s take on the first, "next", a 3 s take on the second, "next". */
    private static PictureDubbingActivity dubEachPicture(Intent intent) {
        // The 300 ms idle lets the dubbing screen's recorder fragment attach before the first
        // take.
        PictureDubbingActivity dub = Robolectric.buildActivity(PictureDubbingActivity.class, intent).setup().get();
        idle(300);
        for (int page = 0; page < 2; page++) {
            // Page 0 records 2 s and page 1 records 3 s, so the posted voices can be told apart by
            // length.
            record(dub, 2 + page);
            idle(600);
            tapText(dub.getWindow().getDecorView(), dub.getString(R.string.next_step));
            idle(300);
        }
        // "Next" on the last page finishes the screen instead of moving on.
        assertTrue(dub.isFinishing()); // "next" on the last picture
        return dub;
    }

    /** Publishes; the post holds both pictures, each with its own take (2 s and 3 s) as MP3. */
    private void assertPostedWithDubbedPictures() throws Exception {
        find(activity.getWindow().getDecorView(), activity.getString(R.string.publish)).performClick();
        postedVoiceUrl();
        com.google.gson.JsonObject post = SquareRoutes.of(server).posts.values().stream().filter(p -> uid.equals(p.uid())).findFirst().get().article;
        assertEquals(2, post.getAsJsonArray("picture").size());
        for (int i = 0; i < 2; i++) {
            // Voice i is checked against a length of 2 + i seconds, so the voices must be posted
            // in the pictures' order.
            String url = post.getAsJsonArray("voice").get(i).getAsString();
            File mp3 = File.createTempFile("dub", ".mp3");
            java.nio.file.Files.write(mp3.toPath(), server.db.files.get(url.substring(url.lastIndexOf('/') + 1)).data);
            assertEquals(2.0 + i, AudioHost.mp3Seconds(mp3.getPath()), 0.15);
        }
    }

    /** The intent as another activity receives it: its extras copied through a parcel. */
    private static Intent parceled(Intent intent) {
        android.os.Parcel p = android.os.Parcel.obtain();
        // The intent is written into a parcel, and the read position is rewound to 0 before
        // reading it back; without the rewind the read would start after the written data.
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // The parcel is recycled only after the copy has been read out of it.
        p.recycle();
        return copy;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<?> type) {
        // Depth-first search of the view tree that checks a view before its children, so the first
        // match in tree order wins, including v itself; null when nothing matches.
        if (type.isInstance(v)) return (T) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T f = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Zero crossings per second of a 16-bit mono WAV file. */
    private static double crossings(String path) throws Exception {
        byte[] b = java.nio.file.Files.readAllBytes(new File(path).toPath());
        int n = 0;
        // Starts at byte 46, the second sample, and counts each sign change against the previous
        // sample. The high byte is sign-extended and the cast to short trims the result to 16
        // bits.
        for (int i = 46; i + 1 < b.length; i += 2) {
            if ((short) ((b[i] & 0xff) | b[i + 1] << 8) >= 0 != (short) ((b[i - 2] & 0xff) | b[i - 1] << 8) >= 0) n++;
        }
        // Divides by the duration, taken as data bytes over 32000, which assumes 16 kHz mono
        // 16-bit audio; a 440 Hz tone gives about 880 crossings per second.
        return n / ((b.length - 44) / 32000.0);
    }

    @Test
    public void recordingStopsItselfAtTheTimeLimit() {
        // The first 172 s are readable at once and the rest arrives in real time, so the 180 s
        // limit is reached after about 8 s of waiting.
        AudioHost.mic(200, 8000, 172); // sound goes on past the compact dialog's 180 s; the last seconds before it in real time
        openRecorder();
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.audio_record));
        // No stop tap: the take appears only because the recorder stopped itself at the limit.
        assertTrue(spin(() -> take() != null, 15000));
        idle(600);
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.next_step));
        idle(200);
        AudioRecordInfo take = ((PublishAudioView) activity.findViewById(R.id.audio_view)).getAudioRecordInfo();
        // The take must end at the limit: 180.1 s within half a second.
        assertEquals(180.1, take.duration / 1000.0, 0.5);
    }

    @Test
    public void tooQuietOrTooShortTakesAreRejected() {
        // Amplitude 100, so the take is long enough but too quiet.
        AudioHost.mic(3, 100, 3);
        openRecorder();
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.audio_record));
        assertTrue(spin(() -> "3s".contentEquals(text(R.id.chronometer)), 15000));
        idle(600);
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.audio_stop));
        assertTrue(spin(() -> ShadowToast.getLatestToast() != null, 15000));
        assertEquals(activity.getString(R.string.record_voice_too_small), ShadowToast.getTextOfLatestToast());
        // The rejected take leaves no WAV files behind, and "next" stays hidden.
        assertTrue(app.audio.storage.AudioFiles.listWavFiles().isEmpty()); // the take's file is deleted
        assertEquals(View.GONE, view(R.id.tv_audio_next).getVisibility());

        ShadowToast.reset();
        // Half a second of loud tone, recorded for about a second of looper time: too short rather
        // than too quiet.
        AudioHost.mic(0.5, 8000, 0.5);
        idle(600);
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.audio_record));
        idle(1000);
        tapText(activity.getWindow().getDecorView(), activity.getString(R.string.audio_stop));
        assertTrue(spin(() -> ShadowToast.getLatestToast() != null, 15000));
        assertEquals(activity.getString(R.string.record_time_is_too_short), ShadowToast.getTextOfLatestToast());
        // The voice view holds no visible take, and the media type is not the voice one (2).
        assertNull(((PublishAudioView) activity.findViewById(R.id.audio_view)).getAudioRecordInfoWithVisible());
        assertFalse(activity.getMediaType() == 2);
    }
}
