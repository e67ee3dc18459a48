/*
 * Formats times for display: zero-padding of small numbers, a relative elapsed-time text, and a
 * countdown text built from padded hour, minute and second parts. The constants are in
 * milliseconds, and they set the boundaries used by distanceTime and the unit splits in
 * getRemainTimeText.
 */
package com.xm.ark.support.functions.utils;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间相关工具类
 */
public class TimeUtils {
    /**
     * Equal to 60,000 ms, so ONE_HOUR is 3,600,000 and ONE_DAY is 86,400,000.
     */
    public static final long ONE_MIN = 1 * 60 * 1000;
    public static final long ONE_HOUR = 60 * ONE_MIN;
    public static final long ONE_DAY = 24 * ONE_HOUR;


    /**
     * 补零操作
     *
     * @param time 时间
     * @return 补零后的字符串
     */
    public static String addZeroSymbol(int time) {
        String addZeroSymbolReturnString;

        // Negative values are also below 10, so they go through the formatted branch. Values of 10
        // and above are printed as plain digits.
        if (time < 10) {
            addZeroSymbolReturnString = String.format(StringDecoder.decode(""), time);
        } else {
            addZeroSymbolReturnString = Integer.toString(time);
        }

        for (int i = 0; i < 10; i++) {
            ;
        }
        return addZeroSymbolReturnString;
    }

    /**
     * 获取当前时间戳和给定时间之间的时间间隔
     *
     * @param time 给定时间
     * @return 描述时间间隔的字符串, 按不足一分钟、不足一小时、不足一天和超过一天分别格式化
     */
    public static String distanceTime(long time) {
        String distanceTimeReturnString;
        // A time in the future gives a negative distance, which falls into the first branch
        // because it is below ONE_MIN.
        long distance = System.currentTimeMillis() - time;
        if (distance < ONE_MIN) {
            distanceTimeReturnString = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return distanceTimeReturnString;
        } else if (distance < ONE_HOUR) {
            // Integer division truncates. For example, 150,000 ms gives 2 minutes, and 7,500,000
            // ms in the next branch gives 2 hours.
            int minute = (int) (distance / 1000 / 60);
            distanceTimeReturnString = String.format(StringDecoder.decode(""), minute);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return distanceTimeReturnString;
        } else if (distance < ONE_DAY) {
            int hour = (int) (distance / 1000 / 60 / 60);
            distanceTimeReturnString = String.format(StringDecoder.decode(""), hour);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return distanceTimeReturnString;
        } else {
            // A new formatter is built on every call with the default locale. It formats the
            // original timestamp, not the distance.
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""));
            distanceTimeReturnString = sdf.format(time);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return distanceTimeReturnString;
        }
    }

    /**
     * 获取倒计时的显示格式
     *
     * @param remainTime 剩余时间(单位毫秒)
     * @return 格式化后的字符串
     */
    public static String getRemainTimeText(long remainTime) {
        String getRemainTimeTextReturnString;
        // Zero or negative remaining time returns fixed text instead of a formatted countdown.
        if (remainTime <= 0) {
            getRemainTimeTextReturnString = StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {
                ;
            }
            return getRemainTimeTextReturnString;
        }

        // Hours are not capped at 24. For example, 90,061,000 ms splits into 25 hours, 1 minute
        // and 1 second.
        int hour = (int) (remainTime / ONE_HOUR);
        int minute = (int) (remainTime % ONE_HOUR / ONE_MIN);
        int second = (int) (remainTime % ONE_MIN / 1000);

        // Uses a fixed Locale.CHINA, so the digits do not vary with the device locale.
        getRemainTimeTextReturnString = String.format(Locale.CHINA, StringDecoder.decode(""),
                addZeroSymbol(hour), addZeroSymbol(minute), addZeroSymbol(second));


        for (int i = 0; i < 10; i++) {
            ;
        }
        return getRemainTimeTextReturnString;
    }
}
