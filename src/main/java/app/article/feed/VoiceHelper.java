/*
 * A singleton that builds Observables for voice-profile features: fetching voice info by id, pitch
 * analysis of a file, convert-then-analyse of a recording, saving voice settings and reading a
 * user's voice card. Each method checks its argument, calls an API obtained from ServiceLocator,
 * maps the result with one of the mapper classes in this package and applies
 * RxUtils.mainThreadTransformer. The class holds no field other than INSTANCE.
 */
package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.CharacterInfo;
import com.ixrivex.android.model.bean.PitchInfo;
import com.ixrivex.android.model.bean.VoiceInfo;
import com.ixrivex.android.model.bean.VoicePitchInfo;
import com.ixrivex.android.model.bean.request.VoiceInfoReq;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;

import app.network.ServiceLocator;
import app.util2.ListUtils;
import app.util2.RxUtils;

import io.reactivex.Observable;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public final class VoiceHelper {
    /**
     * This is the single shared instance; the constructor is private.
     */
    public static final VoiceHelper INSTANCE = new VoiceHelper();

    private VoiceHelper() {
    }

    @NotNull
    public final Observable<VoiceInfo> getVoiceInfo(@NotNull String uid) {
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        // The request map holds one key, ids, mapped to a single-item list containing uid.
        HashMap hashMap = MapsKt.hashMapOf(TuplesKt.to("ids", CollectionsKt.listOf(uid)));
        // FirstVoiceInfoMapper keeps only the first entry of the returned list.
        Observable observable = ServiceLocator.getApiService().getVoicePersonList(hashMap).map(FirstVoiceInfoMapper.INSTANCE).compose(RxUtils.mainThreadTransformer());
        // This asserts that the chain is not null. The message string is used only in the error
        // thrown when it is.
        Intrinsics.checkExpressionValueIsNotNull((Object) observable, "InjectHelper.getApi()\n  \u2026se(RxUtils.rxScheduler())");
        return observable;
    }

    @NotNull
    public final Observable<ApiResp<VoicePitchInfo>> voicePitch(@NotNull String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        // The file at path is wrapped and sent as it is, with no audio conversion, unlike in
        // voiceAnalysis.
        List<MultipartBody.Part> parts = MediaUploader.buildMultipart(new File(path));
        Observable<ApiResp<VoicePitchInfo>> observable = ServiceLocator.getApiService().analyzeVoicePitch(parts).compose(RxUtils.mainThreadTransformer());
        Intrinsics.checkExpressionValueIsNotNull(observable, "InjectHelper.getApi().vo\u2026se(RxUtils.rxScheduler())");
        return observable;
    }

    @NotNull
    public final Observable<ApiResp<VoiceInfo>> voiceAnalysis(@NotNull AudioRecordInfo recordInfo, int sex) {
        Intrinsics.checkParameterIsNotNull(recordInfo, "recordInfo");
        HashMap params = new HashMap();
        // The sex value is boxed into the form map, which VoiceAnalysisMapper sends with the
        // upload.
        params.put("sex", Integer.valueOf(sex));
        // Converts the recording first, then uploads the converted file for analysis.
        Observable<ApiResp<VoiceInfo>> observable = MediaUploader.convertAudio(ListUtils.newArrayList(new String[]{recordInfo.localPath})).map(new AudioPathMapper(recordInfo)).flatMap(new VoiceAnalysisMapper(params)).compose(RxUtils.mainThreadTransformer());
        Intrinsics.checkExpressionValueIsNotNull(observable, "UploadHelper.check2Mp3(L\u2026se(RxUtils.rxScheduler())");
        return observable;
    }

    @NotNull
    public final Observable<ApiResp<VoiceInfoReq>> setVoiceInfo(@NotNull VoiceInfo voiceInfo) {
        Intrinsics.checkParameterIsNotNull(voiceInfo, "voiceInfo");
        // Character and pitch may be null on voiceInfo. Each null one leaves its string id null
        // and its numeric id 0 in the request.
        final VoiceInfoReq infoReq = new VoiceInfoReq();
        CharacterInfo character = voiceInfo.getCharacter();
        infoReq.xid = character != null ? character.getXid() : null;
        PitchInfo pitch = voiceInfo.getPitch();
        infoReq.pitchid = pitch != null ? pitch.getPitchid() : null;
        infoReq.voicenick = voiceInfo.getVoicenick();
        infoReq.mymatch = voiceInfo.getMatch();
        infoReq.voiceUrl = voiceInfo.getVoiceUrl();
        infoReq.voiceContent = voiceInfo.getVoiceContent();
        CharacterInfo character2 = voiceInfo.getCharacter();
        infoReq.xinzuoCharacterId = character2 != null ? character2.getId() : 0;
        PitchInfo pitch2 = voiceInfo.getPitch();
        infoReq.voicePitchId = pitch2 != null ? pitch2.getId() : 0;
        // VoiceInfoReqResponseMapper puts the sent request back in as the response data, so
        // subscribers receive what was saved.
        Observable<ApiResp<VoiceInfoReq>> observable = ServiceLocator.getApiService().setVoiceInfo(infoReq).map(new VoiceInfoReqResponseMapper(infoReq)).compose(RxUtils.mainThreadTransformer());
        Intrinsics.checkExpressionValueIsNotNull((Object) observable, "InjectHelper.getApi().se\u2026se(RxUtils.rxScheduler())");
        return observable;
    }

    @NotNull
    public final Observable<VoiceInfo> getUserVoiceInfo(@NotNull String uid) {
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        // This uses the user API rather than the general one. UserVoiceInfoMapper builds a fresh
        // VoiceInfo from the returned card.
        Observable<VoiceInfo> observable = ServiceLocator.getUserApi().getVoiceCard(uid).map(UserVoiceInfoMapper.INSTANCE).compose(RxUtils.mainThreadTransformer());
        Intrinsics.checkExpressionValueIsNotNull((Object) observable, "InjectHelper.getUserApi(\u2026se(RxUtils.rxScheduler())");
        return observable;
    }
}
