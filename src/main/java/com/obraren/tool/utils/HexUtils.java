package com.obraren.tool.utils;

import android.os.Build;

public class HexUtils {

    //16进制数字数组（小写）
    private static final char[] LOWER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    //16进制数字数组（大写）
    private static final char[] UPPER_HEX_DIGITS = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'A', 'B',
            'C', 'D', 'E', 'F'};

    /**
     * 将字节数组转换为16进制字符串
     *
     * @param bytes     字节数组
     * @param lowerCase 是否需要转化为小写
     * @return 16进制字符串
     */
    public static String toHexString(byte[] bytes, boolean lowerCase) {

        String result =  encodeToString(bytes, lowerCase ? LOWER_HEX_DIGITS : UPPER_HEX_DIGITS);
        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }

    /**
     * 将字节数组转换为16进制char数组
     *
     * @param bytes 字节数组
     * @return 16进制char数组
     */
    private static char[] encodeHex(byte[] bytes, char[] chars) {

        int bytesCount = bytes.length;
        char[] result = new char[bytesCount << 1];
        int index = 0;
        for (int i = 0; i < bytesCount; i++) {
            result[index++] = chars[(bytes[i] & 0XF0) >>> 4];
            result[index++] = chars[bytes[i] & 0X0F];
        }

        if(Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return result;
    }


    /**
     * 将字节数组转换为16进制字符串
     *
     * @param bytes 字节数组
     * @return 16进制字符串
     */
    public static String toHexString(byte[] bytes) {

        String result = toHexString(bytes, true);
        if(Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)){
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    /**
     * 将16进制数组转化为字符串
     *
     * @param chars 16进制数组
     * @return 字符串
     */
    private static String encodeToString(byte[] bytes, char[] chars) {
        String result = new String(encodeHex(bytes, chars));
        for (int i = 0; i < 10; ++i) ;
        return result;
    }
}
