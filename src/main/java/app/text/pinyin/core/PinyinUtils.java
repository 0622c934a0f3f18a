package app.text.pinyin.core;

import android.icu.text.Transliterator;

/**
 * Pinyin (Latin letters, no tones) of a Chinese character; other characters are returned as
 * they are.
 */
public final class PinyinUtils {
    private static Transliterator transliterator;

    private PinyinUtils() {
    }

    public static String toPinyin(char c) {
        if (c < 0x4E00 || c > 0x9FFF) {
            return String.valueOf(c);
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        String pinyin = transliterator.transliterate(String.valueOf(c));
        return pinyin.isEmpty() ? String.valueOf(c) : pinyin;
    }
}
