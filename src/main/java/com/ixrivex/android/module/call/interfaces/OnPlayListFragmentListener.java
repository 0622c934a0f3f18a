package com.ixrivex.android.module.call.interfaces;

/**
 * Host of the play list page (MusicPlayListDialogFragment).
 */
public interface OnPlayListFragmentListener {
    /** Open the page that adds songs. */
    void onClickAdd();

    /** Close the play list. */
    void onClickClose();
}
