/*
 * Shows voice call prices and picks default avatar drawables. A price comes from the PersonInfo's
 * voice call gold, or from the app default when the person is null. It is then written into a
 * TextView or formatted as a String, and a price of zero or below shows the free text. The avatar
 * helpers share one array of drawable ids.
 */
package app.match.widget;

import android.widget.TextView;

import com.ixrivex.android.app.AppConstants;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

import com.ixrivex.common.widget.span.SpanBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Random;

public final class CallPriceHelper {

    public static final CallPriceHelper INSTANCE = new CallPriceHelper();

    @NotNull
    private static final int[] defaultAvatarIds = new int[]{ R.drawable.ic_user_def_bg };
    private CallPriceHelper() {
    }

    /**
     * Picks a uniformly random entry using a new Random on each call. With the single id in the
     * array, it always returns that id.
     */
    public static int randomDefaultAvatar() {
        return defaultAvatarIds[new Random().nextInt(defaultAvatarIds.length)];
    }

    // clamps the index into the range of the default avatars
    public static int getAvatarResource(int index) {
        // With the one-element array, index -3, 0 and 7 all map to position 0.
        int avatarIndex = index < 0 ? 0 : (index >= defaultAvatarIds.length ? defaultAvatarIds.length - 1 : index);
        return defaultAvatarIds[avatarIndex];
    }

    public static void bindCallPrice(@Nullable TextView textView, @Nullable PersonInfo personInfo) {
        bindPriceText(textView, getCallPrice(personInfo));
    }

    public static void bindPriceText(@Nullable TextView textView, int callPrice) {
        if (textView == null) {
            return;
        }
        // A positive price becomes the number followed by the per-minute text in white, for
        // example 30 then that suffix.
        if (callPrice > 0) {
            textView.setText(new SpanBuilder(String.valueOf(callPrice))
                    .appendWithSpan(ResourceUtils.getString2(R.string.per_min),
                            ResourceUtils.getForegroundColorSpan(R.color.white))
            );
        } else {
            textView.setText(R.string.price_free);
        }
    }

    public static int getCallPrice(@Nullable PersonInfo personInfo) {
        return personInfo != null ? personInfo.getVoiceCallGold() : AppConstants.defaultVoiceCallGold;
    }

    @Nullable
    public static String formatCallPrice(@Nullable PersonInfo personInfo) {
        return formatPrice(getCallPrice(personInfo));
    }

    @Nullable
    public static String formatPrice(int price) {
        return price > 0 ? ResourceUtils.formatString(R.string.per_min_param, price) : ResourceUtils.getString2(R.string.price_free);
    }

    @NotNull
    public static int[] getDefaultAvatars() {
        return defaultAvatarIds;
    }

}
