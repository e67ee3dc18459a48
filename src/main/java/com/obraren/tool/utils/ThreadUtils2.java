package com.obraren.tool.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.obraren.step_obraren.StringDecoder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadUtils2 {

    private static Handler mainHandler;
    private static Handler backgroundHandler;
    private static HandlerThread handlerThread;
    private static ThreadPoolExecutor threadPool;

    private synchronized static Handler getBackgroundHandler() {
        if (backgroundHandler == null) {

            handlerThread = new HandlerThread(StringDecoder.decode(""));

            handlerThread.start();

            backgroundHandler = new Handler(handlerThread.getLooper());

        }
        return backgroundHandler;
    }

    /**
     * 运行在ui线程
     * 记得重写onDestroy时 {@link #removeUiCallbacks(Runnable)} 来及时移除掉callback.
     *
     * @param r     回调
     * @param delay 延迟毫秒数
     */
    public static void runOnUiDelayed(Runnable r, long delay) {
        if (r == null) {
            return;
        }

        getMainHandler().postDelayed(r, delay);
    }

    /**
     * 运行在子线程
     *
     * @param r     回调
     * @param delay 延迟毫秒数
     */
    public static void runOnBackgroundDelayed(Runnable r, long delay) {
        if (r == null) {
            return;
        }

        getBackgroundHandler().postDelayed(r, delay);
    }

    /**
     * 运行在子线程
     *
     *
     * @param r 回调
     */
    public static void runOnBackground(Runnable r) {
        if (r == null) {
            return;
        }

        if (ThreadUtils2.isMainThread()) {
            getBackgroundHandler().post(r);

        } else {
            r.run();
        }
    }

    private static ThreadPoolExecutor getThreadPool() {
        if (threadPool == null) {
            synchronized (ThreadUtils2.class) {
                if (threadPool == null) {
                    threadPool = new ThreadPoolExecutor(5, 128, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {

                        private final AtomicInteger threadNumber = new AtomicInteger(1);

                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, StringDecoder.decode("") + threadNumber.getAndIncrement());

                            return thread;
                        }
                    });

                }
            }

        }
        return threadPool;
    }

    private synchronized static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }

        return mainHandler;
    }

    public static void removeUiCallbacks(Runnable r) {
        if (r == null) {
            return;
        }

        getMainHandler().removeCallbacks(r);

    }

    /**
     * 运行在ui线程
     *
     *
     * @param r 回调
     */
    public static void runOnUi(Runnable r) {
        if (r == null) {
            return;
        }

        if (ThreadUtils2.isMainThread()) {
            r.run();
        } else {
            getMainHandler().post(r);
        }
    }

    /**
     * 运行在子线程 运用线程池子
     *
     *
     * @param r 回调
     */
    public static void runOnThreadPool(Runnable r) {
        if (r == null) {
            return;
        }

        getThreadPool().execute(r);


    }

    public static boolean isMainThread() {

        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();

        return isMainThread;

    }
}
