package com.jaltatia.libtpanalytics.utils;

import com.jaltatia.libtpanalytics.database.bean.Event;

import logging.Logger;

/**
 * The SDK's log, written through Logger under one tag while openLog is set.
 */
public class TPALog {
    private static final String TAG = "TPAnalytics";

    public static boolean openLog = false;

    public static void d(String msg) {
        if (openLog) {
            Logger.d(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (openLog) {
            Logger.e(TAG, msg);
        }
    }

    /**
     * The event before encryption: its id, name, account and params.
     */
    public static void printEvent(Event event) {
        if (openLog) {
            Logger.d(TAG, "event " + event.getEventId() + " " + event.getEventName() + " account:" + event.getAccountId()
                    + " plaintext:" + event.getPlaintextParam() + " params:" + event.getEncryptedParam());
        }
    }
}
