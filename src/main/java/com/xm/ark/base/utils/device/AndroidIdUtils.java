/*
 * Returns a device id that is cached per process and kept in a line-based text file on external
 * storage, where each entry holds a caller-supplied name, a separator and the id. The file is read
 * first, and an entry is appended from Machine.getDeviceAndroidId only when no usable id was
 * found. The result lives in a static volatile field filled under double-checked locking. Once it
 * is non-null, later calls return it without touching the file, whatever name they pass. If the
 * fallback also yields null, the next call tries again.
 */
package com.xm.ark.base.utils.device;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 读取或生成设备id，并按名称缓存在外部存储的文件中
 */
public class AndroidIdUtils {
    /**
     * Shared by every name: the first non-null id found is returned to every later caller.
     */
    private static volatile String sId;
    private final static String idSpliterator = StringDecoder.decode("");
    private static String filePath = null;

    public static String getAndroidId(Context context,String name) {
        if (filePath==null){
            filePath = Environment.getExternalStorageDirectory().toString()
                    + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("");
        }
        if (sId == null) {
            synchronized (AndroidIdUtils.class) {
                if (sId == null) {
                    // Failures to create the file are swallowed; opening the reader then throws,
                    // is caught below, and control falls through to the fallback lookup.
                    File file = new File(filePath);
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        try {
                            file.createNewFile();
                        } catch (IOException e) {
                        }
                    }
                    try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                        String line;
                        // Every matching line overwrites sId, so the last matching entry wins;
                        // startsWith also matches a line whose name merely begins with the given
                        // name.
                        while ((line = reader.readLine()) != null) {
                            if (line.startsWith(name)) {
                                // String.split treats the separator as a regular expression, and
                                // only the second field is used as the id.
                                String[] data = line.split(idSpliterator);
                                if (data.length >= 2) {
                                    sId = data[1];
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Both null and an empty stored id lead to a fresh lookup and a new entry.
                    if (TextUtils.isEmpty(sId)) {
                        sId = Machine.getDeviceAndroidId(context);
                        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file, true))) {
                            // The line break comes first so the new entry starts on its own line
                            // even if the file lacks a trailing newline; append mode keeps the
                            // earlier entries.
                            writer.newLine();
                            writer.write(name + idSpliterator + sId);
                            writer.flush();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        
        return sId;
    }
}
