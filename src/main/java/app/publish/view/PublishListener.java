/*
 * Callbacks for a publish screen: text changes, topic selection, photo taps, loading state, and
 * clear, back and submit actions.
 */
package app.publish.view;

import com.ixrivex.android.module.publish.bean.AudioRecordInfo;

public interface PublishListener {
    void onTextChanged(String text);

    void onTopicSelected(AudioRecordInfo audioRecordInfo);

    void onPhotoClicked();

    void setLoading(boolean isLoading);

    void onClear();

    void onBack();

    void onSubmit();
}
