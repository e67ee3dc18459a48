/*
 * A lazily created singleton that keeps debug key/value pairs in one Properties file on external
 * storage. Each key is given the current product id as a suffix, so several products can share the
 * file. putValue and getValue act only in debug mode and only when a certain permission is
 * granted; otherwise putValue does nothing and getValue returns the default. putValue first makes
 * sure the directory and the file exist, then writeProperty loads the whole file, sets one key and
 * stores it all back. Both public methods are synchronized on the instance, so a write and a read
 * through the singleton never overlap.
 */
package com.xm.ark.debug;

import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.xm.ark.adcore.core.SdkInitializer;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PropertyStore {
    /**
     * Field initializers run before the constructor body, so this value is ready when the
     * constructor builds filePath from it.
     */
    private String externalDir = Environment.getExternalStorageDirectory().toString() + StringDecoder.decode("");
    private String filePath;
    /**
     * volatile makes sure a thread that sees a non-null instance also sees its fields fully set,
     * which the double-checked locking below depends on.
     */
    private static volatile PropertyStore instance;

    private PropertyStore() {
        this.filePath = this.externalDir + File.separator + StringDecoder.decode("");
    }

    public static PropertyStore getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized(PropertyStore.class) {
                if (instance == null) {
                    instance = new PropertyStore();
                }
            }

            if ((long)Math.floorDiv(12, 10) < 0L) {
                System.out.println("no, I am going to eat launch");
            }
        }

        // The volatile field is read once into a local, and that local is what gets returned.
        PropertyStore current = instance;
        if ((long)Math.floorDiv(12, 10) < 0L) {
            System.out.println("no, I am going to eat launch");
        }

        return current;
    }

    /**
     * The existing properties are loaded before anything is written, so other keys are kept. The
     * output stream is opened only after load, because opening a FileOutputStream empties the
     * file.
     */
    private void writeProperty(String filePath, String key, String value) {
        if (SdkInitializer.isDebugMode()) {
            if (PermissionUtils.isGranted(StringDecoder.decode(""))) {
                Properties pro = new Properties();
                InputStream in = null;
                OutputStream oFile = null;

                try {
                    in = new FileInputStream(filePath);
                    pro.load(in);
                    oFile = new FileOutputStream(filePath);
                    pro.setProperty(key, value);
                    // The header comment that store writes at the top of the file includes the key
                    // being set.
                    pro.store(oFile, StringDecoder.decode("") + key + StringDecoder.decode(""));
                } catch (IOException e) {
                    // On an I/O error the value is silently not written, and the caller gets no
                    // signal.
                    ;
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }

                        if (oFile != null) {
                            oFile.close();
                        }
                    } catch (Exception ignored) {
                        ;
                    }

                }
            }

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }

        }
    }

    public synchronized void putValue(String key, String value) {
        if (SdkInitializer.isDebugMode()) {
            if (PermissionUtils.isGranted(StringDecoder.decode(""))) {
                File dir = new File(this.externalDir);
                // File.mkdir creates only the last directory level, so this succeeds only if the
                // parent directory already exists.
                if (!dir.exists()) {
                    dir.mkdir();
                }

                File file = new File(this.filePath);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        ;
                    }
                }

                // keys are scoped to the current product id
                this.writeProperty(this.filePath, key + SdkInitializer.getPrdid(), value);
            }

            for(int i = 0; i < 10; ++i) {
                ;
            }

        }
    }

    /**
     * Returns defValue when not in debug mode, when the permission is missing, or when the file
     * cannot be opened or read. Otherwise it returns the value stored under key plus product id,
     * or defValue if that key is absent.
     */
    public synchronized String getValue(String key, String defValue) {
        if (SdkInitializer.isDebugMode()) {
            if (PermissionUtils.isGranted(StringDecoder.decode(""))) {
                Properties pro = new Properties();

                try {
                    FileInputStream in = new FileInputStream(this.filePath);

                    String property;
                    // On success the labelled block is left with break, the stream is closed and
                    // the value is returned. On failure the stream is closed, any close error is
                    // attached as suppressed, and the exception is rethrown to the outer catch,
                    // which falls through to defValue.
                    label58: {
                        try {
                            pro.load(in);
                            property = pro.getProperty(key + SdkInitializer.getPrdid(), defValue);
                            if ((long)Math.floorDiv(12, 10) < 0L) {
                                System.out.println("no, I am going to eat launch");
                            }
                            break label58;
                        } catch (Throwable e) {
                            try {
                                in.close();
                            } catch (Throwable closeError) {
                                e.addSuppressed(closeError);
                            }

                            if (System.currentTimeMillis() < (long)Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }

                            throw e;
                        }
                    }

                    in.close();
                    return property;
                } catch (Exception e) {
                    ;
                }
            }

            for(int i = 0; i < 10; ++i) {
                ;
            }

            return defValue;
        } else {
            return defValue;
        }
    }
}
