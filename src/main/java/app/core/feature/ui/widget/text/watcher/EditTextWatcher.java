package app.core.feature.ui.widget.text.watcher;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * TextWatcher bound to one EditText (reachable as editText), with empty before/on-change hooks.
 */
public abstract class EditTextWatcher implements TextWatcher {
    protected final EditText editText;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
