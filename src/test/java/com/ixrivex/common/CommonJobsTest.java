/*
 * Robolectric tests of app-wide pieces: saving a previewed picture to external storage, the invite
 * share card with its QR code, chat message notifications while the main screen is stopped, and
 * the in-app web page's retry and back handling. Screens are built through open(), which records
 * each controller so that closeScreens() takes it through pause, stop and destroy after the test.
 * The picture, the QR decode and the notification are all checked against data the test placed on
 * the test server or the app's config.
 */
package com.ixrivex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ixrivex.android.AppTestBase;
import com.ixrivex.android.module.common.activity.WebViewActivity;
import com.ixrivex.android.module.main.activity.MainActivity;
import com.ixrivex.android.module.my.activity.InviteFriendActivity;
import com.ixrivex.android.module.my.view.ShareAppView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.view.webview.CommonWebView;
import com.ixrivex.common.widget.ninegridview.ImageInfo;
import com.ixrivex.common.widget.ninegridview.preview.ImagePreviewActivity;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.session.AppConfig;
import app.session.UserManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import server.Db;

/** The shared jobs: saving a previewed picture, the app's share card, message notifications and the in-app web page. */
public class CommonJobsTest extends AppTestBase {
    /** Screens a test opened; closed after it, as the user leaves them. */
    private final java.util.List<ActivityController<?>> opened = new ArrayList<>();

    @org.junit.After
    public void closeScreens() {
        // Runs pause, stop and destroy in that order for each screen the test opened, as a user
        // leaving it would.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /**
     * Builds and sets up the screen, then records its controller for closeScreens().
     */
    private <T extends android.app.Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c;
    }

    /**
     * The picture bytes stored on the server as image/png and compared byte for byte with the
     * saved file.
     */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGP4z8DwHwAFAAH/iZk9HQAAAABJRU5ErkJggg==");

    @Test
    public void longPressSavesThePictureToThePhone() throws Exception {
        ImageInfo info = new ImageInfo();
        // storeFile returns the name the file is served under below /files/.
        info.bigImageUrl = server.baseUrl() + "/files/" + server.db.storeFile(PNG, "image/png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putExtra("IMAGE_INFO", new ArrayList<>(Collections.singletonList(info)));
        ImagePreviewActivity preview = open(ImagePreviewActivity.class, intent).get();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Context app = RuntimeEnvironment.getApplication();

        // With storage removed, saving must end in the SD card not available toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        save(preview);
        assertTrue(idleUntil(() -> app.getString(R.string.save_failed_sd_card_not_available).equals(ShadowToast.getTextOfLatestToast())));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        save(preview);
        // The success toast is the saved-to text followed by the file's path, so stripping the
        // prefix gives the saved file.
        String saved = app.getString(R.string.picture_saved_to);
        assertTrue(idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(saved)));
        File file = new File(ShadowToast.getTextOfLatestToast().substring(saved.length()));
        // Saved under awoo/image on external storage, named IMG_ then eight digits, an underscore,
        // six digits and an extension.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "awoo/image"), file.getParentFile());
        assertTrue(file.getName(), file.getName().matches("IMG_\\d{8}_\\d{6}\\.\\w+"));
        assertTrue(java.util.Arrays.equals(PNG, java.nio.file.Files.readAllBytes(file.toPath())));
    }

    /** Long-presses the shown picture and picks the sheet's save item. */
    private static void save(ImagePreviewActivity preview) {
        // The long press goes to the image view's parent, the preview page, and must be handled.
        View page = (View) preview.findViewById(R.id.image_view).getParent();
        assertTrue(page.performLongClick());
        // The save item is found by its text in the sheet the long press opened.
        View item = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), preview.getString(R.string.save_local));
        item.performClick();
    }

    @Test
    public void shareCardCarriesTheDownloadQrCodeAndTheInviteCode() throws Exception {
        newAccount("13900000701", "secret1", "Quinn");
        signIn("13900000701", "secret1");
        InviteFriendActivity invite = open(InviteFriendActivity.class, new Intent()).get();
        idle(100);
        // The invite button builds the share card; its private shareImageView field is read
        // through reflection to check it.
        invite.findViewById(R.id.btn_wechat_invite).performClick();
        java.lang.reflect.Field f = InviteFriendActivity.class.getDeclaredField("shareImageView");
        f.setAccessible(true);
        ShareAppView card = (ShareAppView) f.get(invite);
        // A measured width above zero shows the card was laid out before being turned into an
        // image.
        assertTrue(card.getMeasuredWidth() > 0);
        assertEquals(UserManager.getCurrentUser().getInviteCode(), ((TextView) card.findViewById(R.id.tv_invite_code)).getText().toString());

        // The QR image is taken from the rounded image view's drawable and copied into an int
        // pixel array for ZXing.
        Bitmap qr = ((RoundedDrawable) ((RoundedImageView) card.findViewById(R.id.iv_qr_code)).getDrawable()).getSourceBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // PURE_BARCODE tells ZXing the image holds only the code, with no other content around it.
        String text = new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
        // The code must carry the download URL from the app config.
        assertEquals(AppConfig.getInstance().getConfig().android_down_url, text);
    }

    @Test
    public void messageWhileAwayIsNotifiedUntilTheChatListIsShown() {
        Db.User me = newAccount("13900000702", "secret1", "Rae");
        Db.User peer = newAccount("13900000703", "secret1", "Sol");
        // The peer's IM token is registered with the server's token table so the second client can
        // connect as the peer.
        peer.imToken = "im-" + peer.id;
        server.db.imTokens.put(peer.imToken, peer.id);
        signIn("13900000702", "secret1");
        // The main screen connects to IM; once connected it is paused and stopped, as when the
        // user leaves the app.
        ActivityController<MainActivity> main = open(MainActivity.class, new Intent().putExtra("MainTabPosition", 2));
        assertTrue(idleUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED));
        main.pause().stop();

        RongIMClient peerClient = RongIMClient.newClient();
        peerClient.connectClient(peer.imToken, null);
        assertTrue(idleUntil(() -> peerClient.getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED));
        // The peer sends me a private text message while my main screen is stopped.
        peerClient.sendMessage(Message.obtain(me.id, Conversation.ConversationType.PRIVATE, TextMessage.obtain("are you there")), null, null, null);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(idleUntil(() -> Shadows.shadowOf(nm).size() == 1));
        Notification n = Shadows.shadowOf(nm).getAllNotifications().get(0);
        assertEquals("are you there", Shadows.shadowOf(n).getContentText().toString());
        // The notification must name a channel that exists in the notification manager.
        assertTrue("Android 8+ drops a notification without a channel", n.getChannelId() != null && nm.getNotificationChannel(n.getChannelId()) != null);
        Intent tap = Shadows.shadowOf(n.contentIntent).getSavedIntent();
        // Tapping the notification must open a screen of this app.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), tap.getComponent().getPackageName());

        // Resuming the screen and tapping tab bar child 4, the chat list, must clear the
        // notification.
        main.start().resume();
        ((ViewGroup) main.get().findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        assertTrue(idleUntil(() -> Shadows.shadowOf(nm).size() == 0));
        peerClient.logout();
    }

    @Test
    public void webPageOffersRetryAfterAnErrorAndBackWalksItsLinks() {
        String policy = server.baseUrl() + "/info/privacy_policy.html", agreement = server.baseUrl() + "/info/user_agreement.html";
        WebViewActivity page = open(WebViewActivity.class, new Intent().putExtra("Title", "Policy").putExtra("Url", policy)).get();
        WebView web = ((CommonWebView) page.findViewById(R.id.common_web_view)).getWebView();
        ShadowWebView shadow = Shadows.shadowOf(web);
        // A host lookup error is reported and then loading reaches 100; the web view must be
        // hidden at that point.
        shadow.getWebViewClient().onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "offline", policy);
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, web.getVisibility());
        // Retry followed by a load to 100 shows the web view again and hides the retry view.
        page.findViewById(R.id.retryView).performClick();
        shadow.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.retryView).getVisibility());

        // A link is taken over by the page and loaded in the same web view.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, agreement));
        assertEquals(agreement, shadow.getLastLoadedUrl());
        shadow.pushEntryToHistory(policy);   // the pages the engine has shown
        shadow.pushEntryToHistory(agreement);
        // With two pages in history, the first back goes back one page and leaves the screen open;
        // the second closes it.
        back(page);
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        back(page);
        assertTrue(page.isFinishing());
    }

    /**
     * Sends a full key press, down then up, as a hardware back key does.
     */
    private static void back(android.app.Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
