/*
 * Converts between epoch milliseconds and text using SimpleDateFormat in the China locale. It also
 * builds fixed-width durations and derives age and zodiac sign from a birthday's calendar fields.
 * format and parse make a new formatter on each call, so no formatter state is shared. getTimeDes
 * chooses the coarsest unit that fits how long ago a time was, measured against the device clock.
 */
package com.velveza.dianbo.tools.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing, age and constellation from a birthday, and relative time text.
 */
public class DateUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String DAY_CN = "yyyy年MM月dd日";

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static long parse(String pattern, String date) {
        try {
            // Null or unparsable text gives 0 instead of throwing.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    public static String timeToData(long time) {
        return format(DAY, time);
    }

    public static long dataToTime(String date) {
        return parse(DAY, date);
    }

    public static String timeToDataWithMillis(long time) {
        return format("yyyy-MM-dd HH:mm:ss.SSS", time);
    }

    public static String DateToForm(Date date) {
        return format(DAY, date.getTime());
    }

    public static String DateToFormCn(Date date) {
        return format(DAY_CN, date.getTime());
    }

    public static long dataToTimeCn(String date) {
        return parse(DAY_CN, date);
    }

    public static Calendar longToCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    /**
     * later is added as it is, so it must be in milliseconds, such as 86400000 for one day.
     */
    public static long day2later(long time, long later) {
        return time + later;
    }

    /**
     * Seconds as "mm:ss", or "hh:mm:ss" from one hour on.
     */
    public static String sec2Time(long sec) {
        // 3725 seconds gives h=1, m=2, s=5, printed as 01:02:05; 125 seconds prints as 02:05.
        long h = sec / 3600, m = sec % 3600 / 60, s = sec % 60;
        return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    public static String getAge(long birthday) {
        Calendar now = Calendar.getInstance();
        Calendar birth = longToCalendar(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when this year's birthday has not come yet, that is, when it falls
        // in a later month or later in the same month.
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        // A birthday in the future would give a negative age, so it is shown as 0.
        return String.valueOf(Math.max(age, 0));
    }

    /**
     * The day of each month on which the next sign begins, indexed by Calendar.MONTH from 0.
     */
    private static final int[] CONSTELLATION_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Thirteen entries, with the first name repeated at the end, so month + 1 stays in range for
     * the last month and wraps to the first sign.
     */
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    public static String getConstellation(long birthday) {
        Calendar birth = longToCalendar(birthday);
        int month = birth.get(Calendar.MONTH);
        // The 25th of month index 2 is not below 21, so it takes entry 3; the 10th of that month
        // takes entry 2.
        return birth.get(Calendar.DAY_OF_MONTH) < CONSTELLATION_DAYS[month] ? CONSTELLATIONS[month] : CONSTELLATIONS[month + 1];
    }

    /**
     * "刚刚", "n分钟前", "n小时前", "昨天" or a date; withTime adds the hour and minute to older dates.
     */
    public static String getTimeDes(long time, boolean withTime) {
        // A time in the future gives a negative diff and reads as "刚刚".
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 3600 * 1000L) {
            return diff / 60000 + "分钟前";
        }
        if (diff < 24 * 3600 * 1000L) {
            return diff / 3600000 + "小时前";
        }
        // Between 24 and 48 hours ago counts as yesterday. This is measured from now, not by
        // calendar day.
        if (diff < 48 * 3600 * 1000L) {
            return withTime ? "昨天 " + format("HH:mm", time) : "昨天";
        }
        // Dates in the current year leave out the year.
        String pattern = longToCalendar(time).get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) ? "MM-dd" : DAY;
        return format(withTime ? pattern + " HH:mm" : pattern, time);
    }
}
