/*
 * Owns the one background executor that AsyncLogger posts its log tasks to, and the prefix format
 * those tasks' messages carry. The executor has a single worker thread made by TinyThreadFactory
 * and a bounded queue that drops the oldest task when full. The factory wraps each task so that
 * Exceptions are printed and other Throwables are discarded, keeping logging failures from
 * reaching the app.
 */
package com.jaltatia.libtputility.log.logger;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class BgThreadLogManager {

    private final LogExecutor logExecutor = new LogExecutor();

    public static String formatMessage(String message) {
        // For example, message "hello" from thread "main" at 123 ms gives "[123], [main]hello".
        // There is no space before the message.
        return "["+ System.currentTimeMillis() + "], [" + Thread.currentThread().getName() +"]"+ message;
    }

    public static BgThreadLogManager getInstance() {
        return InstanceHolder.instance;
    }

    public LogExecutor getExecutor() {
        return logExecutor;
    }

    private BgThreadLogManager() {
    }

    private static class InstanceHolder {
        /**
         * Created when getInstance first reads this holder. JVM class initialisation makes sure
         * only one instance is built, without locking.
         */
        private static final BgThreadLogManager instance = new BgThreadLogManager();
    }

    /**
     * The AtomicLong value this class extends is the per-factory thread counter, starting at 0.
     */
    private static class TinyThreadFactory extends AtomicLong implements ThreadFactory {

        private static final AtomicInteger poolNumber = new AtomicInteger(1);

        private final String namePrefix;
        private final int priority;
        private final boolean isDaemon;

        public TinyThreadFactory(String threadNamePrefix, int priority, boolean isDaemon) {
            // The first factory created gets "log-pool-1-thread-", so its first thread is named
            // "log-pool-1-thread-0".
            this.namePrefix = threadNamePrefix + "-pool-" + poolNumber.getAndIncrement() + "-thread-";
            this.priority = priority;
            this.isDaemon = isDaemon;
        }

        @Override
        public Thread newThread(Runnable task) {
            Runnable r = new Runnable() {
                public void run() {
                    // Set inside run, so the background priority applies to the new thread itself
                    // once it starts.
                    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                    try {
                        task.run();
                    } catch (Exception e) {
                        // Only Exceptions are caught here. Errors escape to the uncaught handler
                        // below.
                        e.printStackTrace();
                    }
                }
            };

            Thread thread = new Thread(r, (namePrefix + getAndIncrement()));
            thread.setDaemon(isDaemon);

            thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
                    //Just discard uncaught exceptions in log thread
                }
            });
            thread.setPriority(priority);
            return thread;
        }
    }

    public static class LogExecutor implements Executor {
        /**
         * One core and one max thread. The core thread is not timed out, so once started it stays.
         * The queue holds 1 << 16 = 65536 waiting tasks. When it is full, DiscardOldestPolicy
         * removes the head of the queue and retries the new task.
         */
        private final ExecutorService executor = new ThreadPoolExecutor(
                1, 1, 0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1 << 16),
                new TinyThreadFactory("log", 5, false),
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );

        @Override
        public void execute(Runnable runnable) {
            executor.execute(runnable);
        }
    }


}
