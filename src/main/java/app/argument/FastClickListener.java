/*
 * Click listener that runs block with the view only when more than time milliseconds of
 * elapsedRealtime have passed since the last accepted click, keeping that time as a view tag
 * through ViewClickKt.
 */
package app.argument;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.functions.Function1;

public final class FastClickListener implements View.OnClickListener {

    final long time;

    final Function1 block;

    final View view;

    public FastClickListener(View view, long time, Function1 block) {
        this.view = view;
        this.time = time;
        this.block = block;
    }

    @Override
    public final void onClick(View clickedView) {
        long now = SystemClock.elapsedRealtime();
        if (now - ViewClickKt.getLastClickTime(this.view) > this.time) {
            ViewClickKt.setLastClickTime(this.view, now);
            this.block.invoke(this.view);
        }

    }
}
