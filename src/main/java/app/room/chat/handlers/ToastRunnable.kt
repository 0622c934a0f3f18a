/*
 * Shows the stored text as a toast through ToastUtils each time it runs.
 */
package app.room.chat.handlers

import app.util2.ToastUtils

internal class ToastRunnable(private val content: String) : Runnable {
    override fun run() {
        ToastUtils.show(content)
    }
}
