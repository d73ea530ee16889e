/*
 * Stand-in for android.support.v4.app.ActivityCompat of the old support library (support-v4), which
 * ARouter 1.5.2 calls to start activities and which is not served here: it hands on to AndroidX.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class ActivityCompat {
    public static void startActivity(Context context, Intent intent, Bundle options) {
        ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
