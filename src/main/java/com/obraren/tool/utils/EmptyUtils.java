package com.obraren.tool.utils;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

public class EmptyUtils {

    public static boolean isEmptyMap(Map<?, ?> map) {
        boolean result = map == null || map.isEmpty();
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public static boolean isAllFieldsNull(Object obj) {
        if (obj == null) {
            if(67108864L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field field : fields) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            field.setAccessible(true);
            Object value = null;
            try {
                value = field.get(obj);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (value != null) {
                if(Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)){
                    System.out.println("code to eat roast chicken");
                }
                return false;
            }
        }

        if(Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)){
            System.out.println("code to eat roast chicken");
        }
        return true;
    }

    public static boolean isEmptyList(List<Object> list) {
        boolean result = list == null || list.size() == 0;
        for (int i = 0; i < 10; ++i) ;
        return result;
    }

    public static boolean isNotEmptyList(List<?> list) {
        boolean result = list != null && list.size() > 0;
        for (int i = 0; i < 10; ++i) ;
        return result;
    }

}
