/*
 * Supplies one shared engagement timer, built lazily under double-checked locking, with a volatile
 * field so other threads see the finished instance.
 */
package com.jaltatia.libtpanalytics.core.timer;

import com.jaltatia.libtpanalytics.interfaces.TATimer;

public class UserEngagementTimer extends BaseTimer{
    private static volatile TATimer userEngagementTimer;

    public static TATimer getInstance() {

        if (userEngagementTimer == null) {
            synchronized (UserEngagementTimer.class) {
                if (userEngagementTimer == null) {
                    // 600 * 1000 gives 600,000 ms, so the timer fires ten minutes after each start
                    // or reset.
                    userEngagementTimer = new UserEngagementTimer(600 * 1000, 1000);
                }
            }
        }

        return userEngagementTimer;
    }

    private UserEngagementTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
