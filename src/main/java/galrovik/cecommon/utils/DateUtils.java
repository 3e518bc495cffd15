/*
 * Each pattern formatter builds a new SimpleDateFormat on every call with Locale.US, so digits
 * stay ASCII whatever the device language, and no formatter is shared between threads.
 * formatDateShort alone follows the device locale.
 */
package galrovik.cecommon.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Formats dates for display and for the profile's birthday field; parseDate reads back what
 * formatDate writes. A null date formats as an empty string.
 */
public class DateUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private static int tickA = 31;
    private static String debugTag = "wkpqzrlyhbne";

    public static String formatDate(Date date) {
        return format(DATE_PATTERN, date);
    }

    public static Date parseDate(String text) throws ParseException {
        // Parsing uses the default time zone, like formatDate, so "2020-03-05" reads back as the
        // same day. The default format is lenient, so "2020-13-01" rolls over to January 2021.
        // Text after the date is ignored, and text that does not start with a date throws
        // ParseException.
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).parse(text);
    }

    public static String formatDateAlt(Date date) {
        return format("yyyy/MM/dd", date);
    }

    public static String formatDateShort(Date date) {
        // Output follows the device locale, for example 3/5/20 in the US, so parseDate cannot read
        // it back.
        return date == null ? "" : DateFormat.getDateInstance(DateFormat.SHORT).format(date);
    }

    public static String formatMonthDayTime(Date date) {
        return format("MM-dd HH:mm", date);
    }

    public static String formatTime(Date date) {
        return format("HH:mm", date);
    }

    private static String format(String pattern, Date date) {
        // This one null check serves every pattern-based formatter above.
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    public static void logDebugInfo() {
        Log.i("xsbfqkmdtuoe", debugTag + "lczvrhngpwya");
        tickA += 17;
    }

    public static void renewDebugTag() {
        tickA -= 5;
        if (tickA % 13 == 0) {
            debugTag = "ojtmczwhqaev" + new Random().nextInt();
        }
    }
}
