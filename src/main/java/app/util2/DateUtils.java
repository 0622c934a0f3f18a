/*
 * Date helpers that parse, format and do calendar arithmetic on dates, mostly in the device's
 * default time zone and calendar. Most formatting goes through formatWithPattern, which pins
 * Locale.US, while formatDateWith and the other direct SimpleDateFormat calls use the default
 * locale. Parsing comes in three failure styles: null (parseDate, parseDateOrNull), the current
 * time on an exception (parseDateSafe), and -1 (parseMillis). Day-count helpers take "yyyy/MM/dd"
 * strings and lean on daysBetween, and the relative-time methods build their labels from
 * ResourceUtils string resources. A new SimpleDateFormat is made per call, except for the shared
 * GMT8_FORMAT.
 */
package app.util2;

import com.blankj.utilcode.util.TimeUtils;
import com.ixrivex.awoo.R;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.LayoutDirection;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;

import com.blankj.utilcode.util.Utils;


import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间工具类
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {
    public final static String FORMAT_DATE = "yyyy-MM-dd";
    public final static String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public final static String FORMAT_DATE_TIME_MINUTE = "yyyy-MM-dd HH:mm";
    public final static String FORMAT_DATE_TIME_MILLIS = "yyyy-MM-dd HH:mm:ss.S";
    /**
     * Shared instance built once at class load, with the fixed GMT+8 zone and the millisecond
     * pattern from createGmt8Format.
     */
    public static final DateFormat GMT8_FORMAT = createGmt8Format();
    /**
     * Per month (index 0 = January), the first day that belongs to the next sign. A day before
     * this value falls in the sign that starts in the previous month.
     */
    private static final int[] CONSTELLATION_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Thirteen entries with the same name at index 0 and 12, so an index of 12 reached by December
     * dates maps to the same sign as January.
     */
    private static final String[] CONSTELLATION_NAMES = {"mojie", "shuiping", "shuangyu", "baiyang", "jinniu", "shuangzi", "juxie", "shizi", "chunv", "tiancheng", "tianxie", "sheshou", "mojie"};

    private DateUtils() {
    }


    /**
     * 创建 GMT+8 时区的格式化器
     */
    public static SimpleDateFormat createGmt8Format() {
        // Locale.US keeps the digits ASCII whatever the device locale, and the zone is set so
        // output is in GMT+8 rather than the device zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return sdf;
    }


    public static String getLastYear() {
        // The year is taken as a formatted string and parsed back, so it follows the default time
        // zone at the moment of the call.
        int year = Integer.parseInt(formatNowWith("yyyy"));
        return (year - 1) + "";
    }

    public static Date parseDate(String dd, String pattern) {
        @SuppressLint("SimpleDateFormat") DateFormat sf2 = new SimpleDateFormat(pattern);
        // Parsing with a ParsePosition returns null instead of throwing when the text does not
        // match. Text after a matching prefix is ignored.
        return sf2.parse(dd, new ParsePosition(0));
    }

    /**
     * 返回当天零点
     */
    public static Date getTodayStart() {
        return truncateToDay(new Date());
    }


    public static String getDayOfMonth() {
        return formatNowWith("dd");
    }

    public static String getMonth() {
        return formatNowWith("MM");
    }

    public static String formatNow() {
        return formatWithPattern(new Date(), FORMAT_DATE_TIME);
    }

    public static String getYear() {
        return formatNowWith("yyyy");
    }

    public static Date getNowDate() {
        // A new GregorianCalendar starts at the current instant, so this is the same moment as new
        // Date().
        GregorianCalendar calendar = new GregorianCalendar();
        return calendar.getTime();
    }

    //获取当月天数
    public static int getDaysInCurrentMonth() {
        // Year and month come from two separate format calls, so a call that straddles midnight at
        // a month end could read them from different days.
        int year = new Integer(getYear()).intValue();
        int month = new Integer(getMonth()).intValue();
        int[] days = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        // Gregorian leap rule. For example, 2000 is divisible by 400 and gets 29 days, while 1900
        // is divisible by 100 but not 400 and keeps 28.
        if (year % 400 == 0 || year % 100 != 0 && year % 4 == 0) {
            days[1] = 29;
        }
        // The month is 1-based from the "MM" pattern, hence the -1 index.
        return days[month - 1];
    }

    public static Date parseDefaultDate(String date) {
        // Returns null for text that does not match "yyyy-MM-dd" (see parseDateSafe).
        return parseDateSafe(date, FORMAT_DATE);
    }

    public static long getYearStartMillis() {
        Calendar c = Calendar.getInstance();
        // The other fields keep their current values, so the time fields below must all be zeroed
        // to reach local midnight on January 1.
        c.set(Calendar.DAY_OF_YEAR, 1); // 今年第一天
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * 解析日期
     *
     * @param strDate 日期
     * @param format  格式，比如：yyyy-MM-dd
     * @return 返回解析后的日期
     */
    public static Date parseDateOrNull(String strDate, String format) {
        Date date = null;
        SimpleDateFormat sf2 = new SimpleDateFormat(format);
        try {
            // parse(String) throws ParseException on a mismatch, which is caught here, so callers
            // receive null for bad input.
            date = sf2.parse(strDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;

    }
    public static String formatDate(Date date) {
        return formatWithPattern(date, FORMAT_DATE);
    }
    public static String formatDateTime(Date dateTime) {
        return formatWithPattern(dateTime, DateUtils.FORMAT_DATE_TIME);
    }

    public static String formatNowWith(String pattern) {
        return formatWithPattern(new Date(), pattern);
    }

    public static String formatDateValue(Date date) {
        // Same result as formatDate, but returns null instead of throwing when formatting fails,
        // for example on a null date.
        return formatDateSafe(date, FORMAT_DATE);
    }
    /**
     * 解析日期
     *
     * @param strDate 日期
     * @param format  格式
     * @return 日期
     */
    public static Date parseDateSafe(String strDate, String format) {
        try {
            DateFormat sf2 = new SimpleDateFormat(format);
            // A mismatched string gives null through the ParsePosition overload. Only an
            // exception, such as one from an invalid pattern, reaches the catch and gives the
            // current time.
            return sf2.parse(strDate, new ParsePosition(0));
        } catch (Exception e) {
            e.printStackTrace();
            return new Date();
        }
    }

    public static String toDateString(String strDateTime) {
        // The input must match "yyyy-MM-dd HH:mm:ss". For example, "2024-05-10 08:30:00" becomes
        // "2024-05-10".
        return convertDateFormat(strDateTime, FORMAT_DATE_TIME, FORMAT_DATE);
    }

    // 根据yyyy/MM/dd或yyyy-MM-dd等格式，日期字符串
    public static Date parseDateWithSeparator(String strDate, String s) {
        // The separator is a regular expression for String.split, so "/" or "-" work as is, but
        // "." would need escaping. The input needs at least three numeric parts or an exception is
        // thrown.
        String[] dateparts = strDate.split(s);
        int year = new Integer(dateparts[0]).intValue();
        int month = new Integer(dateparts[1]).intValue();
        int day = new Integer(dateparts[2]).intValue();
        // The month is 1-based here, and buildDate converts it. The time of day is the current
        // clock time, not midnight.
        return buildDate(year, month, day);
    }

    // 获得每个月天数
    public static int getDaysOfMonth(String yyyy_MM) {
        // The input is "yyyy-MM" with a 1-based month, for example "2024-02", which returns 29.
        String dateparts[] = yyyy_MM.split("-");
        int year = new Integer(dateparts[0]).intValue();
        int month = new Integer(dateparts[1]).intValue();
        int days[] = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        //测试年份是否为闰年
        if (year % 400 == 0 || (year % 100 != 0 && year % 4 == 0)) {
            days[1] = 29;
        }
        if (month == 12) {
            // December reads index 0, which holds 31, the same length as December.
            return days[0];
        } else {
            return days[month - 1];
        }
    }

    /**
     * 计算两个日期相差天数
     *
     * @param firstDate 起始日期（yyyy/MM/dd）
     * @param lastDate  结束日期（yyyy/MM/dd）
     * @return 相差天数
     */
    public static int daysBetween(String firstDate, String lastDate) {
        long between_days = 0;
        // The time is appended and UTC is used so that no daylight-saving shift changes the
        // millisecond gap. The division is then always a whole number of days.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date firstDate2 = format.parse(firstDate + " 00:00:00");
            Date lastDate2 = format.parse(lastDate + " 00:00:00");
            // The result is last minus first, so an earlier lastDate gives a negative count. For
            // example, "2024/03/01" to "2024/03/05" is 4. A parse failure leaves 0.
            long between = lastDate2.getTime() - firstDate2.getTime();
            between_days = between / (1000 * 3600 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) between_days;
    }

    public static String formatCurrent(String pattern) {
        return formatWithPattern(new Date(), pattern);
    }

    public static String formatTomorrow(String pattern) {
        return formatOffsetNow(1, pattern);
    }
    /**
     * 日期转换(如果需要)
     *
     * @param strDate 日期字符串
     * @param sourceFormat  源配置
     * @param destFormat  目标配置
     * @return 目标转日期
     */
    public static String convertDateFormat(String strDate, String sourceFormat, String destFormat) {
        Date date = parseDate(strDate, sourceFormat);
        // The text must match sourceFormat, since a failed parse leaves date null and format then
        // throws.
        return new SimpleDateFormat(destFormat).format(date);
    }
    public static String formatWithPattern(Date date, String pattern) {
        // Locale.US makes month names and digits independent of the device language.
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /**
     * 获得当前年月日（yyyy-MM-dd）
     */
    public static String getTodayDate() {
        return formatWithPattern(new Date(), FORMAT_DATE);
    }

    // 时分间隔 ifter -before
    public static int hoursBetween(String dateIfter, String dateBefore) {
        long nhour = 1000 * 3600;
        long hours = 0;
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_DATE_TIME);
        try {
            Date firstDate2 = format.parse(dateIfter);
            Date lastDate2 = format.parse(dateBefore);
            // The result is the first argument minus the second, truncated toward zero to whole
            // hours. For example, 08:59 and 07:00 on the same day give 1. A parse failure returns
            // 0.
            long between = firstDate2.getTime() - lastDate2.getTime();
            hours = between / nhour;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Long(hours).intValue();
    }

    public static String getNextDay(String date, String fmt) {
        Date parsed = parseDateOrNull(date, fmt);
        // Returns null when the date does not match fmt; otherwise the next day in the same
        // format.
        return parsed == null ? null : formatOffsetDay(parsed, 1, fmt);
    }

    /**
     * 返回指定日期的零点
     */
    public static Date truncateToDay(Date date) {
        // The date fields come from the given date, and only the time fields are cleared to give
        // local midnight of that day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static int getDayOfWeek(Date date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Calendar numbering: 1 is Sunday and 7 is Saturday.
        return calendar.get(GregorianCalendar.DAY_OF_WEEK);
    }


    public static boolean isSameYear(long date) {
        long currentTime = System.currentTimeMillis();
        // Both the argument and the current time are reduced to the four-digit year in the default
        // time zone, so two instants on opposite sides of local New Year differ.
        String param = new SimpleDateFormat("yyyy").format(date); // 参数时间
        String now = new SimpleDateFormat("yyyy").format(currentTime); // 当前时间
        int p = Integer.parseInt(param);
        int n = Integer.parseInt(now);
        if (p == n) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 当天 0点
     */
    public static long getTodayStartMillis() {
        // Starts from the current instant and clears the time of day. The result is local midnight
        // in epoch milliseconds, used as the "today" boundary by the relative formatters.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    // 根据日期取得星期几
    public static int getWeekday(String year, String month, String day) {
        int yearNum = new Integer(year).intValue();
        int monthNum = new Integer(month).intValue();
        int dayNum = new Integer(day).intValue();
        // The month string is 1-based and is shifted to Calendar's 0-based month. The result uses
        // the 1 = Sunday … 7 = Saturday numbering.
        GregorianCalendar calendar = new GregorianCalendar(yearNum, monthNum-1, dayNum);
        return calendar.get(GregorianCalendar.DAY_OF_WEEK);
    }

    public static String getYesterday(String pattern) {
        return formatOffsetNow(-1, pattern);
    }
    public static String formatDateWith(Date nowDate, String pattern) {
        // Unlike formatWithPattern, this uses the default locale, so month names and digits follow
        // the device language.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(nowDate);
    }

    public static String getPreviousDay(String date, String fmt) {
        Date parsed = parseDateOrNull(date, fmt);
        return parsed == null ? null : formatOffsetDay(parsed, -1, fmt);
    }

    public static int getWeekdayOfMillis(long dateTime) {
        // The instant is formatted to "yyyy/MM/dd" in the default zone, and the weekday is then
        // recomputed from that string.
        String df = new SimpleDateFormat("yyyy/MM/dd").format(dateTime);
        return getWeekdayOfString(df);
    }

    public static int getWeekdayOfString(String df) {
        String dateparts[] = null;
        // The split character is chosen by what the string contains. If both "/" and "-" appear,
        // the "-" split wins because it runs second. A string with neither leaves dateparts null.
        if (df.indexOf("/") > 0) {
            dateparts = df.split("/");
        }
        if (df.indexOf("-") > 0) {
            dateparts = df.split("-");
        }
        return getWeekday(dateparts[0], dateparts[1], dateparts[2]);
    }

    public static String formatMillis(long millis, String pattern) {
        return formatDateWith(new Date(millis), pattern);
    }

    //根据日期获取星期
    public static String getChineseWeekday(Date date) {
        String[] weekdays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting one indexes the Sunday-first array.
        int weekday = getDayOfWeek(date) - 1;
        return weekdays[weekday];
    }

    public static String formatRelativeTime(long time) {
        // Right-to-left locales skip the relative wording and get formatSmartDate's date labels
        // instead.
        if (LayoutDirection.RTL == TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())) {
            return formatSmartDate(time);
        }
        long now = System.currentTimeMillis();
        long diff = now - time;
        // The absolute value is used, so a time in the future is described by the same size of gap
        // as one in the past.
        if ((diff < 0)) {
            diff = -diff;
        }

        if (diff < 1000) {
            return ResourceUtils.getString2(R.string.just_now);
        } else if (diff < 60000L) { // 1分钟
            // The value is whole seconds, truncated. For example, a gap of 42 500 ms shows 42.
            return ResourceUtils.formatString(R.string.param_sec_ago, diff / 1000L);
        } else if (diff < 3600000L) {  // 1小时
            // For example, a gap of 125 000 ms is 2 minutes.
            return ResourceUtils.formatString(R.string.param_min_ago, diff / 60000L);
        } else {
            long todayStart = getTodayStartMillis();
            // Once the gap is an hour or more, the label depends on calendar days: today since
            // local midnight, yesterday for the 24 hours before that, and otherwise the ISO date
            // from %tF, such as 2024-05-10.
            if (time >= todayStart) {
                return ResourceUtils.formatString(R.string.today_param, time);
            } else {
                String strAge = time >= todayStart - 86400000L ? ResourceUtils.formatString(R.string.yesterday_param, time)
                        : String.format(Locale.US, "%tF", time);
                return strAge; // 昨天或 yyyy-MM-dd
            }
        }
    }

    public static Date buildDate(int year, int month, int day) {
        GregorianCalendar calendar = new GregorianCalendar();
        // The month is 1-based here. The time fields are left at the current clock time because
        // only year, month and day are set.
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

    public static String getDatePart(String time) {
        if (time != null && time.length() >= 10) {
            // Keeps the "yyyy-MM-dd" prefix of a longer timestamp, for example "2024-05-10
            // 08:00:00" becomes "2024-05-10". Null and shorter strings are returned unchanged.
            return time.substring(0, 10);
        }
        return time;
    }

    public static long secondsBetween(String firstDate, String lastDate) {
        long between_days = 0;
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_DATE_TIME);
        try {
            Date firstDate2 = format.parse(firstDate);
            Date lastDate2 = format.parse(lastDate);
            // The first argument minus the second, in whole seconds truncated toward zero. A parse
            // failure returns 0.
            long between = firstDate2.getTime() - lastDate2.getTime();
            between_days = between / (1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return between_days;
    }
    public static String formatCurrentTime(String pattern) {
        Date date = new Date(System.currentTimeMillis());
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String formatSmartDate(long date) {
        long todayStart = getTodayStartMillis();
        if (date >= todayStart) {
            // Today and yesterday use string resources that receive the raw millis. Older dates
            // use MM/dd HH:mm within the current year and add a two-digit year before that.
            return ResourceUtils.formatString(R.string.today_param, date);
        } else if (date >= todayStart - 86400000L) {
            return ResourceUtils.formatString(R.string.yesterday_param, date);
        } else {
            long yearStart = getYearStartMillis();
            if (date >= yearStart) {
                return TimeUtils.millis2String(date, "MM/dd HH:mm");
            } else {
                return TimeUtils.millis2String(date, "MM/dd/yy HH:mm");

            }
        }
    }

    /***
     * 安全格式化
     */
    public static String formatDateSafe(Date date, String pattern) {
        try {
            return formatWithPattern(date, pattern);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 根据年月、第几个星期几取得日期
    public static int getDayOfMonthByWeek(String year, String month, String nth, String weekday) {
        GregorianCalendar calendar = new GregorianCalendar();
        int yearNum = new Integer(year).intValue();
        int monthNum = new Integer(month).intValue();
        // The clear is needed so the current time fields do not leak into the computed date.
        calendar.clear();
        calendar.set(yearNum, monthNum - 1, 1);
        int nthNum = new Integer(nth).intValue();

        // Calendar resolves the day from the month, the nth occurrence and the weekday (1 =
        // Sunday). For example, 2024, 5, 2, 1 is the second Sunday of May 2024, so the result is
        // 12.
        calendar.set(Calendar.DAY_OF_WEEK_IN_MONTH, nthNum);
        int weekdayNum = new Integer(weekday).intValue();
        calendar.set(calendar.DAY_OF_WEEK, weekdayNum);
        return calendar.get(GregorianCalendar.DAY_OF_MONTH);
    }

    // 已经度过多少天
    public static int daysSinceMillis(long time) {
        long now = System.currentTimeMillis();
        // Both instants are reduced to local calendar dates first, so the count is in calendar
        // days. For example, 23:59 yesterday gives 1 even though less than a day has passed.
        String date = new SimpleDateFormat("yyyy/MM/dd").format(time);
        String second = new SimpleDateFormat("yyyy/MM/dd").format(now);
        return daysBetween(date, second);
    }

    public static int minutesBetween(long time, long now) {
        // Truncates toward zero, so 119 999 ms gives 1. A time after now gives a negative value.
        return (int) ((now - time) / 60000L);
    }

    // 根据日期取得对应周数
    public static int getWeekOfYear(String year, String month, String day) {
        int yearNum = new Integer(year).intValue();
        int monthNum = new Integer(month).intValue();
        int dayNum = new Integer(day).intValue();
        GregorianCalendar calendar = new GregorianCalendar();
        // The clear removes the current time fields. WEEK_OF_YEAR then depends on the default
        // locale's first day of the week and its minimal days in the first week.
        calendar.clear();
        calendar.set(yearNum, monthNum - 1, dayNum);
        return calendar.get(GregorianCalendar.WEEK_OF_YEAR);
    }

    public static String formatDateMillis(long time) {
        return formatWithPattern(new Date(time), FORMAT_DATE);
    }

    /**
     * 获得指定起始日期中间的每个日期
     *
     * @param startDate 起始日期（yyyy/MM/dd）
     * @param endDate   结束日期（yyyy/MM/dd）
     */
    public static String[] getDateRange(String startDate, String endDate) {
        // Both dates must be "yyyy/MM/dd", and endDate must not be earlier than startDate, because
        // the array length comes from the signed day difference.
        if (startDate.equals(endDate)) {
            return new String[]{startDate};
        }
        Date date = parseDateWithSeparator(startDate, "/");
        // 获取两个时间相差的天数
        int between = daysBetween(startDate, endDate);
        // The range is inclusive. For example, "2024/02/27" to "2024/03/01" is 3 days apart and
        // gives 4 entries, including 2024/02/29.
        String dates[] = new String[between + 1];
        // The first entry is the input string as given, and the later entries are reformatted as
        // "yyyy/MM/dd".
        dates[0] = startDate;
        for (int i = 1; i < dates.length; i++) {
            Date newDate = addDays(date, i);
            String s = formatWithPattern(newDate, "yyyy/MM/dd");
            dates[i] = s;
        }
        return dates;
    }

    public static String formatRelativeShort(long time) {
        if (LayoutDirection.RTL == TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault())) {
            return formatSmartDate(time);
        }
        long todayStart = getTodayStartMillis();
        if (time >= todayStart) {
            // Today shows only the 24-hour time from %tR, such as 08:05. Yesterday uses the
            // resource string, and older times use "yyyy-MM-dd HH:mm".
            return String.format(Locale.US, "%tR", time);
        } else if (time >= todayStart - 86400000L) {
            return ResourceUtils.formatString(R.string.yesterday_param, time);
        } else {
            return formatMillis(time, FORMAT_DATE_TIME_MINUTE);
        }
    }

    public static String formatNowInZone(String pattern) {
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());

        // Set up the formatter to use the appropriate time zone
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        formatter.setTimeZone(TimeZone.getDefault());
        // Use the formatter to get the time
        return formatter.format(calendar.getTime());
    }

    public static String formatDateMillisOrNow(Date completeDate) {
        // A null date becomes the current time, which formatRelativeTime reports as just now.
        if (completeDate == null) {
            completeDate = new Date();
        }
        long time = completeDate.getTime();
        return formatRelativeTime(time);
    }
    public static String getEndOfMonth(String pattern, int month) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Calendar cal = Calendar.getInstance();
        // The month offset is applied first and then the day is set to that month's maximum. For
        // example, an offset of 1 on 31 January 2024 gives 29 February 2024.
        cal.add(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return dateFormat.format(cal.getTime());
    }

    public static Date buildDateTime(int year, int month, int day, int hour, int minute, int second) {
        GregorianCalendar calendar = new GregorianCalendar();
        // Unlike buildDate, the month is passed straight to Calendar and so is 0-based.
        // Milliseconds keep the current clock value.
        calendar.set(year, month, day, hour, minute, second);
        return calendar.getTime();
    }

    /** 格式化两个时间点之间的间隔(mm:ss) */
    public static String formatDuration(long start, long end) {
        // The start must be the later moment. When start < end the result is "00:00".
        if (start < end) {
            return "00:00";
        }
        long offset = end;
        long longTime = Math.abs(start - offset);
        longTime /= 1000;
        long minutes = longTime / 60;
        long seconds = longTime % 60;
        String timeText;

        // The output always has two fields, so minutes are not rolled into hours. For example, 3
        // 725 s shows "62:05". The default locale decides the digit glyphs.
        timeText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        return timeText;
    }
    /**
     * Date增加daysToAdd天数
     *
     * @param date      日期
     * @param daysToAdd 增加的天数
     * @see GregorianCalendar#add(int, int)
     */
    public static Date addDays(Date date, int daysToAdd) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Adding to DAY_OF_MONTH rolls over months and years. For example, 31 January plus 1 is 1
        // February.
        calendar.add(calendar.DAY_OF_MONTH, daysToAdd);
        return calendar.getTime();
    }

    public static long parseMillis(String strDate, @NonNull DateFormat format) {
        if (TextUtils.isEmpty(strDate)) {
            // -1 signals empty input as well as a parse failure below, so callers cannot tell the
            // two apart.
            return -1;
        }
        long millis = -1;
        try {
            millis = format.parse(strDate).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

    public static String formatDateTimeMillis(long timeMillis) {
        return formatWithPattern(new Date(timeMillis), DateUtils.FORMAT_DATE_TIME);
    }


    /**
     * 获得日期所在月的起始日
     *
     * @param pattern 格式
     * @param month   1 +1月 0 当前月 -1 前一月
     */
    public static String getStartOfMonth(String pattern, int month) {
        // The month offset is applied and then day 1 is set, with the current time of day kept.
        // For example, an offset of -1 in March gives 1 February.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, month);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        return dateFormat.format(cal.getTime());
    }

    /**
     * 对Date进行增量操作。可进行加减天、小时等操作
     *
     * @param date   要操作的date对象
     * @param offset 增量. 正负均可
     * @param field  int,  操作类型： DAY、HOUR, 详见Calendar
     * @return 操作后的日期，
     * @see Calendar#HOUR_OF_DAY
     * @see Calendar#DAY_OF_WEEK
     * @see Calendar#WEEK_OF_MONTH
     * @see Calendar#WEEK_OF_YEAR
     * @see Calendar#MONTH
     */
    public static Date addField(Date date, int offset, int field) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(field, offset);
        return cal.getTime();
    }

    /**
     * 根据月与日得到序号
     * 魔羯0，水瓶1，双鱼2，白羊3，金牛4，双子5，巨蟹6，狮子7，处女8，天秤9，天蝎10，射手11
     */
    public static int getConstellationIndex(int month, int date) {
        int previous = month - 1;
        // If the day comes before this month's start day, the sign is the one that began in the
        // previous month. For example, 10 January gives 0, 25 January gives 1, and 25 December
        // reaches 12, which wraps to 0.
        if (date < CONSTELLATION_DAYS[previous]) {
            month = previous;
        }
        return month >= 12 ? 0 : month;
    }

    /**
     * 根据星座序号得到存储时的拼音名
     */
    public static String getConstellationName(int index) {
        // The index must be in 0–12, or the array access throws.
        return CONSTELLATION_NAMES[index];
    }

    public static String formatOffsetDay(Date date, int i, String fmt) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Same day arithmetic as addDays, with the result formatted directly in fmt.
        calendar.add(calendar.DAY_OF_MONTH, i);
        return formatWithPattern(calendar.getTime(), fmt);
    }

    public static String getConstellation(int month, int day) {
        return CONSTELLATION_NAMES[getConstellationIndex(month, day)];
    }

    public static String formatOffsetNow(int offset, String pattern) {
        return formatWithPattern(addDays(new Date(), offset), pattern);
    }

    /**
     * 倒计时 时间(mm:ss)
     *
     * @param start 开始时间
     * @param end   结束时间
     * @return 时间间隔
     */
    public static String formatElapsed(long start, long end) {
        if (start < end) {
            return "00:00";
        }
        // The start must be the later moment, or the result is "00:00". The gap is truncated to
        // whole seconds before formatting.
        long longTime = Math.abs(start - end) / 1000;
        return formatSeconds(longTime);
    }
    public static String formatSeconds(long second) {
        long minutes = second / 60;
        long seconds = second % 60;
        // Past an hour the output gains an hour field. For example, 3 725 s gives minutes 62, so
        // the result is "01:02:05", while 125 s gives "02:05".
        if (minutes >= 60) {
            long h = minutes / 60;
            long m = minutes % 60;
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 获得指定小时数之后的时间
     */
    public static String getFutureTime(float hours) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());
        // Fractional hours are truncated to whole minutes. For example, 1.5 gives 90, while 0.01
        // gives 0.
        int min = (int) (hours * 60);
        calendar.add(calendar.MINUTE, min);
        return formatWithPattern(calendar.getTime(), FORMAT_DATE_TIME);
    }

    // 得到minute分钟后的日期
    public static String addMinutes(String date, int minutes) {
        GregorianCalendar calendar = new GregorianCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE_TIME);
        String result = null;
        try {
            // The input must match "yyyy-MM-dd HH:mm:ss". A parse failure returns null.
            calendar.setTime(sdf.parse(date));
            calendar.add(calendar.MINUTE, minutes);
            result = formatWithPattern(calendar.getTime(), FORMAT_DATE_TIME);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    // 计算两个日期间周末个数
    public static int countWeekends(String dateBefore, String dateAfter) {
        Date date = parseDateWithSeparator(dateBefore, "/");
        parseDateWithSeparator(dateAfter, "/");
        // Walks forward from dateBefore for the absolute day difference, counting both ends. For
        // example, "2024/05/03" (Friday) to "2024/05/06" gives 2.
        int between = Math.abs(daysBetween(dateBefore, dateAfter));
        int sum = 0;
        for (int i = 0; i <= between; i++) {
            int d = getDayOfWeek(addDays(date, i));
            // 1 and 7 are Calendar's Sunday and Saturday.
            if (d == 1 || d == 7)
                sum++;
        }
        return sum;
    }

    public static boolean isSameDay(Date date, Date another) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(another);
        // Both instants are compared as year and day-of-year in the default time zone.
        if (cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)) {
            return false;
        }
        if (cal1.get(Calendar.DAY_OF_YEAR) != cal2.get(Calendar.DAY_OF_YEAR)) {
            return false;
        }
        return true;
    }

    public static String formatParsed(String strDate, @NonNull DateFormat format) {
        // An empty or unparsable string reaches formatRelativeTime as -1.
        return formatRelativeTime(parseMillis(strDate, format));
    }

    /**
     * 获得传入的时间是几岁
     *
     * @param date 传入时间
     * @return 年龄
     */
    public static int getAge(Date date) {
        Calendar cal = Calendar.getInstance();
        // A date in the future returns -1.
        if (cal.getTime().before(date)) { // 如果生日在当前日期之后
            return -1;
        }
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayNow = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(date);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayBirth = cal.get(Calendar.DAY_OF_MONTH);
        int age = yearNow - yearBirth; // 计算周岁
        // Subtract a year when this year's birthday has not come yet. For example, on 10 May 2024
        // a birth date of 1 June 2000 gives 24 - 1 = 23.
        if (monthNow < monthBirth || (monthNow == monthBirth && dayNow < dayBirth)) {
            age--;
        }
        return age;
    }

    public static String getConstellationByDate(int month, int day) {
        int previous = month - 1;
        // Same month-to-sign choice as getConstellationIndex but without the wrap to 0, so a
        // late-December date passes 12 to the resource lookup.
        return getConstellationLabel(day < CONSTELLATION_DAYS[previous] ? previous : month);
    }

    public static String getConstellationLabel(int index) {
        // The label comes from the app's R.array.constellations resource through the Utils
        // application context.
        String[] stringArray = Utils.getApp().getResources().getStringArray(R.array.constellations);
        return stringArray[index];
    }

}
