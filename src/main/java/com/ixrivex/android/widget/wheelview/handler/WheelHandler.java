/*
 * Turns posted Message codes into calls on one WheelView. Callers can then request a redraw,
 * selection handling or scroll-end handling by sending a message instead of calling the view
 * directly. The calls run on the Looper of the thread that created the handler, because the
 * constructor uses Handler's default binding.
 */
package com.ixrivex.android.widget.wheelview.handler;

import android.os.Handler;
import android.os.Message;

import com.ixrivex.android.widget.wheelview.WheelView;

/**
 * Handler for wheel view messages.
 */
public class WheelHandler extends Handler {

    private final WheelView wheelView;

    /**
     * The three codes are distinct values matched in handleMessage; a message with any other what
     * value is ignored.
     */
    public static final int MESSAGE_INVALIDATE = 1000;
    public static final int MESSAGE_ITEM_SELECTED = 2000;
    public static final int MESSAGE_SCROLL_END = 3000;

    /**
     * Constructor.
     *
     * @param view The wheel view.
     */
    public WheelHandler(WheelView view) {
        this.wheelView = view;
    }

    /**
     * 消息处理
     *
     * @param message The message.
     */
    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case MESSAGE_INVALIDATE:
                wheelView.invalidate();
                break;
            case MESSAGE_ITEM_SELECTED:
                wheelView.handleItemSelected(2);
                break;
            case MESSAGE_SCROLL_END:
                wheelView.handleScrollEnd();
                break;
        }
    }
}
