/*
 * Checks DateUtils through fixed inputs: relative labels stepping from seconds to minutes to a
 * plain date, clock-style durations, day and hour differences, age around a birthday, sign
 * boundaries and same-day checks. A few StringUtils2 checks sit in the last test. Each test stands
 * alone, most building instants from the current clock so that the expectations hold on any run
 * date.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** DateUtils: relative labels, durations, age and sign boundaries, parse failures. */
@RunWith(RobolectricTestRunner.class)
public class UtilDateTest {

    @Test
    public void relativeTimeSteps() {
        long now = System.currentTimeMillis();
        // Half a second back is still under the first step, so no count is shown.
        assertEquals("Just now", DateUtils.formatRelativeTime(now - 500));
        assertEquals("45 sec ago", DateUtils.formatRelativeTime(now - 45_000));
        // A moment 150 s ahead is still labelled "ago", and 150 s rounds down to 2 min.
        assertEquals("2 min ago", DateUtils.formatRelativeTime(now + 150_000));
        Calendar old = Calendar.getInstance();
        old.set(2020, Calendar.MARCH, 4);
        // A moment years back falls past every relative step and shows as a year-month-day date.
        assertEquals("2020-03-04", DateUtils.formatRelativeTime(old.getTimeInMillis()));
        // today and yesterday show the clock time, not the raw millis
        long todayNoon = DateUtils.getTodayStartMillis() + 12 * 3600_000L;
        // Noon is built from the day's start plus 12 × 3 600 000 ms, so the label does not depend
        // on when the test runs.
        assertEquals("Today 12:00", DateUtils.formatSmartDate(todayNoon));
        assertEquals("Yesterday 12:00", DateUtils.formatSmartDate(todayNoon - 86_400_000L));
    }

    @Test
    public void durations() {
        assertEquals("59:59", DateUtils.formatSeconds(3599));
        // 3599 s stays in minutes:seconds; at 3600 s an hours field is added.
        assertEquals("01:00:00", DateUtils.formatSeconds(3600));
        assertEquals("00:00", DateUtils.formatElapsed(1000, 5000));
        // 65 000 ms against 0 gives 1 min 5 s.
        assertEquals("01:05", DateUtils.formatElapsed(65_000, 0));
        assertEquals(2, DateUtils.daysBetween("2024/02/28", "2024/03/01"));
        // Mixing "-" and "/" in the two dates gives 0 rather than a parse error.
        assertEquals(0, DateUtils.daysBetween("2024-02-28", "2024/03/01"));
        // The second time is 1.5 h after the first; the result is -1, the fraction dropped.
        assertEquals(-1, DateUtils.hoursBetween("2024-01-01 00:00:00", "2024-01-01 01:30:00"));
        assertEquals(null, DateUtils.addMinutes("bad", 5));
    }

    @Test
    public void ageAndSigns() {
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -20);
        // Moving the birth date one day later means the 20th birthday is still tomorrow.
        birth.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(19, DateUtils.getAge(birth.getTime()));
        birth.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(20, DateUtils.getAge(birth.getTime()));
        birth.add(Calendar.YEAR, 21);
        // A birth date a year ahead yields -1.
        assertEquals(-1, DateUtils.getAge(birth.getTime()));

        // Days 19 and 20 of month 1 sit on either side of one sign boundary; days 21 and 22 of
        // month 12 sit on another.
        assertEquals("mojie", DateUtils.getConstellation(1, 19));
        assertEquals("shuiping", DateUtils.getConstellation(1, 20));
        assertEquals("mojie", DateUtils.getConstellation(12, 22));
        assertEquals("sheshou", DateUtils.getConstellation(12, 21));
        assertEquals("Capricorn", DateUtils.getConstellationByDate(12, 25));
        assertEquals("Aries", DateUtils.getConstellationByDate(4, 19));
    }

    @Test
    public void sameDayIgnoresTime() {
        Calendar a = Calendar.getInstance();
        a.set(2024, Calendar.MAY, 5, 0, 0, 1);
        Calendar b = (Calendar) a.clone();
        b.set(Calendar.HOUR_OF_DAY, 23);
        assertTrue(DateUtils.isSameDay(a.getTime(), b.getTime()));
        // The same day and month a year later must not count as the same day.
        b.add(Calendar.YEAR, 1);
        assertFalse(DateUtils.isSameDay(a.getTime(), b.getTime()));
        assertEquals("1.5", StringUtils2.format("%.1f", 1.5));
        // Null and the empty string count as equal in either order.
        assertTrue(StringUtils2.isEqual(null, ""));
        assertTrue(StringUtils2.isEqual("", null));
    }
}
