package app.init;

import android.content.Context;

/**
 * A part that needs setting up before use: isReady says whether it is, init sets it up.
 */
public interface ComponentInitializer {
    void init(Context applicationContext);

    boolean isReady(Context applicationContext);
}
