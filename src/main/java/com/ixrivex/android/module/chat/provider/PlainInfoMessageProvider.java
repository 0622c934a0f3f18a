/*
 * Info item identical to BaseInfoMessageProvider except that it uses view type 8.
 */
package com.ixrivex.android.module.chat.provider;

public class PlainInfoMessageProvider extends BaseInfoMessageProvider {


    @Override
    public int viewType() {
        return 8;
    }
}
