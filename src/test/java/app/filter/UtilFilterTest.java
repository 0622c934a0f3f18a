/*
 * Exercises input filters through a real EditText under Robolectric, and checks that the mention
 * helper keeps the mention text, offsets and extras list in step with edits. Each test builds its
 * EditText with the edit helper, so the filters under test run on every setText and insert. The
 * test then asserts on the text that results.
 */
package app.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.ixrivex.android.model.bean.MentionInfo;
import com.ixrivex.android.model.bean.AtUserExtra;
import com.ixrivex.android.widget.im.emoji.common.widget.mention.MentionHelper;

/** Input filters on a real EditText, and the mention bookkeeping. */
@RunWith(RobolectricTestRunner.class)
public class UtilFilterTest {

    /**
     * Builds an EditText on the Robolectric application context with the given filters installed;
     * called with no arguments, it installs an empty filter array.
     */
    private EditText edit(InputFilter... filters) {
        EditText e = new EditText(RuntimeEnvironment.getApplication());
        e.setFilters(filters);
        return e;
    }

    @Test
    public void excludeCharsKeepsSpansAndReports() {
        EditText e = edit(new ExcludeCharFilter('\r', '\n'));
        e.setText("a\nb\r\nc");
        assertEquals("abc", e.getText().toString());
        // An insert after index 1 also passes through the filter, so only the x is kept, giving a,
        // x, b, c.
        e.getText().insert(1, "x\n");
        assertEquals("axbc", e.getText().toString());

        SpannableString s = new SpannableString("##ab#");
        s.setSpan(new StyleSpan(1), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The filter is called directly with an empty dest so that the returned Spanned can be
        // inspected; the span covered indices 2 to 4, and once the two leading # are dropped it
        // must start at 0.
        Spanned out = (Spanned) new ExcludeCharFilter('#').filter(s, 0, 5, new SpannableString(""), 0, 0);
        assertEquals("ab", out.toString());
        assertEquals(0, out.getSpanStart(out.getSpans(0, 2, StyleSpan.class)[0]));
        // Plain text with nothing to drop yields null, which in the InputFilter convention means
        // the source is kept as is.
        assertNull(new ExcludeCharFilter('#').filter("ab", 0, 2, new SpannableString(""), 0, 0));

        List<Character> rejected = new ArrayList<>();
        // With the true flag, the # stays in the text, yet onCharRejected still reports it exactly
        // once.
        EditText k = edit(new ExcludeCharFilter(true, '#') {
            @Override
            public void onCharRejected(char c) {
                rejected.add(c);
            }
        });
        k.setText("a#b");
        assertEquals("a#b", k.getText().toString());
        assertEquals(Arrays.asList('#'), rejected);
    }

    @Test
    public void regexFilterDropsMatches() {
        EditText e = edit(new RegexInputFilter("[0-9]"));
        e.setText("a1b22c");
        assertEquals("abc", e.getText().toString());
    }

    @Test
    public void mentionsTrackTextAndOffsets() {
        EditText e = edit();
        List<MentionInfo> dropped = new ArrayList<>();
        MentionHelper h = new MentionHelper(e, dropped::add);
        e.setText("hi @");
        e.setSelection(4);
        // The @ already typed is marked as pending, so the first insert reuses it and gives hi
        // @*Bob*; the second insert adds its own @.
        h.setPendingAtSign(true);
        h.insertMention(mention("1", "*Bob*"));
        e.getText().append("and ");
        h.insertMention(mention("1", "*Bob*"));
        assertEquals("hi @*Bob* and @*Bob* ", e.getText().toString());
        List<AtUserExtra> at = h.getAtUserExtras();
        assertEquals(2, at.size());
        // start is the index of the @ and end is the index of the closing *, so end is inclusive:
        // h, i and a space put the @ at 3, and the six characters of @*Bob* end at 8; after "and "
        // the second mention starts at 14.
        assertEquals(3, at.get(0).start);
        assertEquals(8, at.get(0).end);
        assertEquals(14, at.get(1).start);

        // Removing by mention deletes both occurrences along with their trailing spaces, which
        // leaves "hi and ".
        h.removeMention(mention("1", "*Bob*"));
        assertEquals("hi and ", e.getText().toString());
        assertEquals(0, h.getMentions().size());
        assertEquals(0, dropped.size());
        // With no mentions left, the extras list is null rather than empty.
        assertNull(h.getAtUserExtras());

        // Restoring from extras rebuilds a mention whose text is the stored @Ann.
        h.restoreMentions(Arrays.asList(new AtUserExtra("2", 0, 3, "@Ann")));
        assertEquals("@Ann", h.getMentions().get(0).getMentionText());
    }

    private static MentionInfo mention(String id, String name) {
        MentionInfo m = new MentionInfo();
        m.setId(id);
        m.setName(name);
        return m;
    }
}
