/*
 * Holds view resource ids for failure, logo, content, refresh, toolbar and loading views. The
 * fields are public, static and non-final, and are set in the static initializer.
 */
package app.resources;

public final class ViewIds {

  public static int failed_iv;
  public static int failed_tip_tv;
  public static int failed_tv;
  public static int iv_content;
  public static int iv_logo;
  public static int refresh_btn;
  public static int toolbar;
  public static int tv_loading;
  static {
    failed_iv = 2131362059;
    failed_tip_tv = 2131362060;
    failed_tv = 2131362061;
    iv_content = 2131362135;
    iv_logo = 2131362136;
    refresh_btn = 2131362303;
    toolbar = 2131362476;
    tv_loading = 2131362509;
  }

}
