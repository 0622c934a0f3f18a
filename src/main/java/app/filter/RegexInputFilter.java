package app.filter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Filters EditText input by removing every match of a regular expression from the inserted text.
 */
@Deprecated
public class RegexInputFilter implements InputFilter {
    private Pattern pattern;

    /**
     * Text matching the given regular expression will not be allowed to appear in the EditText
     *
     * @param regex A regular expression
     */
    public RegexInputFilter(String regex) {
        // An invalid regex throws PatternSyntaxException at construction.
        pattern = Pattern.compile(regex);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Matches only the inserted range [start,end). The result is a plain String, so
        // spans are lost.
        return pattern.matcher(source.subSequence(start, end)).replaceAll("");
    }
}
