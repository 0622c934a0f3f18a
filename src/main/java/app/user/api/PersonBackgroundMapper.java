/*
 * Fills the PersonInfo given at construction with three things read from a background response:
 * the background picture URL, the album URL list and the background voice. It then emits that same
 * object.
 */
package app.user.api;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.BackgroundPic;
import com.ixrivex.android.model.bean.BackgroundVoice;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.model.http.user.bean.UserBackgroundInfo;

import app.common.interfaces.Transformer;
import app.util2.CollectionUtils;
import app.util.ResponseChecker;

import io.reactivex.functions.Function;

import java.util.List;

public final class PersonBackgroundMapper implements Function {
    private final PersonInfo person;

    public PersonBackgroundMapper(PersonInfo personInfo) {
        this.person = personInfo;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        String bgPicUrl;
        List albumList;
        PersonInfo personInfo = this.person;
        ApiResp apiResp = (ApiResp) obj;
        ResponseChecker.checkResp(apiResp);
        Object data = apiResp.data;
        BackgroundVoice backgroundVoice = null;
        if (data != null) {
            bgPicUrl = ((UserBackgroundInfo) data).backgroundPic == null ? null : ((UserBackgroundInfo) data).backgroundPic.picUrl;
            // Each BackgroundPic in backgroundPicDbs becomes its picUrl, so the album holds URLs
            // rather than picture objects.
            albumList = CollectionUtils.map(((UserBackgroundInfo) apiResp.data).backgroundPicDbs, (Transformer<BackgroundPic, String>) pic -> pic.picUrl);
        } else {
            bgPicUrl = null;
            albumList = null;
        }
        // All three setters run even when data is null. A null response therefore clears any
        // background, album or voice the person already held instead of keeping it.
        personInfo.setBgPicUrl(bgPicUrl);
        personInfo.setAlbumList(albumList);
        Object voiceData = apiResp.data;
        if (voiceData != null) {
            // voiceData re-reads apiResp.data, so it is non-null exactly when the earlier data
            // was.
            backgroundVoice = ((UserBackgroundInfo) voiceData).backgroundVoice;
        }
        personInfo.setBgVoice(backgroundVoice);
        return personInfo;
    }
}
