/*
 * Holds two drawable resource ids that are assigned once in the static initializer.
 */
package app.resources;

public final class DrawableIds {

  public static int ntb_svg_failed;
  public static int ntb_svg_nav_cross;
  static {
    ntb_svg_failed = 2131231291;
    ntb_svg_nav_cross = 2131231292;
  }

}
