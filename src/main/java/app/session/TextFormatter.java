package app.session;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.StringUtils;
import com.ixrivex.android.model.http.talk.bean.TalkDetail;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.awoo.R;

import app.argument.CommonUtilsKt;
import app.util2.DateUtils;
import app.util2.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Text-formatting helpers for counts, durations and user display names.
 */
public final class TextFormatter {

    /**
     * Stateless; all callers share this instance.
     */
    public static final TextFormatter INSTANCE = new TextFormatter();

    private TextFormatter() {}

    // ── Placeholder strings (i18n) ───────────────────────────────────────────

    @NotNull
    public final String getMaskSomeoneName() {
        String string = ResourceUtils.getString2(R.string.mask_someone);
        Intrinsics.checkExpressionValueIsNotNull(string, "ResUtils.getString(R.string.mask_someone)");
        return string;
    }

    @NotNull
    public final String getSomeoneName() {
        String string = ResourceUtils.getString2(R.string.someone);
        Intrinsics.checkExpressionValueIsNotNull(string, "ResUtils.getString(R.string.someone)");
        return string;
    }

    @NotNull
    public final String getUnknownVoiceName() {
        String string = ResourceUtils.getString2(R.string.unknown_voice);
        Intrinsics.checkExpressionValueIsNotNull(string, "ResUtils.getString(R.string.unknown_voice)");
        return string;
    }

    // ── Numeric formatters ───────────────────────────────────────────────────

    /**
     * Formats a count as "1.0K" / "1.0W" with automatic unit selection.
     */
    @SuppressLint({"DefaultLocale"})
    @Nullable
    public final String formatCount(int count) {
        // Checks the largest unit first. Float rounding can carry over: 9999 gives "10.0K" and
        // 99999 gives "10.0W". 12345 gives "1.2W", 999 stays "999", and negative values are
        // returned unchanged.
        if (count >= 10000) {
            return CommonUtilsKt.formatWithUsLocale(StringCompanionObject.INSTANCE, "%.1fW", Float.valueOf(((float) count) / 10000.0f));
        }
        if (count >= 1000) {
            return CommonUtilsKt.formatWithUsLocale(StringCompanionObject.INSTANCE, "%.1fK", Float.valueOf(((float) count) / 1000.0f));
        }
        return String.valueOf(count);
    }

    /**
     * Formats a count >= 100000 as "1.0W" (10w+ threshold).
     */
    @Nullable
    public final String formatWan(int count) {
        // The threshold is 100,000 but the divisor is 10,000, so results start at "10.0W": 123456
        // gives "12.3W", while 99999 gives "99999".
        if (count >= 100_000) {
            Locale locale = Locale.US;
            Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.US");
            Object[] objArr = {Float.valueOf(((float) count) / 10000.0f)};
            String format = String.format(locale, "%.1fW", Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(locale, format, *args)");
            return format;
        }
        return String.valueOf(count);
    }

    /**
     * Wraps text in hash characters: "text" → "#text#".
     */
    @Nullable
    public final String wrapHash(@NotNull String text) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        Object[] objArr = {text};
        // Uses the default locale, which does not affect a plain %s.
        String format = String.format("#%s#", Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        return format;
    }

    @Nullable
    public final String formatSeconds(int millis) {
        // Takes milliseconds and truncates: 1999 gives "1s".
        return CommonUtilsKt.formatWithUsLocale(StringCompanionObject.INSTANCE, "%ss", Integer.valueOf(millis / 1000));
    }

    @Nullable
    public final String formatDurationMs(long millis) {
        // The sub-second remainder is dropped.
        return formatMinSec(millis / 1000L);
    }

    @Nullable
    public final String formatMinSec(long seconds) {
        // Minutes are not capped at 59: 3725 seconds gives "62:05".
        long minutes = seconds / 60L;
        long sec = seconds % 60L;
        Locale locale = Locale.US;
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.US");
        Object[] objArr = {Long.valueOf(minutes), Long.valueOf(sec)};
        String format = String.format(locale, "%02d:%02d", Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(locale, format, *args)");
        return format;
    }

    /**
     * @param millis duration in milliseconds
     * @return the duration as seconds below one minute, otherwise as minutes and seconds
     */
    @Nullable
    public final String formatDurationText(long millis) {
        // Below one minute, including zero, only seconds are shown: 59999 gives 59 s, and 61000
        // gives 1 min 1 s.
        long seconds = (millis / 1000L) % 60;
        long minutes = (millis / 1000L) / 60;
        return minutes <= 0
                ? ResourceUtils.formatString(R.string.second_param, new Object[]{seconds})
                : ResourceUtils.formatString(R.string.minute_second_param, Long.valueOf(minutes), Long.valueOf(seconds));
    }

    @Nullable
    public final String formatSecondsCompact(int seconds) {
        return DateUtils.formatSeconds(seconds);
    }

    @Nullable
    public final String orSomeone(@Nullable String name) {
        return StringUtils.isEmpty(name) ? getSomeoneName() : name;
    }

    @Nullable
    public final String formatSecondsShort(int seconds) {
        // Unlike formatSeconds, the value is taken as seconds with no division.
        return CommonUtilsKt.formatWithUsLocale(StringCompanionObject.INSTANCE, "%ss", Integer.valueOf(seconds));
    }

    // ── PersonInfo display helpers (fall back to a placeholder) ─

    /**
     * Returns the voice-nick of the given {@link PersonInfo},
     * or a "unknown voice" placeholder if the voicenick is absent.
     */
    @Nullable
    public final String voiceNickOrUnknown(@Nullable PersonInfo personInfo) {
        return (personInfo == null || StringUtils.isEmpty(personInfo.getVoicenick()))
                ? getUnknownVoiceName() : personInfo.getVoicenick();
    }

    /**
     * Returns "voiceNick.#pitchId" format string.
     */
    @Nullable
    public final String voiceNickWithPitch(@Nullable PersonInfo personInfo, @Nullable String pitchId) {
        // Nick "Echo" with pitch "12" gives "Echo.#12". An empty pitch gives the nick, a dot and
        // the masked placeholder.
        String voice = (personInfo == null || StringUtils.isEmpty(personInfo.getVoicenick()))
                ? getUnknownVoiceName() : personInfo.getVoicenick();
        return voice + "." + withHashPrefix(pitchId);
    }

    /**
     * Prefixes '#' to the text unless it already has one; empty text gives the masked placeholder.
     */
    @Nullable
    public final String withHashPrefix(@Nullable String text) {
        // Null and empty text both give the masked placeholder.
        if (StringUtils.isEmpty(text)) {
            return getMaskSomeoneName();
        }
        if (text == null)
            Intrinsics.throwNpe();

        if (text.startsWith("#")) {
            return text;
        }
        Object[] objArr = {text};
        return String.format("#%s", Arrays.copyOf(objArr, objArr.length));
    }

    /**
     * Appends the "me" label to the name when {@code info} is the current user.
     *
     * @param forceRemark if true, keep {@code defaultName}; otherwise use the remark or nick of {@code info}
     * @param defaultName display name to use if info is null or forceRemark is true
     * @param info user info to inspect
     */
    @Nullable
    public final String displayName(boolean forceRemark, @Nullable String defaultName, @Nullable PersonInfo info) {
        // forceRemark keeps defaultName even when info is present. For the current user the
        // localized "me" is appended, giving "<name> (<me>)".
        if (info == null) {
            return defaultName;
        }
        String name = forceRemark ? defaultName : info.getRemarkOrNick();
        if (UserManager.isCurrentUser(info.getId())) {
            Object[] objArr = {name, ResourceUtils.getString2(R.string.me)};
            name = String.format("%s (%s)", Arrays.copyOf(objArr, objArr.length));
            Intrinsics.checkExpressionValueIsNotNull(name, "java.lang.String.format(format, *args)");
        }
        return name;
    }

    /**
     * Returns the {@code "me"} string resource for the current user, the current user's nick
     * when a normal chat with {@code userId} exists, otherwise {@code defaultName}.
     */
    @Nullable
    public final String displayNameFor(@Nullable String defaultName, @Nullable String userId) {
        // The current-user check comes first, so one's own id yields "me" even when a chat exists.
        if (UserManager.isCurrentUser(userId)) {
            return ResourceUtils.getString2(R.string.me);
        }
        String alias;
        if (TalkSessionManager.getInstance().hasNormalChat(userId)) {
            PersonInfo userOrEmpty = UserManager.getUserOrEmpty();
            Intrinsics.checkExpressionValueIsNotNull(userOrEmpty, "UserManager.getUserOrEmpty()");
            alias = userOrEmpty.getNick();
        } else {
            alias = defaultName;
        }
        return alias;
    }

    /**
     * Returns the pitchid of {@link PersonInfo} or a "unknown voice" placeholder if absent.
     */
    @Nullable
    public final String pitchIdOrUnknown(@Nullable PersonInfo personInfo) {
        return (personInfo == null || StringUtils.isEmpty(personInfo.getPitchid()))
                ? getUnknownVoiceName() : personInfo.getPitchid();
    }

    /**
     * Replaces the remark/nick with "me" string resource when viewing
     * the current user's own profile.
     *
     * @param forceRemark if true, keep {@code defaultName}; otherwise use the remark or nick of {@code info}
     * @param defaultName display name to use if info is null or forceRemark is true
     * @param info user info to inspect
     */
    @Nullable
    public final String displayNameOrMe(boolean forceRemark, @Nullable String defaultName, @Nullable PersonInfo info) {
        if (info == null) {
            return defaultName;
        }
        // The current user gets "me" regardless of forceRemark.
        if (UserManager.isCurrentUser(info.getId())) {
            return ResourceUtils.getString2(R.string.me);
        }
        return forceRemark ? defaultName : info.getRemarkOrNick();
    }

    /**
     * Resolves the display name for a viewed profile by checking an active chat session.
     * If a chat session exists for the viewed user, uses the session's user info.
     */
    @Nullable
    public final String displayNameFromTalk(@Nullable PersonInfo personInfo) {
        // Returns null, not a placeholder, when no normal chat exists; a null personInfo looks up
        // a null alias. The chat user's remark wins over personInfo's, and the placeholder is used
        // only when neither has a name.
        TalkDetail normalChat = TalkSessionManager.getInstance()
                .findNormalChat(personInfo != null ? personInfo.getAlias() : null);
        if (normalChat == null) {
            return null;
        }
        String remarkOrNick = normalChat.getBuinfo() != null
                ? normalChat.getBuinfo().getRemarkOrNick()
                : null;
        if (remarkOrNick == null) {
            remarkOrNick = personInfo != null ? personInfo.getRemarkOrNick() : null;
        }
        return remarkOrNick == null ? getSomeoneName() : remarkOrNick;
    }

    // Does nothing.
    public static void warmUp() {
    }
}
