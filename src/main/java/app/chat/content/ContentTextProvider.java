package app.chat.content;

/**
 * Message content that renders its own line of text (notices, system and room messages).
 */
public interface ContentTextProvider {
    CharSequence getContentText();
}
