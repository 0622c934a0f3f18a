// Stand-in for io.rong.imlib.relinker.ReLinker (ReLinker bundled in RongCloud IMLib): loads a native library by name.
package io.rong.imlib.relinker;

import android.content.Context;

public class ReLinker {
    public static void loadLibrary(Context context, String library) {
        System.loadLibrary(library);
    }
}
