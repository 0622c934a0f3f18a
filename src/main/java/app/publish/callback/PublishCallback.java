/*
 * Callback that receives published text content and its audio recording information.
 */
package app.publish.callback;

import com.ixrivex.android.module.publish.bean.AudioRecordInfo;

public interface PublishCallback {

    void onPublished(String content, AudioRecordInfo audioRecordInfo);
}
