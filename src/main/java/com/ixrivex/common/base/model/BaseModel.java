package com.ixrivex.common.base.model;

import app.mvp.component.ComponentCache;

/**
 * A model that reaches the app's services through the component cache it is given.
 */
public class BaseModel implements BaseModel2 {
    protected ComponentCache componentCache;

    public BaseModel(ComponentCache componentCache) {
        this.componentCache = componentCache;
    }

    @Override
    public void onDestroy() {
        componentCache = null;
    }
}
