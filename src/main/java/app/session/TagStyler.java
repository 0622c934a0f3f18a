/*
 * Styles person tags and picks colours and drawables for audio items. setTag and setBorderTag both
 * go through bindTag, which chooses between an official badge, an age badge coloured by sex, and
 * an unknown badge, using isOfficial for the first. The three index lookups map any index outside
 * their table to the first entry. getDisplayNick decides whether the current user appears by their
 * own nick or a talk's mask nick.
 */
package app.session;

import android.view.View;
import android.widget.TextView;

import com.ixrivex.android.model.http.talk.bean.TalkInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.awoo.R;

import app.im.chat.ChatNavigator;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;

public class TagStyler {
    private static final int[] DIALECT_COLORS = {
            R.color.colorAccent,
            R.color.audio_dialect_color1,
            R.color.audio_dialect_color2,
            R.color.audio_dialect_color3,
            R.color.audio_dialect_color4};

    private static final int[] AUDIO_BG_RES = {
            R.drawable.audio_item_bg,
            R.drawable.audio_item_bg1,
            R.drawable.audio_item_bg2,
            R.drawable.audio_item_bg3,
            R.drawable.audio_item_bg4};

    private static final int[] AUDIO_SHADOW_RES = {
            R.drawable.ic_audio_shadow,
            R.drawable.ic_audio_shadow1,
            R.drawable.ic_audio_shadow2,
            R.drawable.ic_audio_shadow3,
            R.drawable.ic_audio_shadow4};

    /**
     * Same as setBorderTag except for the border flag passed to bindTag.
     */
    public static void setTag(TextView view, PersonInfo person) {
        bindTag(view, person, false);
    }

    public static void setOwnerTag(TextView view, String ownerId, String currentUserId) {
        // Shown only when ownerId is non-null and equal to currentUserId; a null ownerId or a
        // different id hides the view.
        if (ownerId != null && ownerId.equals(currentUserId)) {
            view.setText(R.string.tag_owner);
            ViewUtils.setBackgroundFill(view, ResourceUtils.getColor(R.color.color_green_2));
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setBorderTag(TextView view, PersonInfo person) {
        bindTag(view, person, true);
    }

    public static void hideTagAlt(TextView view, String alt) {
        view.setVisibility(View.GONE);
    }

    public static void hideTag(TextView view, String alt) {
        view.setVisibility(View.GONE);
    }

    public static void setNameText(TextView view, PersonInfo person) {

        // Text comes from TextFormatter.voiceNickOrUnknown, so a fallback is applied there rather
        // than here.
        view.setText(TextFormatter.INSTANCE.voiceNickOrUnknown(person));
    }

    public static int getDialectColor(int index) {
        // Index 0 and anything out of range both give entry 0: index 3 gives audio_dialect_color3,
        // while -1 or 7 give colorAccent.
        if (index <= 0 || index > DIALECT_COLORS.length - 1) {
            index = 0;
        }
        return ResourceUtils.getColor(DIALECT_COLORS[index]);
    }

    public static int getAudioBgRes(int index) {
        // Same clamping as getDialectColor: 4 gives audio_item_bg4, 5 falls back to audio_item_bg.
        if (index <= 0 || index > AUDIO_BG_RES.length - 1) {
            index = 0;
        }
        return AUDIO_BG_RES[index];
    }

    public static int getShadowRes(int index) {
        // Same clamping as getDialectColor, over the shadow drawables.
        if (index <= 0 || index > AUDIO_SHADOW_RES.length - 1) {
            index = 0;
        }
        return AUDIO_SHADOW_RES[index];
    }

    public static void bindTag(TextView view, PersonInfo person, boolean border) {
        int bgRes;

        // The official check comes first, so an official account shows the official badge even
        // when it has an age.
        if (isOfficial(person)) {
            bgRes = R.drawable.tag_offical_bg;
            view.setText(R.string.official);
        } else if (person != null && person.getAge() >= 0) {
            // Age 0 still counts as known; sex 1 picks the male background and every other value
            // the female one.
            bgRes = person.getSex() == 1
                    ? R.drawable.tag_male_bg
                    : R.drawable.tag_female_bg;
            view.setText(ResourceUtils.formatString(R.string.age_param, person.getAge()));
        } else {
            // Reached for a null person or a negative age.
            bgRes = R.drawable.tag_voice_unidentified_bg;
            view.setText(R.string.unknown);
        }
        view.setBackgroundResource(bgRes);
    }

    public static String getDisplayNick(TalkInfo talk) {
        // The mask nick is used only for an anonymous flash-chat talk; otherwise the current
        // user's nick, or EMPTY_USER's when logged out.
        return talk == null || !talk.isFlashChat() ? UserManager.getUserOrEmpty().getNick() :
                !talk.isAnonymous() ? UserManager.getUserOrEmpty().getNick() : talk.getMasknick();
    }

    /**
     * 官方账号
     */
    public static boolean isOfficial(PersonInfo person) {
        // True for an alias that ChatNavigator.isAntiFraudMessage accepts or for a person whose
        // type is 4; null is never official.
        return person != null && (ChatNavigator.isAntiFraudMessage(person.getAlias())
                || 4 == person.getType());
    }
}
