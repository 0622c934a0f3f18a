package com.ixrivex.android.module.call.interfaces;

/**
 * Host of the add-songs page (MusicPlayListDialogFragment).
 */
public interface OnPlayListEditFragmentListener {
    /** Go back to the play list. */
    void onClickBack();
}
