/*
 * Callback object registered with EasyFloat for the room float's lifecycle and touch events. Every
 * method body is empty, so creation, show, hide, dismiss, drag and touch events are received and
 * ignored. The float's behavior is set by the animator, the initializer and the click listener.
 */
package app.room.chat.handlers;

import android.view.MotionEvent;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FloatEventListener implements com.lzf.easyfloat.interfaces.OnFloatCallbacks {

    FloatEventListener() {
        super();
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void createdResult(boolean isCreated, @Nullable
    java.lang.String tag, @Nullable
    View view) {
    }

    @Override
    public void show(@NotNull
    View view) {
    }

    @Override
    public void hide(@NotNull
    View view) {
    }

    @Override
    public void dragEnd(@NotNull
    View view) {
    }

    @Override
    public void touchEvent(@NotNull
    View view, @NotNull
    MotionEvent event) {
    }

    @Override
    public void drag(@NotNull
    View view, @NotNull
    MotionEvent event) {
    }
}
