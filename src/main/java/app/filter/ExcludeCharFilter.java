/*
 * Removes the configured characters from text inserted into an Android text field, and reports
 * each excluded character it finds in the inserted text and in the existing text outside the
 * replaced range. Each call runs onFilterStart, then onCharRejected once per excluded character in
 * position order, then onFilterEnd, so a subclass can override these empty hooks to follow a whole
 * pass. With keepRejected true, excluded characters are reported but left in place.
 */
package app.filter;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class ExcludeCharFilter implements InputFilter {
    private boolean keepRejected;
    /**
     * Array given to the constructor; if it is null or empty, every character is allowed.
     */
    private char[] excludedChars;

    public ExcludeCharFilter(char... excludedChars) {
        this(false, excludedChars);
    }

    public ExcludeCharFilter(boolean keepRejected, char... excludedChars) {
        this.keepRejected = keepRejected;
        this.excludedChars = excludedChars;
    }

    /**
     * filter calls this for every character it checks, so overriding it changes what is removed
     * and reported.
     */
    public boolean isAllowed(char c) {
        if (excludedChars != null && excludedChars.length != 0) {
            for (char a : excludedChars) {
                if (a == c) {
                    return false;
                }
            }
        }
        return true;
    }

    public void onFilterStart() {
    }

    public void onFilterEnd() {
    }

    public void onCharRejected(char c) {
    }

    @Override
    public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd,
                               Spanned dest, int destStart, int destEnd) {
        onFilterStart();

        char c;
        // Position of the current character inside the builder
        int pos = 0;
        // Check the characters in [0,destStart)
        for (int i = 0; i < destStart; ++i) {
            c = dest.charAt(i);
            if (!isAllowed(c)) {
                onCharRejected(c);
            }
        }

        // Stays null until the first character is removed; returning null tells the framework to
        // accept the inserted range unchanged.
        SpannableStringBuilder sb = null;

        // Check the characters in [sourceStart,sourceEnd)
        for (int i = sourceStart; i < sourceEnd; ++i) {
            c = source.charAt(i);
            if (isAllowed(c)) {
                pos++;
            } else {
                if (keepRejected) {
                    pos++;
                } else {
                    if (sb == null) {
                        sb = new SpannableStringBuilder(source, sourceStart, sourceEnd);
                        // Copies the whole inserted range once and points pos at the offending
                        // character. After that, pos moves only past kept characters, so each
                        // deletion lands in the right place. Example with '#' excluded and source
                        // "a#b#c": the copy is "a#b#c", deleting at 1 gives "ab#c", 'b' moves pos
                        // to 2, and deleting at 2 gives "abc".
                        pos = i - sourceStart;
                    }
                    sb.delete(pos, pos + 1);
                }

                onCharRejected(c);
            }
        }

        // Check the characters in [destEnd,dest.length())
        for (int i = destEnd, len = dest.length(); i < len; ++i) {
            c = dest.charAt(i);
            if (!isAllowed(c)) {
                onCharRejected(c);
            }
        }

        onFilterEnd();
        return sb;
    }
}
