/*
 * A TextWatcher whose three callbacks all do nothing, so attaching it to a text field leaves
 * typing unaffected.
 */
package com.ixrivex.android.module.match.view;

public final class EmptyTextWatcher implements android.text.TextWatcher {
    
    /**
     * Package-private, so only code in this package can create one.
     */
    EmptyTextWatcher() {
        super();
    }
    
    @java.lang.Override()
    public void afterTextChanged(@org.jetbrains.annotations.NotNull()
    android.text.Editable s) {
    }
    
    @java.lang.Override()
    public void beforeTextChanged(@org.jetbrains.annotations.NotNull()
    java.lang.CharSequence s, int start, int count, int after) {
    }
    
    @java.lang.Override()
    public void onTextChanged(@org.jetbrains.annotations.NotNull()
    java.lang.CharSequence s, int start, int before, int count) {
    }
}
