/*
 * A shared, stateless map step that turns a user voice-card response into a new VoiceInfo. Pitch
 * and character are copied from the response data, while the nickname, match and voice URL come
 * from the user nested inside it.
 */
package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.UserVoiceInfo;
import com.ixrivex.android.model.bean.VoiceInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;

import app.util.ResponseChecker;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

final class UserVoiceInfoMapper<T, R> implements Function<ApiResp<UserVoiceInfo>, VoiceInfo> {
    public static final UserVoiceInfoMapper INSTANCE = new UserVoiceInfoMapper();

    UserVoiceInfoMapper() {
    }

    @NotNull
    public final VoiceInfo apply(@NotNull ApiResp<UserVoiceInfo> it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        ResponseChecker.checkDataNotEmpty(it);
        UserVoiceInfo data = (UserVoiceInfo) it.data;
        VoiceInfo voiceInfo = new VoiceInfo();
        // If the data is null after the checker runs, this throws with the name data instead of
        // failing later on a method call.
        Intrinsics.checkExpressionValueIsNotNull((Object) data, "data");
        voiceInfo.setPitch(data.getVoicePitch());
        voiceInfo.setCharacter(data.getXinzuoCharacter());
        PersonInfo userInfo = data.getUser();
        // When there is no nested user, the three user fields keep whatever a new VoiceInfo holds,
        // and the result is still emitted.
        if (userInfo != null) {
            voiceInfo.setVoicenick(userInfo.getVoicenick());
            voiceInfo.setMatch(userInfo.getMymatch());
            voiceInfo.setVoiceUrl(userInfo.getVoiceUrl());
        }
        return voiceInfo;
    }
}
