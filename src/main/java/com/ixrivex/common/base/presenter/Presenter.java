/*
 * Minimal presenter contract: one start hook and one destroy hook.
 */
package com.ixrivex.common.base.presenter;

public interface Presenter {
    void onDestroy();
    void onStart();
}
