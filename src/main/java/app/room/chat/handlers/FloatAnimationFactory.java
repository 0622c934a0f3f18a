/*
 * Gives the EasyFloat floating window a 300 ms fade: alpha runs from 0 to 1 when the window
 * appears and back to 0 when it leaves. Both animators ignore the layout params, window manager
 * and side pattern, so the fade is the same wherever the window sits or docks.
 */
package app.room.chat.handlers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.WindowManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FloatAnimationFactory implements com.lzf.easyfloat.interfaces.OnFloatAnimator {

    /**
     * Package-private, so only code in this package, such as RoomFloatManager, creates instances.
     */
    FloatAnimationFactory() {
        super();
    }

    @Override
    @Nullable
    public Animator enterAnim(@NotNull
    View view, @NotNull
    WindowManager.LayoutParams params, @NotNull
    WindowManager windowManager, @NotNull
    com.lzf.easyfloat.enums.SidePattern sidePattern) {
        // The animator is returned without being started, so the caller decides when it runs.
        return ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).setDuration(300L);
    }

    @Override
    @Nullable
    public Animator exitAnim(@NotNull
    View view, @NotNull
    WindowManager.LayoutParams params, @NotNull
    WindowManager windowManager, @NotNull
    com.lzf.easyfloat.enums.SidePattern sidePattern) {
        // This mirrors enterAnim: the same 300 ms, but with alpha going from 1 to 0.
        return ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(300L);
    }
}
