package app.core.main.ui.chat.emoticon.text.mention;

import android.widget.TextView;

import lib.input.watcher.TextChangeListener;

/**
 * The text-change listener used until another is set; it does nothing.
 */
public class DefaultTextChangeListener implements TextChangeListener {
    @Override
    public void onTextChanged(TextView view, CharSequence text, int start, int lengthBefore, int lengthAfter) {
    }
}
