package app.room.chat.handlers;

import android.view.MotionEvent;
import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every callback is intentionally empty. This listener exists only to satisfy the float builder.
 */
public final class FloatEventListener implements e.q.a.i.e_2 {

    FloatEventListener() {
        super();
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void a(boolean isCreated, @Nullable
    java.lang.String tag, @Nullable
    View view) {
    }

    @Override
    public void a(@NotNull
    View view) {
    }

    @Override
    public void b(@NotNull
    View view) {
    }

    @Override
    public void c(@NotNull
    View view) {
    }

    @Override
    public void b(@NotNull
    View view, @NotNull
    MotionEvent event) {
    }

    @Override
    public void a(@NotNull
    View view, @NotNull
    MotionEvent event) {
    }
}
