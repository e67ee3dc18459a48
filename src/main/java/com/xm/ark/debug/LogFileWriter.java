/*
 * Keeps one shared log file on external storage, and only in debug mode; outside debug mode
 * appendLog does nothing. On each append the whole file is read, every line starting with the
 * current product id is dropped, the remaining lines are written back, and the new entry goes
 * last. This way each product keeps only its newest entry, while entries from other products stay
 * in the file. The file path is worked out on first use and cached in a static field.
 */
package com.xm.ark.debug;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.xm.ark.adcore.core.SdkInitializer;
import com.obraren.step_obraren.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class LogFileWriter {
    /**
     * Written between the product id and the message, so each entry reads product id, then prefix,
     * then message.
     */
    private static final String prefix = StringDecoder.decode("");
    /**
     * Stays null until the first append made in debug mode, then holds the full path for the life
     * of the process.
     */
    private static String logPath = null;

    public static void appendLog(String msg) {
        if (!SdkInitializer.isDebugMode()) {
            if (System.currentTimeMillis() < (long)Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

        } else {
            if (logPath == null) {
                logPath = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode("");
            }

            // TextUtils.isEmpty is true for both null and "", so an empty message leaves the file
            // untouched.
            if (!TextUtils.isEmpty(msg)) {
                File logFile = new File(logPath);
                if (!logFile.exists()) {
                    logFile.getParentFile().mkdirs();

                    try {
                        // A failure here is ignored; the read below then fails as well and is
                        // caught, and the write still tries to create the file.
                        logFile.createNewFile();
                    } catch (IOException e) {
                        ;
                    }
                }

                // keep the lines of other products, replace this product's entry
                String logs = "";
                BufferedReader reader = null;

                try {
                    reader = new BufferedReader(new FileReader(logFile));
                    String tempString = null;

                    // Lines are matched by prefix. With lines "A:x" and "B:y" and product id "A",
                    // logs becomes "B:y\n". A line whose id only begins with "A", such as "AB:z",
                    // would be dropped too.
                    while((tempString = reader.readLine()) != null) {
                        if (!tempString.startsWith(SdkInitializer.getPrdid())) {
                            logs = logs + tempString + "\n";
                        }
                    }

                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Passing false truncates the file, so the kept lines are rewritten in full.
                    // The new entry has no trailing newline, and the next read still returns it as
                    // the last line.
                    BufferedWriter writer = new BufferedWriter(new FileWriter(logFile, false));
                    writer.write(logs);
                    writer.write(SdkInitializer.getPrdid() + prefix + msg);
                    writer.flush();
                    writer.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (System.currentTimeMillis() < (long)Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }

        }
    }
}
