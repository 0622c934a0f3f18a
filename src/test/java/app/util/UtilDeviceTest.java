/*
 * Checks small device and utility helpers under Robolectric: QR bitmap colours and the null result
 * for empty input, dp-to-pixel scaling, which ResponseChecker methods throw which exception, and
 * the fallbacks for device id and channel.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.Settings;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.exception.ApiException;
import app.exception.MessageException;
import app.exception.NoDataException;
import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.Resp;

/** QR encoding, dp to pixels, response checks, device id and channel fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class UtilDeviceTest {

    @Test
    public void qrCodeColoursAndEmptyContent() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Bitmap b = QrCodeUtils.builder("https://awoo.example/u/1").setSize(200)
                .setForegroundColor(Color.RED).setBackgroundColor(Color.TRANSPARENT).into(view);
        assertEquals(200, b.getWidth());
        // margin 0, 25 modules of 8 px: finder corners at (0,0) and (199,0), its light ring at module (1,1)
        assertEquals(Color.RED, b.getPixel(0, 0));
        assertEquals(Color.RED, b.getPixel(199, 0));
        // 12 / 8 gives module 1 on both axes, a light module, so this pixel takes the transparent
        // background colour.
        assertEquals(Color.TRANSPARENT, b.getPixel(12, 12));
        // Empty or null content yields null instead of a bitmap.
        assertNull(QrCodeUtils.encodeDefault(""));
        assertNull(QrCodeUtils.encodeSized(null, 10, 10));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void dpToPxScalesByTheScreenDensity() {
        // xhdpi has a density of 2, so 30 dp becomes 60 px.
        assertEquals(60, BitmapUtils.dpToPx(RuntimeEnvironment.getApplication(), 30));
    }

    @Test
    public void responseChecks() {
        // checkCode lets code 11 through without throwing, while checkResp rejects the same
        // response with ApiException.
        ResponseChecker.checkCode(resp(11, "x"));
        expect(ApiException.class, () -> ResponseChecker.checkResp(resp(11, "x")));
        // An empty list with code 0 fails checkData with MessageException but passes
        // checkNotNullData, which accepts a non-null empty list.
        expect(MessageException.class, () -> ResponseChecker.checkData(resp(0, new ArrayList<>()), "m"));
        // Null data fails checkCollectionData, and the one-element list on the next line passes.
        expect(NoDataException.class, () -> ResponseChecker.checkCollectionData(resp(0, null)));
        ResponseChecker.checkCollectionData(resp(0, Collections.singletonList(1)));
        ResponseChecker.checkNotNullData(resp(0, new ArrayList<>()), "m");
    }

    @Test
    public void deviceIdAndChannelFallbacks() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", DeviceIdProvider.getDeviceId());
        // An empty ANDROID_ID forces the fallback: the generated id is 36 characters long, and a
        // second call returns the same value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "");
        String id = DeviceIdProvider.getDeviceId();
        assertEquals(36, id.length());
        assertEquals(id, DeviceIdProvider.getDeviceId());
        assertEquals("offical", ChannelHelper.getChannel());
    }

    /**
     * Builds a response with only the code and data set; every other Resp field keeps its default.
     */
    private static ApiResp<Object> resp(int code, Object data) {
        ApiResp<Object> r = new ApiResp<>();
        r.resp = new Resp();
        r.resp.code = code;
        r.data = data;
        return r;
    }

    /**
     * Passes only when r throws a RuntimeException of exactly the given class; a subclass fails
     * the equality check, and fail's AssertionError is an Error, so the catch does not swallow it.
     */
    private static void expect(Class<? extends Exception> type, Runnable r) {
        try {
            r.run();
            fail("expected " + type.getSimpleName());
        } catch (RuntimeException e) {
            assertEquals(type, e.getClass());
        }
    }
}
