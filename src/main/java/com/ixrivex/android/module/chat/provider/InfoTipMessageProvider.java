package com.ixrivex.android.module.chat.provider;

/**
 * Base info item with its own view type; binding is unchanged.
 */
public class InfoTipMessageProvider extends BaseInfoMessageProvider {


    @Override
    public int viewType() {
        return 3;
    }

}
