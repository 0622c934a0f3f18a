package app.base.common.callback.listener;

/**
 * Told, with the text, when the user asks to search (the keyboard's search action).
 */
public interface OnSearchListener {
    void onSearch(String text);
}
