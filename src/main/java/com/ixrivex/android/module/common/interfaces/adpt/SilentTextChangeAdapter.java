package com.ixrivex.android.module.common.interfaces.adpt;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * TextWatcher of one EditText whose text can be set from code without this watcher hearing of
 * it (setTextSilently).
 */
public abstract class SilentTextChangeAdapter implements TextWatcher {
    private final EditText editText;

    public SilentTextChangeAdapter(EditText editText) {
        this.editText = editText;
    }

    /** Sets the text with this watcher taken off the EditText meanwhile. */
    public void setTextSilently(CharSequence text) {
        editText.removeTextChangedListener(this);
        editText.setText(text);
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public abstract void afterTextChanged(Editable editable);
}
