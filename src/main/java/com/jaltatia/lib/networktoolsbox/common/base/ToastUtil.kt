package com.jaltatia.lib.networktoolsbox.common.base

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Short toasts for the tools screens; the callback runs once the toast is shown.
 */
object ToastUtil {
    fun showToast(context: Context, @StringRes message: Int, callback: (() -> Unit)?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        callback?.invoke()
    }

    fun show(context: Context, message: String?) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
