/*
 * Copies plain text to the system clipboard through the clipboard manager that the given context
 * returns for a decoded service name.
 */
package com.obraren.tool.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.obraren.step_obraren.StringDecoder;

/**
 * 剪贴板工具类
 */
public class ClipboardUtils
{

    public static void copyText(Context context, CharSequence label, CharSequence text)
    {
        ClipboardManager cm = (ClipboardManager)
                context.getSystemService(StringDecoder.decode(""));
        // When the manager is null, nothing is copied and no error is raised.
        if (cm != null)
        {
            ClipData clipData = ClipData.newPlainText(label, text);
            cm.setPrimaryClip(clipData);
        }
    }
}
