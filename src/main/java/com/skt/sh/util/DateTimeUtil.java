/*
 * Converts between compact time strings such as "HHmm" or "HHmmss", Date/Calendar values and
 * display text, and maps weekday codes and numbers to labels. Every method builds a fresh
 * SimpleDateFormat, so nothing is shared between calls. Formatting uses the default locale and
 * time zone, and the am/pm and weekday text comes from string resources.
 */
package com.skt.sh.util;

import android.content.Context;
import android.text.TextUtils;

import com.skt.sh.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

    public static final String FORMAT_WEB_TIME = "yyyy-MM-dd:HH:mm:ss";

    /**
     * A plain holder for an hour, a minute and a field named am. Its fields are package-private.
     */
    public static class TimeSet {
        int hour;
        int min;
        int am;
    }

    /**
     * The pattern is applied to the current instant. An invalid pattern makes the SimpleDateFormat
     * constructor throw IllegalArgumentException.
     */
    public static String formatCurrentTime(String pattern) {
        Date now = new Date();
        SimpleDateFormat sdf =  new SimpleDateFormat(pattern);
        return sdf.format(now);
    }

    /**
     *
     * @param context
     * @param hhmm
     * @return 오전 hh:mm
     */
    public static String formatAmPm(Context context, String hhmm) {
        // Reads the first four characters as HHmm. It returns an empty string when the input is
        // empty, shorter than four characters or non-numeric; that last exception is caught and
        // printed. Example: "1430" gives hour 14, which is at least 12, so the pm string is used,
        // and "hh:mm" renders 14:30 as "02:30", giving "<pm> 02:30". The deprecated Date
        // constructor only carries the hour and minute.
        StringBuffer sb = new StringBuffer();
        if(!TextUtils.isEmpty(hhmm) && hhmm.length() >= 4) {
            try {
                String hourStr = hhmm.substring(0, 2);
                String minStr = hhmm.substring(2, 4);
                int hour = Integer.valueOf(hourStr);
                int min = Integer.valueOf(minStr);

                Date time = new Date(0, 0, 0, hour, min);
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");

                if(hour < 12) {
                    sb.append(context.getString(R.string.am));
                }
                else {
                    sb.append(context.getString(R.string.pm));
                }
                sb.append(" ");
                sb.append(sdf.format(time));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     *
     * @param context
     * @param hhmm
     * @return <strong>am</strong> hh:mm
     */
    public static String formatAmPmEng(Context context, String hhmm) {
        // Parses exactly as formatAmPm and differs only in using the am_eng/pm_eng resources. Keep
        // the two methods in step when changing the parsing.
        StringBuffer sb = new StringBuffer();
        if(!TextUtils.isEmpty(hhmm) && hhmm.length() >= 4) {
            try {
                String hourStr = hhmm.substring(0, 2);
                String minStr = hhmm.substring(2, 4);
                int hour = Integer.valueOf(hourStr);
                int min = Integer.valueOf(minStr);

                Date time = new Date(0, 0, 0, hour, min);
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");

                if(hour < 12) {
                    sb.append(context.getString(R.string.am_eng));
                }
                else {
                    sb.append(context.getString(R.string.pm_eng));
                }
                sb.append(" ");
                sb.append(sdf.format(time));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }


    /**
     *
     * @param hhmmss ex) "121230" - "12:12:30"
     * @return  calendar with hour and minute set; seconds are ignored
     */
    public static  Calendar toCalendar(String hhmmss) {
        // Starts from the current time, so an empty, short or unparsable input returns "now"
        // unchanged. Six characters are required, but only the hour and minute are read. Year,
        // month and day are set to zero, which a lenient Calendar normalises, so only the time of
        // day is meaningful. The millisecond field keeps the value it had at "now".
        Calendar calendar = Calendar.getInstance();
        if(!TextUtils.isEmpty(hhmmss) && hhmmss.length() >= 6) {
            try {
                String hourStr = hhmmss.substring(0, 2);
                String minStr = hhmmss.substring(2, 4);
                int hour = Integer.valueOf(hourStr);
                int min = Integer.valueOf(minStr);

                calendar.set(0, 0, 0, hour, min, 0);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return calendar;
    }



    /**
     * Goes the other way from toCalendar's input, producing six digits with zero seconds. Example:
     * (9, 5) gives "090500". Date is lenient, so (9, 75) rolls over and gives "101500".
     */
    public static String formatHHmmss(int hour, int minute) {
        Date time = new Date(0, 0, 0, hour, minute, 0);
        SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
        return sdf.format(time);
    }

    /**
     * Returns milliseconds since the epoch as decimal text.
     */
    public static String currentTimeMillisText() {
        return String.valueOf(new Date().getTime());
    }

    /**
     * Returns "" unless both ends are non-empty. Each end is cut to its first four characters,
     * parsed as HHmm and formatted as "a hh:mm" with the default-locale marker. Lowercase
     * "am"/"pm" in the joined text are then swapped for the app strings. If parsing fails, the
     * exception is logged and timeText is still "" because the assignment never completed.
     */
    public static String getTimeText(Context context, String from, String to) {
        String timeText = "";
        if(!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
            SimpleDateFormat sdf = new SimpleDateFormat("HHmm");
            SimpleDateFormat dateFormat = new SimpleDateFormat("a hh:mm");
            try {
                if(from.length() > 4) {
                    from = from.substring(0, 4);
                }

                if(to.length() > 4) {
                    to = to.substring(0, 4);
                }
                timeText = dateFormat.format(sdf.parse(from)) + " ~ " + dateFormat.format(sdf.parse(to));
                timeText = timeText.replace("am", context.getString(R.string.am));
                timeText = timeText.replace("pm", context.getString(R.string.pm));
            } catch (ParseException e) {
                AppLogger.exception(e);
            }

            return timeText;
        }


        return "";
    }

    /**
     * 요일 enum
     */
    public enum Week {
        /**
         * The constant names are English day codes and each value is the matching Korean
         * one-character day label. NONE has an empty label and serves as the fallback.
         */
        MON("월"),
        TUE("화"),
        WED("수"),
        THU("목"),
        FRI("금"),
        SAT("토"),
        SUN("일"),
        NONE("");

        private String value;

        Week(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Matches on the label, not the constant name, ignoring case. A null or unmatched value
         * returns NONE, and "" also lands on NONE through its empty label.
         */
        public static Week fromValue(String value) {
            for(Week w : Week.values()) {
                if(w.getValue().equalsIgnoreCase(value)) {
                    return w;
                }
            }
            return NONE;
        }
    }

    /**
     * Expects comma-separated constant names. valueOf is case-sensitive and does not trim, so
     * unknown entries, spaced entries such as " TUE", and "NONE" are all dropped. Example:
     * "MON,WED,XYZ" gives "월, 수". It returns null for empty input and "" when nothing matches.
     */
    public static String weekEngToKo(String week) {
        if(TextUtils.isEmpty(week)) {
            return null;
        }

        StringBuffer weeks = new StringBuffer();
        String[] weekArr = week.split(",");
        for(String w : weekArr) {
            Week w1;
            try {
                w1 = Week.valueOf(w);
            }
            catch (Exception e) {
                w1 = Week.NONE;
            }
            if(w1 != Week.NONE) {
                if(weeks.length() > 0) {
                    weeks.append(", ");
                }

                weeks.append(w1.getValue());
            }
        }

        return weeks.toString();
    }

    /**
     * 요일에 해당되는 INT 값
     */
    public enum WeekInt {
        /**
         * These numbers equal java.util.Calendar's DAY_OF_WEEK values, from SUNDAY = 1 to SATURDAY
         * = 7.
         */
        SUN(1),
        MON(2),
        TUE(3),
        WED(4),
        THU(5),
        FRI(6),
        SAT(7);

        private int value;

        WeekInt(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    public static String getWeekName(Context context, int week){
        // Compares the argument against the WeekInt values, so a Calendar DAY_OF_WEEK result can
        // be passed directly. Any number outside 1–7 returns "".
        return week==WeekInt.SUN.getValue()? context.getString(R.string.week_sun) :
                week==WeekInt.MON.getValue()? context.getString(R.string.week_mon) :
                        week==WeekInt.TUE.getValue()? context.getString(R.string.week_tue) :
                                week==WeekInt.WED.getValue()? context.getString(R.string.week_wed) :
                                        week==WeekInt.THU.getValue()? context.getString(R.string.week_thu) :
                                                week==WeekInt.FRI.getValue()? context.getString(R.string.week_fri) :
                                                        week==WeekInt.SAT.getValue()? context.getString(R.string.week_sat) : "";


    }
}
