package com.obraren.tool.utils;

import android.os.Build;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;
import com.obraren.step_obraren.StringDecoder;

public class MmkvUtils {
    private static MMKV store = MMKV.mmkvWithID(StringDecoder.decode(""), MMKV.MULTI_PROCESS_MODE);

    public static void putString(String key, String value) {
        store.encode(key, value);
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void putLong(String key, long value) {
        store.encode(key, value);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    public static void putFloat(String key, float value) {
        store.encode(key, value);
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    public static void putBoolean(String key, boolean value) {
        store.encode(key, value);
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }

    }


    public static void putParcelable(String key, Parcelable value) {
        store.encode(key, value);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
    }

    public static void putDouble(String key, double value) {
        store.encode(key, value);
        for (int i = 0; i < 10; ++i) ;
    }

    public static void putInteger(String key, Integer value) {
        store.encode(key, value);
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }

    }


    public static String getString(String key) {
        String item = getString(key, "");
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return item;
    }

    public static long getLong(String key) {
        long item = getLong(key, 0L);
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return item;
    }

    public static float getFloat(String key) {
        float item = getFloat(key, 0f);
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return item;
    }

    public static double getDouble(String key) {
        double item = getDouble(key, 0.0);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return item;
    }

    public static int getInt(String key) {
        int item = getInt(key, 0);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return item;
    }

    public static boolean getBoolean(String key) {
        boolean item = getBoolean(key, false);
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return item;
    }

    public static <T extends Parcelable> T getParcelable(String key, Class<T> clazz) {
        T item = store.decodeParcelable(key, clazz);
        if(Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)){
            System.out.println("code to eat roast chicken");
        }
        return item;
    }

    public static String getString(String key, String defaultValue) {
        String item = store.decodeString(key, defaultValue);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return item;
    }

    public static long getLong(String key, long defaultValue) {
        long item = store.decodeLong(key, defaultValue);
        for (int i = 0; i < 10; ++i) ;
        return item;
    }

    public static float getFloat(String key, float defaultValue) {
        float item = store.decodeFloat(key, defaultValue);
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return item;
    }

    public static double getDouble(String key, double defaultValue) {
        double item = store.decodeDouble(key, defaultValue);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return item;
    }

    public static int getInt(String key, int defaultValue) {
        int item = store.decodeInt(key, defaultValue);
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return item;
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        boolean item = store.decodeBool(key, defaultValue);
        if(67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return item;
    }
}
