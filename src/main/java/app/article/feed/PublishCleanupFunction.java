package app.article.feed;

import com.ixrivex.android.model.bean.response.IdResp;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;

import app.util.EventTracker;

import g.a.x0.o_2;

/**
 * Passes the IdResp through unchanged. It logs a publish event with the accompaniment name only
 * when an audio record was given, so text-only comments pass null.
 */
public final class PublishCleanupFunction implements o_2 {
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
