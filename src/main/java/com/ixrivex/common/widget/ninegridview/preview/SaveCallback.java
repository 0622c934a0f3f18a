/*
 * Called by the storage permission request; it ignores its arguments and saves the long-pressed
 * page's image through the adapter.
 */
package com.ixrivex.common.widget.ninegridview.preview;

import app.common.interfaces.VarargsConsumer;

class SaveCallback implements VarargsConsumer {
    final SaveLongClickListener listener;

    SaveCallback(SaveLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(Object... args) {
        listener.adapter.saveImage(listener.holder.imageInfo);
    }
}
