/*
 * Writes app log messages through one shared instance that drops repeats of tagged messages for a
 * set time and passes the rest to a TinyFileLogger. log first asks isThrottled, which checks the
 * message text against the Expiry filters given to addFilter and records when each filter tag was
 * last let through. Messages that pass are formatted, masked and handed to a HandlerSink bound to
 * this object's own HandlerThread; flush forwards to that sink.
 */
package app.filelog;

import android.content.Context;
import android.os.HandlerThread;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.blobstore.Expiry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import logger.HandlerLogSink;
import logger.LogAdapter;
import logger.LogFormatter;

public class FileLogger implements LogAdapter {
    /**
     * Volatile so that the double-checked creation in getInstanceWithConfig publishes a fully
     * built instance to other threads.
     */
    private static volatile FileLogger INSTANCE;

    private final LogFormatter logger;

    /**
     * Only isLoggable consults the delegate; log never forwards to it.
     */
    private LogAdapter delegate;

    // last log time per filter tag
    private final Map<String, Long> lastLogTimes = new HashMap<>();
    private List<Expiry> filters = new ArrayList<>();
    private final HandlerSink handler;

    public static FileLogger getInstance(Context context) {
        return getInstanceWithConfig(context, Collections.emptyMap(), null);
    }

    /**
     * Only the first call creates the instance; the arguments of any later call, including calls
     * through getInstance, are ignored.
     */
    public static FileLogger getInstanceWithConfig(Context context, Map<String, Pair<Boolean, String>> SENSITIVE_KEYS, LogAdapter delegate) {
        if (INSTANCE == null) {
            synchronized (FileLogger.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FileLogger(context, SENSITIVE_KEYS, delegate);
                }
            }
        }
        return INSTANCE;
    }

    // true when a message containing a valid filter's tag was logged within that filter's duration
    private synchronized boolean isThrottled(String message) {
        // lastLogTimes and filters are plain collections guarded by this instance's lock.
        if (filters != null && lastLogTimes != null) {
            for (Expiry expiry : filters) {
                if (!expiry.isValid()) {
                    continue;
                }
                String name = expiry.getTag();
                Long lastLogTime = lastLogTimes.get(name);
                long currentTimeMillis = System.currentTimeMillis();
                // Trace with filter tag "NET" and duration 5000 ms: the first message containing
                // "NET" at t=0 only records 0 here and the loop goes on, so unless a later filter
                // matches it is logged. At t=3000, 3000 > 5000 is false and it is dropped; at
                // t=6000 the stored time becomes 6000 and it is logged. Dropped messages never
                // move the stored time.
                if (lastLogTime == null && message.contains(name)) {
                    lastLogTimes.put(name,currentTimeMillis);
                } else {
                    if (message.contains(name)) {
                        if ((currentTimeMillis - lastLogTime) > expiry.getDuration()) {
                            lastLogTimes.put(name,currentTimeMillis);
                            return false;
                        }

                        return true;
                    }
                }
            }
        }

        return false;
    }

    private FileLogger(Context context, Map<String, Pair<Boolean, String>> SENSITIVE_KEYS, LogAdapter delegate) {
        this.delegate = delegate;
        // The HandlerSink below is bound to this thread's looper, so each FileLogger starts its
        // own background thread.
        HandlerThread handlerThread = new HandlerThread("AndroidTinyFileLogger");
        handlerThread.start();
        handler = new HandlerSink(context, handlerThread.getLooper());
        // Tag filtering is turned off so that lines with any tag are written, and the caller's
        // keys are added to the masking table.
        logger = TinyFileLogger.newBuilder(context)
                .setTagFilter(false)
                .setSink(new HandlerLogSink(handler))
                .setSensitiveKeys(SENSITIVE_KEYS)
                .build();
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        if (isThrottled(message)) {
            return;
        }
        logger.log(priority, tag, message);
    }

    @Override
    public boolean isLoggable(int priority, @Nullable String scope) {
        return delegate != null ? delegate.isLoggable(priority, scope) : true;
    }

    public synchronized void addFilter(Expiry... expirations) {
        if (filters == null) {
            filters = new ArrayList<>();
        }
        filters.addAll(Arrays.asList(expirations));
    }

    public Future<String> flush() {
        return handler.flush();
    }
}
