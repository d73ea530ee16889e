/*
 * Shared constants for the analytics library: event ids for automatically collected events, short
 * tags naming what triggered a commit, GA parameter keys, service ids, server base URLs and upload
 * paths, the RSA key file name, and a few numeric settings.
 */
package com.jaltatia.libtpanalytics.core;

public class TPAnalyticsConstants {
    /**
     * Event id for automatically collected events.
     */
    public static final String EID_SESSION_START = "session_start";
    public static final String EID_APP_LAUNCH = "app_launch";
    public static final String EID_APP_EXCEPTION = "app_exception";
    public static final String EID_SCREEN_VIEW = "screen_view";
    public static final String EID_ENTER_BACKGROUND = "enter_background";
    public static final String EID_ENTER_FOREGROUND = "enter_foreground";
    /**
     * Matches the literal name TPAnalytics uses for timer-driven engagement events.
     */
    public static final String EID_USER_ENGAGEMENT = "user_engagement";
    public static final String EID_GA_EVENT = "ga_event";

    public static final String EID_OS_UPDATE = "os_update";
    public static final String EID_APP_UPDATE = "app_update";
    public static final String EID_TPRN_UPDATE = "tprn_update";
    public static final String EID_PLUGIN_UPDATE = "plugin_update";

    public static final int LIBRARY_VERSION = 1;
    public static final int ENCRYPTED_VERSION = 2;

    public static final int CLOUD_ERROR_INCORRECT_SERVICE_ENTRY_ADDRESS = -20212;

    /**
     * Default for the push timer; init instead takes the interval from TPAContext.
     */
    public static final int PUSH_TIMER_DEFAULT = 60;

    /**
     * CommitEvents Method
     */
    public static final String COMMIT_METHOD_BG = "bg";
    /**
     * These short tags are posted on the commit bus to say what triggered a commit.
     */
    public static final String COMMIT_METHOD_FOREGROUND = "fg";
    public static final String COMMIT_METHOD_LAUNCH = "launch";
    public static final String COMMIT_METHOD_TIMER = "timer";
    /**
     * Posted by debugCommit.
     */
    public static final String COMMIT_METHOD_DEBUG = "debug";
    public static final String COMMIT_METHOD_THRESHOLD = "thr";

    public static final String EVENT_ACTION = "event_action";
    public static final String EVENT_LABEL = "event_label";
    public static final String EVENT_VALUE = "event_value";

    /**
     * Production and beta variants come in pairs, as do the server URLs below.
     */
    public static final String SERVICE_ID_PRD = "nbu.data-report-tp";
    public static final String SERVICE_ID_BETA = "nbu.data-report-tp.beta";

    public static final String SERVER_URL = "https://n-da.analytics.example";
    public static final String SERVER_URL_BETA = "https://n-da-beta.analytics.example";

    public static final String SERVER_PATH = "/api/data/app/uploadBasicData";
    /**
     * The second upload path, alongside SERVER_PATH.
     */
    public static final String SERVER_PATH_V2 = "/api/v2/data/app/uploadBasicData";

    /**
     * The same file name that getTaModuleContext passes as a literal when reading both RSA keys.
     */
    public static final String RSA_KEY_FILE_NAME = "tp_analytics_v1.pem";

}
