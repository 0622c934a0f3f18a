// Stand-in for XhsEmoticonsKeyboard's com.sj.emoji.EmojiBean (not served by Maven Central).
package com.sj.emoji;

import java.io.Serializable;

public class EmojiBean implements Serializable {
    public int icon;
    public String emoji;

    public EmojiBean(int icon, String emoji) {
        this.icon = icon;
        this.emoji = emoji;
    }
}
