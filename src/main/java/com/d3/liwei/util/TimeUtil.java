/*
 * Date helpers that build Chinese display strings. getShortTime3 picks a label from the count of
 * local calendar days between a timestamp and now, as computed by calculateDayStatus. One or two
 * days get a word such as tomorrow or yesterday, under a week gets a weekday label, and anything
 * further gets a month-day or full date. The other methods format second-based timestamps and
 * Dates with fixed patterns in the default time zone.
 */
package com.d3.liwei.util;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /**
     * The prefix compares week numbers: an earlier week gives 上, a later one 下, and the same week
     * none. DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so subtracting 1 indexes the array
     * starting at 周日.
     */
    public static String getWeekOfDate(Date date) {
        String[] weekOfDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(new Date());
        String weekPrefix = "";
        if (todayCal.get(Calendar.WEEK_OF_YEAR) == calendar.get(Calendar.WEEK_OF_YEAR)) {
            weekPrefix = "";
        } else if (todayCal.get(Calendar.WEEK_OF_YEAR) > calendar.get(Calendar.WEEK_OF_YEAR)) {
            weekPrefix = "上";
        } else {
            weekPrefix = "下";
        }
        int e = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (e < 0) {
            e = 0;
        }
        return weekPrefix + weekOfDays[e];
    }


    /**
     * 根据与当前时间相差的天数返回显示时间
     */
    public static String getShortTime3(long stime) {
        String viewTime = "";
        Date date = new Date(stime);
        Date curDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(curDate);
        // d is the target's day minus today's day, positive in the future and negative in the
        // past. Example: a time on the next local calendar day gives d = 1 even if it is only
        // minutes away.
        int d = calculateDayStatus(date, new Date());
        // Today itself (d == 0) falls into the else branch and, since 0 > -7, is shown as a
        // weekday label with no prefix.
        if (d > 0) {
            if (d == 1) {
                viewTime = "明天" + DateFormat.format(" HH:mm", date);
            } else if (d == 2) {
                viewTime = "后天" + DateFormat.format(" HH:mm", date);
            } else if (d < 7) {
                viewTime = getWeekOfDate(date) + DateFormat.format(" HH:mm", date);
            } else {
                // Seven or more days away, the year is shown only when it differs from the current
                // year.
                if (calendar.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) {
                    viewTime = DateFormat.format("MM月dd日 HH:mm", date).toString();
                } else {
                    viewTime = DateFormat.format("yyyy年MM月dd日 HH:mm", date).toString();
                }
            }
        } else {
            if (d == -1) {
                viewTime = "昨天" + DateFormat.format(" HH:mm", date);
            } else if (d == -2) {
                viewTime = "前天" + DateFormat.format(" HH:mm", date);
            } else if (d > -7) {
                viewTime = getWeekOfDate(date) + DateFormat.format(" HH:mm", date);
            } else {
                if (calendar.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) {
                    viewTime = DateFormat.format("MM月dd日 HH:mm", date).toString();
                } else {
                    viewTime = DateFormat.format("yyyy年MM月dd日 HH:mm", date).toString();
                }
            }
        }
        return viewTime;
    }


    /******************** 基本常量定义 *****************/
    public static final long ONE_MINUTE_MILLIONS = 60 * 1000;
    /**
     * Derived values: one hour is 3,600,000 ms and one day is 86,400,000 ms.
     */
    public static final long ONE_HOUR_MILLIONS = 60 * ONE_MINUTE_MILLIONS;
    public static final long ONE_DAY_MILLIONS = 24 * ONE_HOUR_MILLIONS;

    /******************** 判断时间是不是同一年 *****************/
    public static boolean isSameYear(Date targetTime, Date compareTime) {
        // Compares calendar years in the default time zone and locale.
        Calendar tarCalender = Calendar.getInstance();
        tarCalender.setTime(targetTime);
        int tarCalenderYear = tarCalender.get(Calendar.YEAR);

        Calendar comCalender = Calendar.getInstance();
        comCalender.setTime(compareTime);
        int comCalenderYear = comCalender.get(Calendar.YEAR);
        return tarCalenderYear == comCalenderYear;
    }

    /***************************************************************
     * 计算目标时间与比较时间相隔天数
     ***************************************************************/
    public static int calculateDayStatus(Date targetTime, Date compareTime) {
        // Local days since 1970, so 31 December against 1 January of the next year gives -1.
        Calendar tarCalender = Calendar.getInstance();
        // Adding the zone and DST offsets turns UTC milliseconds into local wall time before
        // dividing, so day boundaries fall at local midnight. Example: 23:50 and 00:10 on either
        // side of midnight give 1, though they are only 20 minutes apart.
        tarCalender.setTime(targetTime);
        long tarCalenderDay = (targetTime.getTime() + tarCalender.get(Calendar.ZONE_OFFSET)
                + tarCalender.get(Calendar.DST_OFFSET)) / ONE_DAY_MILLIONS;

        Calendar comCalender = Calendar.getInstance();
        comCalender.setTime(compareTime);
        long comCalenderDay = (compareTime.getTime() + comCalender.get(Calendar.ZONE_OFFSET)
                + comCalender.get(Calendar.DST_OFFSET)) / ONE_DAY_MILLIONS;

        return (int) (tarCalenderDay - comCalenderDay);
    }

    /**
     * 根据秒级时间戳返回格式化时间
     */
    public static String getTime(long time) {
        // Input is in seconds and is multiplied by 1000 for Date; a new formatter is made on each
        // call because SimpleDateFormat is not thread-safe to share.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(time * 1000));
    }

    /**
     * 根据日期返回String
     */
    public static String getDateTime(Date date) {
        // Uses the default time zone, so the same instant can print a different day on a device in
        // another zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


}
