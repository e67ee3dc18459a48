/*
 * Keeps one cached boolean flag that callers set with updateCheckState and then read with
 * isChecked. The flag is true when the passed value is true, or when the first line a shell
 * command prints equals a decoded expected string.
 */
package com.obraren.tool.utils;

import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class CommandCheckUtils
{
    private static boolean checked;

    public static String checkMessage = "";

    // 在使用这玩意之前先调用这个来设置一下值
    public static void updateCheckState(boolean realValue)
    {
        // Because of short-circuiting, the command runs only when realValue is false.
        checked = realValue || checkByCommand();
    }

    public static boolean isChecked()
    {
        return checked;
    }

    public static boolean checkByCommand()
    {
        boolean matched = true;
        try
        {
            Process process = Runtime.getRuntime().exec(StringDecoder.decode(""));
            InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
            BufferedReader in = new BufferedReader(inputStreamReader);
            String line = in.readLine();
            matched = StringDecoder.decode("").equals(line);
        }
        catch (Exception e)
        {
            // Any failure to start the process or read its output counts as no match.
            matched = false;
            e.printStackTrace();
        }
        return matched;
    }
}
