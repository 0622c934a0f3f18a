package core.shared.app.module.chat.input;

import com.ixrivex.android.module.publish.bean.AudioRecordInfo;

/**
 * What the chat input bar asks its screen to do.
 */
public interface OnInputMenuListener {
    void onKeyboardShowing(boolean showing);

    void onGiftClicked();

    void onPhotoClicked();

    void onSendText(String content);

    void onVoiceCallClicked();

    void onSendVoice(AudioRecordInfo recordInfo);

    void onInteractUnlocked();
}
