/*
 * View resource IDs for a frame layout and two image views.
 */
package com.jaltatia.networktoolsbox;

public final class ViewIds {
  public static int frameLayout = 2131362085;

  public static int iv_content = 2131362135;

  public static int iv_logo = 2131362136;
}
