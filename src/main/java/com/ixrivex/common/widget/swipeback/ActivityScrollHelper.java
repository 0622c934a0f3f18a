package com.ixrivex.common.widget.swipeback;

import android.app.Activity;
import android.app.ActivityOptions;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Makes an activity's window translucent when a swipe-back starts, so the activity below shows
 * through, and tells the swipe when that is done.
 */
public final class ActivityScrollHelper {

    /** Told when the window is ready for the swipe. */
    public interface SwipeStateListener {
        void onSwipeFinished();

        boolean isSwipeReleased();
    }

    private ActivityScrollHelper() {
    }

    /** Swipes start from startSwipe; nothing needs to be set up ahead. */
    public static void attach(Activity activity) {
    }

    public static void startSwipe(Activity activity, final SwipeStateListener listener, boolean animate) {
        try {
            Class<?> conversionListener = Class.forName("android.app.Activity$TranslucentConversionListener");
            Object callback = Proxy.newProxyInstance(Activity.class.getClassLoader(), new Class<?>[]{conversionListener},
                    (proxy, method, args) -> {
                        if ("onTranslucentConversionComplete".equals(method.getName())) {
                            listener.onSwipeFinished();
                        }
                        return null;
                    });
            Method convert = Activity.class.getDeclaredMethod("convertToTranslucent", conversionListener, ActivityOptions.class);
            convert.setAccessible(true);
            convert.invoke(activity, callback, null);
        } catch (Throwable e) {
            // The window can't be converted here; the swipe goes on over the opaque window.
            listener.onSwipeFinished();
        }
    }
}
