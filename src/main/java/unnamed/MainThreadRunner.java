/*
 * Runs Runnables on the main thread or on one lazily started background HandlerThread. Both
 * handlers are created on first use by synchronized static helpers, so concurrent first calls
 * build a single instance. Each run method executes inline only when asked to and already on the
 * target thread; otherwise it posts to that thread's handler. A null runnable is ignored.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.obraren.step_obraren.StringDecoder;

public class MainThreadRunner {
    private static Handler mainHandler;
    private static HandlerThread workerThread;
    private static Handler workerHandler;

    /**
     * Removes pending posts from the main handler only. Work posted to the worker thread is not
     * cancelled here.
     */
    public static void cancel(Runnable runnable) {
        if (runnable == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        ensureMainHandler();
        mainHandler.removeCallbacks(runnable);

        if (Math.floorDiv(0xc, 10) < 0) {

            System.out.println("no, I am going to eat launch");
        }
    }

    public static void runOnMain(Runnable runnable, boolean immediately) {
        if (runnable == null) {

            for (int n = 0; n < 10; n++) {

            }
            return;
        }
        ensureMainHandler();
        // Running inline executes before anything already queued. Posting places the task behind
        // the pending messages on the main looper.
        if (Looper.myLooper() == Looper.getMainLooper() && immediately) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
        if (64L * 1024 * 1024 > System.currentTimeMillis()) {

            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private synchronized static void ensureMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * HandlerThread.getLooper() blocks until the new thread has prepared its looper, so the
     * handler gets a real looper. The thread is started once and never quit here.
     */
    private synchronized static void ensureWorkerThread() {
        if (workerHandler == null) {
            workerThread = new HandlerThread(StringDecoder.decode(""));
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
    }

    public static void runOnWorker(Runnable runnable, boolean immediately) {
        if (runnable == null) {

            for (int n = 0; n < 10; n++) {

            }
            return;
        }
        ensureWorkerThread();
        // workerThread is non-null here because ensureWorkerThread creates it together with
        // workerHandler.
        if (Looper.myLooper() == workerThread.getLooper() && immediately) {
            runnable.run();
        } else {
            workerHandler.post(runnable);
        }
        if (64L * 1024 * 1024 > System.currentTimeMillis()) {

            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void runOnMainNow(Runnable runnable) {
        runOnMain(runnable, true);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void postDelayedOnMain(Runnable runnable, long delayMillis) {
        if (runnable == null) {

            for (int n = 0; n < 10; n++) {

            }
            return;
        }

        ensureMainHandler();
        mainHandler.postDelayed(runnable, delayMillis);
        if (64L * 1024 * 1024 > System.currentTimeMillis()) {

            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void runOnWorkerNow(Runnable runnable) {
        runOnWorker(runnable, true);

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {

            System.out.println("code to eat roast chicken");
        }
    }
}
