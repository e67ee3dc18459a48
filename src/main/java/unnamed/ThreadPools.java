/*
 * Builds ThreadPoolExecutors whose threads are named through NamedThreadFactory. The cached pool
 * starts a new thread whenever none is idle. The fixed pools cap threads at size, queue the extra
 * tasks, and let even core threads die after 15 idle seconds.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 */
public class ThreadPools {

    /**
     * 创建一个缓存线程池
     *
     * @param name 线程池名称
     * @return 线程池
     */
    public static ThreadPoolExecutor newCachedThreadPool(String name) {
        // A SynchronousQueue holds no tasks, so each submit either reuses an idle thread or starts
        // a new one, up to Integer.MAX_VALUE. Idle threads end after 15 seconds.
        return new ThreadPoolExecutor(0,
                Integer.MAX_VALUE,
                15L,
                TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                new NamedThreadFactory(name));
    }

    /**
     * 创建一个固定大小的线程池
     *
     * @param size        线程池大小
     * @param executeName 线程池名称
     * @return 线程池
     */
    public static ThreadPoolExecutor newFixedThreadPool(int size, String executeName) {
        return newConfiguredThreadPool(size, new LinkedBlockingQueue<Runnable>(), executeName);
    }

    /**
     * 创建一个使用指定任务队列的固定大小线程池，核心线程空闲时也会超时回收
     *
     * @param size        线程池大小
     * @param queue       未处理线程任务队列
     * @param executeName 线程池名称
     * @return 线程池
     */
    public static ThreadPoolExecutor newConfiguredThreadPool(int size, LinkedBlockingQueue<Runnable> queue, String executeName) {
        // Core and maximum are both size, so the pool never grows past it. size must be at least
        // 1, or ThreadPoolExecutor throws IllegalArgumentException. A bounded queue that is full
        // makes submits throw RejectedExecutionException.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(size,
                size,
                15L,
                TimeUnit.SECONDS,
                queue,
                new NamedThreadFactory(executeName));
        // This requires a keep-alive above zero, which 15 seconds meets, and lets an idle pool
        // shrink to no threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * 以指定名称为前缀命名线程的工厂
     */
    static class NamedThreadFactory implements ThreadFactory {

        private static final AtomicInteger poolNumber = new AtomicInteger(1);
        /**
         * The counter is per factory, so threads are named by the normalized prefix followed by 1,
         * 2, 3 and so on.
         */
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        NamedThreadFactory(String name) {
            group = Thread.currentThread().getThreadGroup();
            namePrefix = TextUtil.normalize(name);
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 means the platform default.
            Thread t = new Thread(group, r,
                    namePrefix + threadNumber.getAndIncrement(),
                    0);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset here.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
