package com.syretra.inception.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Time texts. The format methods take epoch milliseconds as text and give "" for null or
 * unparseable input.
 */
public class TimeUtils {

    public static String formatDateOnlyYMD(String millis) {
        return format(millis, "yyyy-MM-dd");
    }

    public static String formatDateOnlyHM(String millis) {
        return format(millis, "HH:mm");
    }

    public static String formatDate(String millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }

    private static String format(String millis, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(millis.trim())));
        } catch (Exception e) {
            return "";
        }
    }

    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }

    /**
     * Minutes as "hours,minutes", e.g. 75 gives "1,15".
     */
    public static String getTimeOnlyHm(int minutes) {
        return minutes / 60 + "," + minutes % 60;
    }

    /**
     * A date label holding year, month and day as its first three numbers (e.g. "2024年5月3日" or
     * "2024-05-03") to the epoch milliseconds of that day's local midnight, as text; "" when the
     * label holds fewer than three numbers.
     */
    public static String getTimestamp(String dateText) {
        if (dateText == null) return "";
        Matcher m = Pattern.compile("\\d+").matcher(dateText);
        int[] ymd = new int[3];
        for (int i = 0; i < 3; i++) {
            if (!m.find()) return "";
            ymd[i] = Integer.parseInt(m.group());
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(ymd[0], ymd[1] - 1, ymd[2]);
        return String.valueOf(c.getTimeInMillis());
    }

    /**
     * Whether the given day (month zero-based, as DatePicker gives it) lies before today.
     */
    public static boolean isLessDate(int year, int monthOfYear, int dayOfMonth) {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(year, monthOfYear, dayOfMonth);
        return chosen.before(day);
    }
}
