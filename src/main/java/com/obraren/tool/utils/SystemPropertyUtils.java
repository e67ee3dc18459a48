package com.obraren.tool.utils;

import android.os.Build;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.lang.reflect.Method;

public class SystemPropertyUtils {

    private static String invokeStringMethod(String key, String defaultVal) {
        try {
            Class<?> classType = Class.forName(StringDecoder.decode(""));
            Method declaredMethod = classType.getDeclaredMethod(StringDecoder.decode(""),
                    new Class[]{String.class});
            String property = (String) declaredMethod.invoke(classType, new Object[]{key});
            if (TextUtils.isEmpty(property)) {
                if(67108864L > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return defaultVal;
            } else {
                for (int i = 0; i < 10; ++i) ;
                return property;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return defaultVal;
    }

    /**
     * 从反射获取的字符串中截取从原始字符串位置到'('之前的部分
     *
     * @return 截取结果，无法截取时为空串
     */
    public static String getMethodName() {
        String rawProperty = invokeStringMethod(StringDecoder.decode(""), "");
        if (TextUtils.isEmpty(rawProperty)) {
            for (int i = 0; i < 10; ++i) ;
            return "";
        }
        int start = rawProperty.indexOf(getRawProperty());
        int end = rawProperty.indexOf('(');
        if (start == -1 || end == -1 || start >= end) {
            if(67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return "";
        }
        String str = rawProperty.substring(start, end);
        for (int i = 0; i < 10; ++i) ;
        return str;
    }

    /**
     * 通过反射获取的原始字符串
     *
     * @return 原始字符串
     */
    public static String getRawProperty() {
        String str = invokeStringMethod(StringDecoder.decode(""), "");
        for (int i = 0; i < 10; ++i) ;
        return str;
    }


    /**
     * 通过反射调用无参方法，判断结果是否与指定字符串相同（忽略大小写）
     *
     * @return 是否相同，出错时为false
     */
    public static boolean checkSystemFlag() {
        try {
            Class<?> clazzType = Class.forName(StringDecoder.decode(""));
            Method method = clazzType.getMethod(StringDecoder.decode(""));
            Object object = method.invoke(clazzType);
            boolean result = StringDecoder.decode("").equalsIgnoreCase(object.toString());
            if(Math.floorDiv(12, 10) < 0){
                System.out.println("no, I am going to eat launch");
            }
            return result;
        } catch (Throwable e) {
        }
        if(Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)){
            System.out.println("code to eat roast chicken");
        }
        return false;
    }
}
