package ui.emoticon.listener;

/**
 * Told when the emoji panel produced an emoticon (or its delete key).
 */
public interface EmoticonListener {
    void onEmoticonAction(Object emoticon, int actionType, boolean isDelBtn);
}
