/*
 * Lets MMKV load its native library through ReLinker, using the application context from
 * Utils.getApp(); AppInitializer passes INSTANCE to MMKV.initialize.
 */
package com.ixrivex.android.app;

import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;

import io.rong.imlib.relinker.ReLinker;

final class ReLinkerLibLoader implements MMKV.LibLoader {
    public static final ReLinkerLibLoader INSTANCE = new ReLinkerLibLoader();
    
    @java.lang.Override()
    public final void loadLibrary(java.lang.String libName) {
        ReLinker.loadLibrary(Utils.getApp(), libName);
    }
    
    ReLinkerLibLoader() {
        super();
    }
}
