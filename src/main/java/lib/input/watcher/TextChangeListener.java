package lib.input.watcher;

import android.widget.TextView;

/**
 * Told when a text view's text changed, with the changed range.
 */
public interface TextChangeListener {
    void onTextChanged(TextView view, CharSequence text, int start, int lengthBefore, int lengthAfter);
}
