/*
 * Map step in the comment publishing chain that passes the IdResp through unchanged. When an audio
 * record was attached, it first logs a publish-audio tracking event with the record's accompany
 * name; a null record logs nothing.
 */
package app.article.feed;

import com.ixrivex.android.model.bean.response.IdResp;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;

import app.util.EventTracker;

import io.reactivex.functions.Function;

public final class PublishCleanupFunction implements Function {
    private final AudioRecordInfo publishBean;

    public PublishCleanupFunction(AudioRecordInfo publishBean) {
        this.publishBean = publishBean;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        IdResp idResp = (IdResp) o;
        if (publishBean != null) {
            EventTracker.logPublishAudioEvent(publishBean.getAccompanyName());
        }
        return idResp;
    }
}
