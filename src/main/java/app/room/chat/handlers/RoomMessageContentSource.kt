/*
 * Adapts a RoomInMessage to ContentTextProvider by returning the message's own content text, which
 * may be null.
 */
package app.room.chat.handlers

import app.chat.content.ContentTextProvider
import com.ixrivex.android.im.message.room.RoomInMessage

internal class RoomMessageContentSource(private val message: RoomInMessage) :
    ContentTextProvider {
    override fun getContentText(): CharSequence? {
        return message.getContentText()
    }
}
