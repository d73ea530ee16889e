/*
 * String resource IDs for the app name, tool labels and Google service configuration entries,
 * stored as mutable static ints. Because they are not final, they are not compile-time constants,
 * so callers read the current field value at run time instead of having it inlined.
 */
package com.jaltatia.networktoolsbox;

public final class StringIds {
  public static int anr_activity_application = 2131951706;

  public static int app_name = 2131951708;

  public static int com_google_firebase_crashlytics_mapping_file_id = 2131951864;

  public static int default_web_client_id = 2131952129;

  public static int detect_camera = 2131952137;

  public static int gcm_defaultSenderId = 2131952222;

  public static int google_api_key = 2131952227;

  public static int google_app_id = 2131952228;

  public static int google_crash_reporting_api_key = 2131952229;

  public static int google_storage_bucket = 2131952230;

  public static int project_id = 2131952647;

  public static int speed_test = 2131952746;

  public static int wifi_diagnosis = 2131952947;
}
