package com.obraren.tool.utils;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TextFileUtils {


    /**
     * 获取分隔后字符串的最后一段
     *
     * @param str 源字符串
     * @return 最后一段内容
     */
    public static String getLastSegment(String str) {
        String[] split = str.split(StringDecoder.decode(""));
        if (split != null && split.length > 0) {
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("i am a java");
            }
            return split[split.length - 1];
        }
        if(Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)){
            System.out.println("code to eat roast chicken");
        }
        return null;
    }

    /**
     * 读取文件中的文本内容
     *
     * @param filePath 文件路径
     * @return 文本内容
     */
    public static String readFileText(String filePath) {
        String str = "";
        File file = new File(filePath);
        if (!file.isDirectory()) {
            InputStream instream = null;
            try {
                instream = new FileInputStream(file);
                InputStreamReader inputreader
                        = new InputStreamReader(instream);
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                //分行读取
                while ((line = buffreader.readLine()) != null) {
                    str += line + "\n";
                }
            } catch (Exception e) {
                StringDecoder.decode("");
                e.getMessage();
            } finally {
                if (instream != null) {
                    try {
                        instream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if(Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)){
            System.out.println("code to eat roast chicken");
        }
        return str;
    }
}
