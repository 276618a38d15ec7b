package app.time;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Play times and dates as the pages show them. */
public final class DurationLogger {
    /** Seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public static String format(long seconds) {
        long s = Math.max(0, seconds);
        return s >= 3600 ? String.format(Locale.CHINA, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * A date (text like "2025-06-20 17:24:28" or "2025-06-20", or epoch seconds or millis) moved
     * on by the given days and written in the pattern; the text as given when it isn't a date.
     */
    public static String format(int addDays, String date, String pattern) {
        Date parsed = parse(date);
        if (parsed == null) return date;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        calendar.add(Calendar.DAY_OF_MONTH, addDays);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }

    private static Date parse(String date) {
        if (date == null) return null;
        String text = date.trim();
        if (text.matches("\\d{10,13}")) {
            long value = Long.parseLong(text);
            return new Date(text.length() == 10 ? value * 1000 : value);
        }
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(p, Locale.CHINA).parse(text);
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    /** What a finished purchase grants, for the "恭喜获得%s" greeting. */
    public static String getDurationText() {
        return "会员";
    }

    public static void log(long seconds) {
        Log.d("devlog", "duration " + format(seconds));
    }
}
