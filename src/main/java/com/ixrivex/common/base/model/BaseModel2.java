/*
 * Model contract with a single teardown hook, which BasePresenter calls on destroy.
 */
package com.ixrivex.common.base.model;

public interface BaseModel2 {
    void onDestroy();
}
