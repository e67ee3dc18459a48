/*
 * Builds the seven daily timestamps of the Monday-to-Sunday week that holds a given date string.
 * The text is parsed with the caller's pattern and moved back to that week's Monday, keeping the
 * input's time of day. Seven values, one day apart, are then returned.
 */
package com.zensaza.traffic;

import com.blankj.utilcode.util.LogUtils;
import com.obraren.step_obraren.StringDecoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeekUtils {
    public final static String TAG = StringDecoder.decode("");
    public static final String KEY_APP_LIST = StringDecoder.decode("");
    public static final String KEY_SELECTED_APPS = StringDecoder.decode("");
    public static final String KEY_TRAFFIC_LIMIT = StringDecoder.decode("");
    public static final String KEY_WEEK_START = StringDecoder.decode("");
    public static final String KEY_DATE_FORMAT = StringDecoder.decode("");


    /*判断周一通过毫秒值*/
    public static List<Long> getWeekTimestamps(String currentTime, String dateFormat) {
        List<Long> timeStampList = new ArrayList<Long>();
        SimpleDateFormat format = new SimpleDateFormat(dateFormat);
        // 获取传入时间的时间戳
        long currentTimeStamp = 0 ;
        try {
            // If parsing fails the trace is printed and the timestamp stays 0, so the week around
            // the epoch is returned instead of an exception.
            currentTimeStamp = format.parse(currentTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(currentTimeStamp);
        // 获取该日期是本周的第几天
        int weekday = c.get(Calendar.DAY_OF_WEEK);
        LogUtils.e(StringDecoder.decode(""), weekday + "");
        // 周日算作本周最后一天
        if (weekday == Calendar.SUNDAY) {
            weekday = 8;
        }
        // 计算一周开始时间
        long startTimeStamp = currentTimeStamp - (weekday - 2) * (24 * 60 * 60 * 1000L);
        for (int i = 0; i < 7; i++) {
            long timeStamp = startTimeStamp + i * (24 * 60 * 60 * 1000L);
            timeStampList.add(timeStamp);
        }
        return timeStampList;
    }



}
