package app.room.chat.handlers

import com.ixrivex.android.im.message.gift.RoomGiftMessage
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent

/**
 * Hands a received message and its content to each listener's onGiftMessage. The content is cast
 * to RoomGiftMessage on every call, so content of any other type throws ClassCastException.
 */
internal class GiftMessageCallback(
    private val message: Message,
    private val content: MessageContent
) : (RoomActionListener) -> Unit {
    override fun invoke(listener: RoomActionListener) {
        listener.onGiftMessage(message, content as RoomGiftMessage)
    }
}
