package com.ixrivex.android.module.room.fragment

import android.view.View
import app.common.interfaces.Consumer
import app.util2.Logger
import app.util2.ResourceUtils
import app.event.room.TimedFlag
import com.effective.android.panel.interfaces.PanelHeightMeasurerBuilder
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListenerBuilder
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListenerBuilder
import com.effective.android.panel.interfaces.listener.OnPanelChangeListenerBuilder
import com.effective.android.panel.interfaces.listener.OnViewClickListenerBuilder
import com.effective.android.panel.view.panel.a
import com.ixrivex.awoo.R
import e.j.a.a.h.b_2
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

object KeyboardVisibleLogger : (Boolean, Int) -> Unit {
    override fun invoke(isShowing: Boolean, keyboardHeight: Int) {
        Logger.d("PanelSwitchHelper", "系统键盘是否可见 : $isShowing ,高度为：$keyboardHeight")
    }
}
class RoomChatFragment {
    /**
     * Any TimedFlag re-enables the view; the flag's contents are not read.
     */
    private class ViewEnableCallback(private val view: View) : Consumer<TimedFlag> {
        override fun accept(timedFlag: TimedFlag) {
            view.isEnabled = true
        }
    }

    class SendMessageCallback : IRongCallback.ISendMessageCallback {

        override fun onAttached(message: Message) {
        }

        override fun onSuccess(message: Message) {
        }

        override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
        }

    }
    object KeyboardStateConfig : (OnKeyboardStateListenerBuilder) -> Unit {
        override fun invoke(config: OnKeyboardStateListenerBuilder) {
            config.a(KeyboardVisibleLogger)
        }
    }
    object EditFocusLogger : (View?, Boolean) -> Unit {
        override fun invoke(view: View?, hasFocus: Boolean) {
            Logger.d("PanelSwitchHelper", "输入框是否获得焦点 : $hasFocus")
        }
    }
    object EditFocusConfig : (OnEditFocusChangeListenerBuilder) -> Unit {
        override fun invoke(config: OnEditFocusChangeListenerBuilder) {
            config.a(EditFocusLogger)
        }
    }
    object ViewClickLogger : (View?) -> Unit {
        override fun invoke(view: View?) {
            Logger.d("PanelSwitchHelper", "点击了View : $view")
        }
    }
    object ViewClickConfig : (OnViewClickListenerBuilder) -> Unit {
        override fun invoke(config: OnViewClickListenerBuilder) {
            config.a(ViewClickLogger)
        }
    }
    /**
     * Keeps the fragment so its activity is read each time the height is measured, not when this
     * config is built.
     */
    class PanelHeightConfig(private val fragment: RoomChatFragment) : (PanelHeightMeasurerBuilder) -> Unit {
        object EmojiIdProvider : () -> Int {
            override fun invoke(): Int {
                return R.id.iv_emoji
            }
        }

        override fun invoke(config: PanelHeightMeasurerBuilder) {
            // Uses an inner class, so every height query goes through this config's fragment.
            config.b(PanelMinHeightProvider())
            config.a(EmojiIdProvider)
        }

        // 面板高度取键盘高度与最小面板高度中的较大值
        inner class PanelMinHeightProvider : () -> Int {
            override fun invoke(): Int {
                // For example, 300 against a min_panel_height of 500 gives 500, so the panel never
                // opens shorter than that dimension.
                return Math.max(
                    b_2.c(fragment.activity),
                    ResourceUtils.getDimen(R.dimen.min_panel_height)
                )
            }
        }
    }
    class PanelChangeConfig(private val fragment: RoomChatFragment) : (OnPanelChangeListenerBuilder) -> Unit {
        inner class KeyboardShownAction : () -> Unit {
            override fun invoke() {
                Logger.d("PanelSwitchHelper", "唤起系统输入法")
                fragment.getInputView().setToolbarEmojiSelected(false)
                // Showing the keyboard clears the emoji button, so it is never shown selected
                // while typing.
                fragment.updatePanelState(false)
            }
        }
        inner class HidePanelsAction : () -> Unit {
            override fun invoke() {
                Logger.d("PanelSwitchHelper", "隐藏所有面板")
                fragment.getInputView().setToolbarEmojiSelected(false)
            }
        }
        inner class PanelShownListener : (a?) -> Unit {
            override fun invoke(panelView: a?) {
                Logger.d("PanelSwitchHelper", "唤起面板 : $panelView")
                // panelView may be null; a null only logs, and the emoji button and panel state
                // are left unchanged.
                if (panelView is a) {
                    fragment.getInputView().setToolbarEmojiSelected(true)
                    // The emoji button is marked selected only on this path, while a panel is
                    // showing.
                    fragment.updatePanelState(false)
                }
            }
        }

        /**
         * Both a calls overload on the lambda type: the first takes the keyboard action, the
         * second the panel listener.
         */
        override fun invoke(receiver: OnPanelChangeListenerBuilder) {
            receiver.a(KeyboardShownAction())
            receiver.b(HidePanelsAction())
            receiver.a(PanelShownListener())
        }
    }
}
