/*
 * Converts between date-time text, Date, Calendar and epoch values, and formats epoch text for
 * display. Parsing expects "yyyy-MM-dd HH:mm", padding shorter text with " 00:00" and switching to
 * a seconds pattern for longer text; display methods accept epoch text in seconds or milliseconds.
 * Parse failures are printed and turned into null or 0 instead of exceptions, and every format and
 * Calendar here uses the default time zone and locale.
 */
package com.jalrarix.HouseMls.tool;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * yyyy-MM-dd HH:mm to 1234567890 如果不足16位 补充00:00
     */
    public static String getTime(String time) {

        // Stays null if parsing fails, so callers get null rather than an exception.
        String re_time = null;
        // Length is checked before trimming; a bare "yyyy-MM-dd" (10 characters) is padded to
        // midnight.
        if (time.length() < 16) {
            time = time.trim() + " 00:00";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date d;
        try {
            d = sdf.parse(time);
            long l = d.getTime();
            // Keeps the first ten digits of the millisecond value, which equal whole seconds while
            // the value has 13 digits: 1234567890123 gives "1234567890".
            re_time = String.valueOf(l).substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }

    public static String getDayTime(String strDate) {
        // Returns the text between the first and second space, e.g. the time part; throws if the
        // text has no space.
        return strDate.split(" ")[1];
    }

    public static Date getTimeDate(String time) {
        // Null or empty input yields null, which the millisecond helpers turn into 0.
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date d = null;
        // Exactly 16 characters uses the minute pattern, longer text the seconds pattern, and
        // shorter text is padded to midnight.
        if (time.length() < 16) {
            time = time.trim() + " 00:00";
        } else if (time.length() > 16) {
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        try {

            d = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static long getTimeInMillis(String time) {
        Calendar c = Calendar.getInstance();
        // Parses once to test for failure and again for the value; 0 marks unparseable input.
        Date d = getTimeDate(time);
        if (d == null) {
            return 0;
        }
        c.setTime(getTimeDate(time));
        return c.getTimeInMillis();

    }

    public static long getTimeInMillisPlusOne(String time) {
        Calendar c = Calendar.getInstance();
        Date d = getTimeDate(time);
        if (d == null) {
            return 0;
        }
        c.setTime(getTimeDate(time));
        // Calendar is lenient by default, so a day past the month's end carries into the next
        // month; the time of day is kept.
        c.set(c.DATE, c.get(c.DATE) + 1);
        return c.getTimeInMillis();

    }
    /**
     * plusDay may be negative to step back; month and year carry the same way as in
     * getTimeInMillisPlusOne.
     */
    public static long getTimeInMillisPlusDay(String time,int plusDay) {
        Calendar c = Calendar.getInstance();
        Date d = getTimeDate(time);
        if (d == null) {
            return 0;
        }
        c.setTime(getTimeDate(time));
        c.set(c.DATE, c.get(c.DATE) + plusDay);
        return c.getTimeInMillis();

    }
    /**
     * 获取次日 08:00:00
     * 
     * @param time
     *            输入的时间
     * @return 次日 08:00:00 的毫秒值
     */
    public static long getTimeForRemind(String time) {

        // Expects "yyyy-MM-dd" followed by a space; the day field is incremented as text and the
        // time replaced by 08:00:00.
        String temp1[] = time.split(" ");
        String temp[] = temp1[0].split("-");
        // A leading zero is kept before the incremented digit, so "05" becomes "06".
        if (temp[2].startsWith("0")) {
            String t = temp[2].substring(1);
            t = "0" + (Integer.parseInt(t) + 1);
            temp[2] = t;

        } else {
            temp[2] = "" + (Integer.parseInt(temp[2]) + 1);
        }
        // The built text is 19 characters, so getTimeDate parses it with the seconds pattern; a
        // day past the month's end, such as 32, is carried into the next month by lenient parsing.
        String head = temp[0] + "-" + temp[1] + "-" + temp[2] + " 08:00:00";
        return getTimeInMillis(head);
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values, 1 for Sunday through 7 for Saturday, to full Chinese
     * weekday names; any other value gives an empty string.
     */
    public static String getWeekString(int week) {
        String str = "";
        switch (week) {
            case 1:
                str = "星期日";
                break;
            case 2:
                str = "星期一";
                break;
            case 3:
                str = "星期二";
                break;
            case 4:
                str = "星期三";
                break;

            case 5:
                str = "星期四";
                break;
            case 6:
                str = "星期五";
                break;
            case 7:
                str = "星期六";
                break;
            default:
                break;
        }
        return str;
    }
    /**
     * Same mapping with the short "周" forms.
     */
    public static String getWeekString2(int week) {
        String str = "";
        switch (week) {
            case 1:
                str = "周日";
                break;
            case 2:
                str = "周一";
                break;
            case 3:
                str = "周二";
                break;
            case 4:
                str = "周三";
                break;

            case 5:
                str = "周四";
                break;
            case 6:
                str = "周五";
                break;
            case 7:
                str = "周六";
                break;
            default:
                break;
        }
        return str;
    }

    public static Calendar getCalendar(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c;
    }

    public static String getHMTime(String longText) {
        String s = longText;
        // Text shorter than 13 characters is taken as seconds and padded to milliseconds:
        // "1234567890" becomes "1234567890000".
        if (longText.length() < 13) {
            s = longText + "000";
        }
        Date date = new Date(Long.parseLong(s));
        SimpleDateFormat f = new SimpleDateFormat("HH:mm");
        String temp = f.format(date);
        return temp;
    }

    /**
     *选择日期标题栏显示的时间
     */
    public static String getChooseDateTitleString(String longText) {
        String s = longText;
        if (longText.length() < 13) {
            s = longText + "000";
        }
        Date date = new Date(Long.parseLong(s));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String temp = f.format(date);
        return temp;
    }

    public static String getChooseDateTitleString(Date date) {
        Date date1 = date;
        // A null date formats the current time.
        if (date == null) {
            date1 = new Date();
        }

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String temp = f.format(date1);
        return temp;
    }

    public static String getChooseDateTitleString(Date date, Date clickDate) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String temp = f.format(date);
        return temp;
    }

    /**
     * 年月日
     */
    public static String getTitleDate(String longText) {
        // Same seconds-or-milliseconds rule as getHMTime, but only the date part is formatted.
        String s = longText;
        if (longText.length() < 13) {
            s = longText + "000";
        }
        Date date = new Date(Long.parseLong(s));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String temp = f.format(date);
        return temp;

    }


}
