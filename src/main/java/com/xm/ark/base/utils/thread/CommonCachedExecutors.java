/*
 * Lazily creates one process-wide cached thread pool and hands tasks to it; runInThread silently
 * ignores a null task.
 */
package com.xm.ark.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 公共的缓存线程池
 */
public class CommonCachedExecutors {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built pool to other
     * threads.
     */
    private static volatile ExecutorService sExecutor;

    public static ExecutorService getInstance() {
        if (sExecutor == null) {
            synchronized (CommonCachedExecutors.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a pool.
                if (sExecutor == null) {
                    sExecutor = Executors.newCachedThreadPool();
                }
            }
        }
        return sExecutor;
    }

    public static void runInThread(Runnable runnable) {
        if (runnable != null) {
            getInstance().execute(runnable);
        }
    }
}
