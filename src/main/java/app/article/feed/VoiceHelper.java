package app.article.feed;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.CharacterInfo;
import com.ixrivex.android.model.bean.PitchInfo;
import com.ixrivex.android.model.bean.VoiceInfo;
import com.ixrivex.android.model.bean.VoicePitchInfo;
import com.ixrivex.android.model.bean.request.VoiceInfoReq;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;

import app.main.core.inject.InjectHelper;
import app.util2.ListUtils;
import app.util2.RxUtils;

import io.reactivex.Observable;

import kotlin.Metadata;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.MultipartBody;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.HashMap;
import java.util.List;

@Metadata(bv = {1, 0, 3}, d1 = {"\0>\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0014\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u00042\u0006\u0010\u0006\u001a\u00020\u0007J\u0014\u0010\b\u001a\b\u0012\u0004\u0012\u00020\u00050\u00042\u0006\u0010\u0006\u001a\u00020\u0007J\u001a\u0010\t\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u000b0\n0\u00042\u0006\u0010\f\u001a\u00020\u0005J\"\u0010\r\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00050\n0\u00042\u0006\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u0011J\u001a\u0010\u0012\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00130\n0\u00042\u0006\u0010\u0014\u001a\u00020\u0007\u00a8\u0006\u0015"}, d2 = {"Lcom/ixrivex/android/model/http/helper/VoiceHelper;", "", "()V", "getUserVoiceInfo", "Lio/reactivex/Observable;", "Lcom/ixrivex/android/model/bean/VoiceInfo;", "uid", "", "getVoiceInfo", "setVoiceInfo", "Lcom/ixrivex/android/model/bean/ApiResp;", "Lcom/ixrivex/android/model/bean/request/VoiceInfoReq;", "voiceInfo", "voiceAnalysis", "recordInfo", "Lcom/ixrivex/android/module/publish/bean/AudioRecordInfo;", "sex", "", "voicePitch", "Lcom/ixrivex/android/model/bean/VoicePitchInfo;", "path", "app_productRelease"}, k = 1, mv = {1, 1, 15})
public final class VoiceHelper {
    public static final VoiceHelper INSTANCE = new VoiceHelper();

    private VoiceHelper() {
    }

    @NotNull
    public final Observable<VoiceInfo> getVoiceInfo(@NotNull String uid) {
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        HashMap hashMap = MapsKt.hashMapOf(TuplesKt.to("ids", CollectionsKt.listOf(uid)));
        Observable observable = InjectHelper.getApi().getVoiceInfo(hashMap).map(FirstVoiceInfoMapper.INSTANCE).compose(RxUtils.rxScheduler());
        Intrinsics.checkExpressionValueIsNotNull((Object) observable, "InjectHelper.getApi()\n  \u2026se(RxUtils.rxScheduler())");
        return observable;
    }

    @NotNull
    public final Observable<ApiResp<VoicePitchInfo>> voicePitch(@NotNull String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        List<MultipartBody.Part> parts = UploadHelper.buildMultipart(new File(path));
        Observable<ApiResp<VoicePitchInfo>> observable = InjectHelper.getApi().voicePitch(parts).compose(RxUtils.rxScheduler());
        Intrinsics.checkExpressionValueIsNotNull(observable, "InjectHelper.getApi().vo\u2026se(RxUtils.rxScheduler())");
        return observable;
    }

    @NotNull
    public final Observable<ApiResp<VoiceInfo>> voiceAnalysis(@NotNull AudioRecordInfo recordInfo, int sex) {
        Intrinsics.checkParameterIsNotNull(recordInfo, "recordInfo");
        HashMap params = new HashMap();
        params.put("sex", Integer.valueOf(sex));
        // Converts the recording first, then uploads the converted file for analysis.
        Observable<ApiResp<VoiceInfo>> observable = UploadHelper.check2Mp3(ListUtils.asList(new String[]{recordInfo.localPath})).map(new AudioPathMapper(recordInfo)).flatMap(new VoiceAnalysisMapper(params)).compose(RxUtils.rxScheduler());
        Intrinsics.checkExpressionValueIsNotNull(observable, "UploadHelper.check2Mp3(L\u2026se(RxUtils.rxScheduler())");
        return observable;
    }

    @NotNull
    public final Observable<ApiResp<VoiceInfoReq>> setVoiceInfo(@NotNull VoiceInfo voiceInfo) {
        Intrinsics.checkParameterIsNotNull(voiceInfo, "voiceInfo");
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
        Observable<ApiResp<VoiceInfoReq>> observable = InjectHelper.getApi().setVoiceInfo(infoReq).map(new VoiceInfoReqResponseMapper(infoReq)).compose(RxUtils.rxScheduler());
        Intrinsics.checkExpressionValueIsNotNull((Object) observable, "InjectHelper.getApi().se\u2026se(RxUtils.rxScheduler())");
        return observable;
    }

    @NotNull
    public final Observable<VoiceInfo> getUserVoiceInfo(@NotNull String uid) {
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        Observable<VoiceInfo> observable = InjectHelper.getUserApi().getUserVoiceInfo(uid).map(UserVoiceInfoMapper.INSTANCE).compose(RxUtils.rxScheduler());
        Intrinsics.checkExpressionValueIsNotNull((Object) observable, "InjectHelper.getUserApi(\u2026se(RxUtils.rxScheduler())");
        return observable;
    }
}
