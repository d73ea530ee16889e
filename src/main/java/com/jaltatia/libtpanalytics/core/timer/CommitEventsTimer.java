/*
 * Holds one shared commit timer, created lazily with double-checked locking on the class.
 */
package com.jaltatia.libtpanalytics.core.timer;

import com.jaltatia.libtpanalytics.interfaces.TATimer;

public class CommitEventsTimer extends BaseTimer {
    private static volatile TATimer commitEventsTimer;
    public static int pushTimerInterval = 60; //默认60分钟

    public static TATimer getInstance() {
        if (commitEventsTimer == null) {
            synchronized (CommitEventsTimer.class) {
                if (commitEventsTimer == null) {
                    // pushTimerInterval is read only here, at first creation: 60 * 1000 * 60 gives
                    // 3,600,000 ms. The product is an int, so it wraps for intervals above 35791.
                    commitEventsTimer = new CommitEventsTimer(60*1000 * pushTimerInterval, 1000);
                }
            }
        }

        return commitEventsTimer;

    }

    private CommitEventsTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
