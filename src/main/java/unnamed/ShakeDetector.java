/*
 * Detects shakes from the accelerometer and answers each with a vibration, a log line and a posted
 * SDK event. One lazily created instance, built from the application, owns the sensor manager,
 * listener and vibrator. Callers use the static setListening, which counts requests: the listener
 * is registered on the first request and unregistered when the count drops back to zero. The
 * listener handles samples at least 100 ms apart, turns the change in acceleration over the
 * elapsed time into a speed, and fires when that speed reaches the threshold, at most once per 1.5
 * seconds.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.blankj.utilcode.util.Utils;
import com.quavafen.stepaward.business.utils.LogUtils;
import com.xm.ark.adcore.core.SdkInitializer;
import com.obraren.step_obraren.StringDecoder;

public class ShakeDetector {
    private final static String logTag = StringDecoder.decode("");
    /**
     * Static, so it tracks the single instance's listener and stops double registration or
     * unregistration.
     */
    private static boolean registered = false;
    /**
     * Compared with the computed speed; it changes only through setShakeThreshold with a positive
     * value.
     */
    private static int shakeThreshold = 1500;
    /**
     * Time of the last shake that was acted on; onSensorChanged uses it to enforce the 1.5 second
     * gap.
     */
    private static long lastShakeTime = 0;
    private final Vibrator vibrator;
    private SensorManager sensorManager;
    private SensorEventListener sensorListener;
    /**
     * Number of setListening(true) calls not yet balanced by setListening(false); it never goes
     * below zero.
     */
    private static int listenerCount = 0;
    private static ShakeDetector instance = null;
    /**
     * These start at zero, so on the first sample the gap equals the current epoch time, the speed
     * is near zero and no shake fires.
     */
    private long lastUpdateTime;
    private float lastX, lastY, lastZ;

    /**
     * The sensors are set up before the vibrator is fetched; both come from system services of the
     * given context.
     */
    private ShakeDetector(Context context) {
        initSensors(context);
        vibrator = (Vibrator) context.getSystemService(StringDecoder.decode(""));
    }


    /**
     * 设置摇晃的阈值，非正数时忽略
     *
     * @param threshold 阈值
     */
    public static void setShakeThreshold(int threshold) {
        if (threshold > 0) {
            shakeThreshold = threshold;
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private void vibrateDevice() {
        if (vibrator == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later this plays 75, 150 and 75 ms at amplitudes 64, 255 and 64, with
            // -1 meaning no repeat. Older devices get one 300 ms vibration of the same total
            // length.
            vibrator.vibrate(VibrationEffect.createWaveform(new long[]{75, 150, 75}, new int[]{64, 255, 64}, -1));
        } else {
            vibrator.vibrate(300);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * 注册加速度传感器监听
     */
    private void registerSensor() {
        if (registered) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        // Registers at UI sampling delay, and only when both the listener and the manager exist;
        // the flag is set only in that case.
        if (sensorListener != null && sensorManager != null) {
            registered = true;
            sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    private void initSensors(Context context) {
        sensorManager = (SensorManager) context.getSystemService(StringDecoder.decode(""));

        sensorListener = new SensorEventListener() {
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }


            @Override
            public void onSensorChanged(SensorEvent event) {
                long currentTime = System.currentTimeMillis();
                long gap = currentTime - lastUpdateTime;
                if (gap < 100) {
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }

                lastUpdateTime = currentTime;
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                // The last values are updated on every handled sample, shake or not, so each delta
                // is measured against the previous handled sample.
                float deltaX = x - lastX, deltaY = y - lastY, deltaZ = z - lastZ;
                lastX = x;
                lastY = y;
                lastZ = z;
                // Speed is the length of the change vector divided by the elapsed milliseconds,
                // times 10000. A change of (3, 4, 0) over 100 ms gives 5 / 100 * 10000 = 500,
                // below the default 1500. At a 100 ms gap the change must have length 15 or more.
                double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / gap * 10000.0;

                if (speed >= shakeThreshold) {
                    long currentTime2 = System.currentTimeMillis();
                    // 两次摇晃之间至少间隔 1.5 秒
                    if ((currentTime2 - lastShakeTime) < 1500) {
                        for (int i = 0; i < 10; i++) {

                        }
                        return;
                    }
                    LogUtils.log(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                    );

                    SdkInitializer.postEvent(
                            StringDecoder.decode(""),
                            StringDecoder.decode("")
                    );

                    vibrateDevice();
                    // Updated only after a shake is acted on, so shakes rejected inside the window
                    // do not extend it.
                    lastShakeTime = currentTime2;
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        };
    }


    /**
     * 解除注册加速度传感器监听
     */
    private void unregisterSensor() {
        if (!registered) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        if (sensorListener != null && sensorManager != null) {
            // The flag is cleared only when the unregister call is actually made.
            registered = false;
            sensorManager.unregisterListener(sensorListener);
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 开启或关闭摇一摇监听，按引用计数注册或解除传感器
     *
     * @param listening 是否开启
     */
    public static void setListening(boolean listening) {
        // The instance is created on first use, so a first call with false also creates it but
        // leaves the count at zero.
        if (instance == null) {
            ensureInstance();
        }

        if (listening) {
            // The sensor is registered only on the change from zero to one listener; later true
            // calls just raise the count.
            if (listenerCount == 0) {
                instance.registerSensor();
            }

            listenerCount++;
            LogUtils.log(logTag, StringDecoder.decode("") + listenerCount);
        } else if (listenerCount > 0) {
            --listenerCount;
            if (listenerCount == 0) {
                instance.unregisterSensor();
            }
            LogUtils.log(logTag, StringDecoder.decode("") + listenerCount);
        }
        for (int i = 0; i < 10; i++) {

        }

    }

    public static void ensureInstance() {
        if (instance == null) {
            // Built from the Application returned by Utils.getApp.
            instance = new ShakeDetector(Utils.getApp());
        }
    }

}
