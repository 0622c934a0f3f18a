/*
 * Presenter whose start and destroy hooks do nothing.
 */
package com.ixrivex.common.base.presenter;

public class EmptyPresenter implements Presenter {
    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {

    }
}
