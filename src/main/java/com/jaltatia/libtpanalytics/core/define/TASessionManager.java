package com.jaltatia.libtpanalytics.core.define;

/**
 * TA session manager
 */
public class TASessionManager {
    /**
     * Volatile, so the double checked locking in getInstance publishes a fully built instance.
     */
    private static volatile TASessionManager INSTANCE;
    /**
     * session id in seconds since 1970
     */
    private int SESSION_ID = 0;

    private TASessionManager() {
    }

    public static TASessionManager getInstance() {
        if (INSTANCE == null) {
            synchronized (TASessionManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TASessionManager();
                }
            }
        }
        return INSTANCE;
    }

    public int getSessionID() {
        return SESSION_ID;
    }

    public void reset() {
        SESSION_ID = 0;
    }

    public void updateSessionID() {
        // Whole seconds, so two updates within the same second give the same ID. The int cast
        // holds this value until early 2038 and then wraps negative.
        SESSION_ID = (int) (System.currentTimeMillis() / 1000);
    }
}
