package time;

import java.util.Locale;

/** Seconds as "mm:ss" (hours add on: 3725 s gives "62:05"). */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String formatSeconds(int seconds) {
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatDuration(int seconds) {
        return formatSeconds(seconds);
    }
}
