package app.util2;

import android.text.TextUtils;

import java.util.Locale;

public class StringUtils2 {
	/**
	 * Returns {@code true} if the string is {@code null}, 0-length or all
	 * characters are whitespace.
	 * 
	 * @param str
	 *            the given string
	 * @return {@code true} if the string is {@code null}, 0-length or blank
	 */
	public static boolean isBlank(CharSequence str) {
		// Null and empty count as blank; so does a string of spaces, tabs or newlines.
		if (str == null) {
			return true;
		}
		int len = str.length();
		if (len == 0) {
			return true;
		}
		for (int i = 0; i < len; i++) {
			if (!Character.isWhitespace(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns {@code true} if the string is {@code not null}, {@code not 0-length}
	 * and has any non-whitespace character.
	 *
	 * @param str
	 *            the given string
	 * @return {@code false} if the string is {@code null}, 0-length or blank
	 */
	public static boolean isNotBlank(CharSequence str) {
		return !isBlank(str);
	}

	public static boolean isEqual(CharSequence str1, CharSequence str2) {
		// Null equals an empty string in either order: (null, "") and ("", null) both give true.
		if (str1 == null) {
			return TextUtils.isEmpty(str2);
		} else if (str2 == null) {
			return str1.length() == 0;
		} else {
			// Compares with the first argument's equals, so a String against a StringBuilder with
			// the same text gives false.
			return str1.equals(str2);
		}
	}

	public static String format(String pattern, Object... args) {
		// Locale.US keeps number output independent of the device language.
		return String.format(Locale.US, pattern, args);
	}
}
