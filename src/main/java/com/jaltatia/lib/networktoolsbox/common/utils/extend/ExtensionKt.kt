/*
 * Kotlin extension helpers shared by the toolbox screens: guarded navigation, click throttling,
 * keyboard and text-field handling, night-mode and tablet checks, scrolling to a child view, and
 * permission requests that report their outcome to analytics. Both askPermission variants wrap the
 * permission library and route results to trackAllowStatus, the one place analytics events are
 * sent. JvmName fixes the generated class name for Java callers.
 */
@file:JvmName("ExtensionKt")

package com.jaltatia.lib.networktoolsbox.common.utils.extend

import tracker.Tracker
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.DrawableRes
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.navigation.fragment.NavHostFragment
import com.google.gson.Gson
import com.jaltatia.base.util.ScreenUtils
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GAAllowStatus
import permission.PermissionTask
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.actor
import permission.PermissionRequest
import permission.PermissionResult

fun Fragment.navigateToDestination(actionId: Int) {
    NavHostFragment.findNavController(this)?.run {
        // Navigates only when the current destination defines the action. NavController.navigate
        // throws for an unknown action id, for example on a second tap after the first tap has
        // already moved on.
        currentDestination?.getAction(actionId)?.let {
            navigate(actionId)
        }
    }
}

@JvmName("navigateFragmentToDestination")
fun navigateToDestination(fragment: Fragment, actionId: Int) = fragment.navigateToDestination(actionId)

fun Fragment.navigateUp() {
    NavHostFragment.findNavController(this).navigateUp()
}

/**
 * Stored in the view's tag under a fixed id. Reads 0 when no tag is set or the tag is not a Long.
 */
var <T: View> T.lastClickTime : Long
    get() = this.getTag(R.id.tag_last_click_time_millis) as? Long ?: 0
    set(value) {
        this.setTag(R.id.tag_last_click_time_millis, value)
    }

@OptIn(ObsoleteCoroutinesApi::class, ExperimentalCoroutinesApi::class)
fun View.setOnceClickListener(block: suspend () -> Unit) {
    // The actor's default channel is a rendezvous, so trySend succeeds only while the actor is
    // idle and waiting. Taps that arrive while block is still running are dropped rather than
    // queued.
    val action = GlobalScope.actor<Unit>(Dispatchers.Main) {
        for (event in channel) block()
    }
    setOnClickListener { action.trySend(Unit).isSuccess }
}

fun AndroidViewModel.getApplicationDrawable(@DrawableRes id: Int) : Drawable {
    return getApplication<Application>().resources.getDrawable(id)
}

fun View.hideKeyboard() {
    val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputManager?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * setText moves the cursor, so the selection is set afterwards. A null s leaves empty text with
 * the cursor at 0.
 */
fun EditText.setTextWithCursorAtEnd(s: String?) {
    setText(s)
    this.text?.let {
        setSelection(it.length)
    }
}

fun Context.getNightModeFlags(): Int = this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

/**
 * Only UI_MODE_NIGHT_YES counts; NO and UNDEFINED both return false.
 */
fun Context.isNightMode(): Boolean = this.getNightModeFlags() == Configuration.UI_MODE_NIGHT_YES

fun Context.isTablet(): Boolean {
    val isLargeDevice = (resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE

    val systemProperty = runCatching { Class.forName("android.os.SystemProperties").getMethod("get", String::class.java, String::class.java).invoke(null, "ro.build.characteristics", "default") as? String }.getOrNull()

    val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val display = windowManager.defaultDisplay
    val displayMetrics = DisplayMetrics()
    display.getMetrics(displayMetrics)
    val yInches = displayMetrics.heightPixels / displayMetrics.ydpi
    val xInches = displayMetrics.widthPixels / displayMetrics.xdpi
    val screenInches = sqrt(xInches.toDouble().pow(2) + yInches.toDouble().pow(2))
    // Returns true if any of three checks passes: a large or bigger screen layout, a
    // characteristics property equal to tablet, or a physical diagonal of at least 7 inches. For
    // example, 1080 by 2340 pixels at 400 dpi gives sqrt(2.7² + 5.85²) ≈ 6.44 inches, so the size
    // check alone returns false.
    return isLargeDevice || (systemProperty != null && systemProperty.equals("tablet", ignoreCase = true)) || screenInches >= 7.0
}

fun NestedScrollView.scrollToView(view: View, duration : Int = 1000) {
    val screenHeight : Int = ScreenUtils.getScreenHeight()
    val scrollPos = IntArray(2)
    this.getLocationOnScreen(scrollPos)
    val y = scrollPos[1]
    val scrollBottom = this.getChildAt(0).bottom
    // The content bottom minus the part visible below the scroll view's top on screen. With a 2000
    // px screen, y of 200 and a content bottom of 3000, 1800 px are visible and unVisibleBottom is
    // 1200.
    val unVisibleBottom = scrollBottom - (screenHeight - y)

    val pos = IntArray(2)
    view.getLocationOnScreen(pos)
    val pos0 = pos[0]

    // A view whose top is at most that value is scrolled to directly. Otherwise, for example with
    // a top of 1500, the target is 1200 + 500 = 1700.
    if (view.top <= unVisibleBottom) {
        this.smoothScrollTo(pos0, view.top, duration)
    } else {
        this.smoothScrollTo(pos0, unVisibleBottom + 500, duration)
    }
}

/**
 * 请求权限，并对用户拒绝/接受权限的结果进行GA上报
 */
fun Fragment.askPermission(
    permissions: Array<String>,
    acceptedblock: PermissionResult.() -> Unit
): PermissionTask {
    return PermissionTask(PermissionRequest.askPermission(requireActivity())
        .permissions(permissions.asList())
        .onAccepted(acceptedblock))
        .also {
            // The request built above gets a further onAccepted callback that reports
            // result.isAllowed(). onDenied reports false, so both outcomes reach trackAllowStatus.
            it.request?.onAccepted { result ->
                trackAllowStatus(result.isAllowed())
            }
        }.also {
        it.onDenied {
            trackAllowStatus(false)
        }
    }
}

/**
 * 请求权限，并对用户拒绝/接受权限的结果进行GA上报
 */
fun FragmentActivity.askPermission(
    permissions: Array<String>,
    acceptedblock: PermissionResult.() -> Unit
): PermissionTask {
    return PermissionTask(
        request = PermissionRequest.askPermission(this)
            .permissions(permissions.asList())
            .onAccepted(acceptedblock))
        .also {
            it.request
            //权限请求结果回调，埋点
            .onAccepted { result ->
                trackAllowStatus(result.isAllowed())
            }
        }.also {
        //用户拒绝权限，埋点
        it.onDenied {
            trackAllowStatus(false)
        }
    }
}

/**
 * 权限框结束后的GA上报函数
 */
fun trackAllowStatus(isAllowed: Boolean) {
    // Nothing is sent in debug mode. Otherwise the flag is serialised as GAAllowStatus JSON into a
    // single event.
    if (!NetworkToolsBox.isDebugMode()) {
        Tracker.getInstance().trackEvent(
            "CategoryToolBox",
            "ActionLocation",
            Gson().toJson(GAAllowStatus(isAllowed))
        )
    }
}
