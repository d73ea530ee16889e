/*
 * Static helper that creates a ShortcutInfo.Builder for a given context and shortcut ID.
 */
package com.jaltatia.networktoolsbox;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public final class ShortcutBuilders {
  public static ShortcutInfo.Builder newBuilder(Context context, String id) {
    return new ShortcutInfo.Builder(context, id);
  }
}
