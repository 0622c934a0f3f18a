package core.shared.app.module.voice.record;

import com.ixrivex.android.module.publish.bean.AudioRecordInfo;

/**
 * What the chat panel (keyboard switching and the voice page) tells the input bar that hosts it.
 */
public interface ChatPanelCallback {

    void onKeyboardHidden(boolean cleared);

    void onSwitchReady();

    void onSwitchCleared();

    void onInputReset();

    void onRecordComplete(AudioRecordInfo audioRecordInfo);

    void onRecordEnd(AudioRecordInfo audioRecordInfo);
}
