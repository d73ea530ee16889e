/*
 * Holds two bundle resource ids in public static fields that are assigned in the static
 * initializer.
 */
package app.resources;

public final class BundleIds {

  public static int tools_activity_bundle_load;
  public static int tools_activity_bundle_pre_load;
  static {
    tools_activity_bundle_load = 2131558534;
    tools_activity_bundle_pre_load = 2131558535;
  }

}
