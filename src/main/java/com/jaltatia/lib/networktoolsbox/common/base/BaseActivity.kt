/*
 * Supplies the shared base activity for the tools screens. It pins the font scale to 1 and chooses
 * the screen orientation. onCreate decides from the shared startState whether to inflate a view
 * binding, only run initViews, or relaunch the app. ViewModel UI events reach this class through
 * observeUiEvents. There, loading events toggle a loading dialog and error events become toasts or
 * dialogs. Location permission is requested in order: askLocationPermission posts an
 * ASK_LOCATION_PERMISSION error event, which handleErrorMessage shows as a dialog, and that
 * dialog's positive action calls ensureLocationPermission.
 */
package com.jaltatia.lib.networktoolsbox.common.base

import android.Manifest
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.common.utils.TpToolsErrMsg
import com.jaltatia.lib.networktoolsbox.common.utils.extend.askPermission
import com.jaltatia.lib.networktoolsbox.common.utils.extend.isTablet
import logging.Logger
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlinx.coroutines.launch
import com.jaltatia.lib.networktoolsbox.common.utils.AppUtils
import res.ToolsStrings
import tracker.Tracker
import androidx.viewbinding.ViewBinding
import com.jaltatia.apps.architecture.BackPressHelper
import event.Event

abstract class BaseActivity<T : ViewBinding> : AppCompatActivity() {

    companion object {
        /**
         * Shared by every subclass in the process; resolveStartState only ever sets it to 2, so
         * once any activity resolves, later activities in the same process keep 2 even without
         * matching the launch checks.
         */
        @JvmField
        var startState = -1

        private fun onLocationCheckResult(
            onLocationChanged: (() -> Unit)?,
            onLocationReady: (() -> Unit)?,
            onDenied: (() -> Unit)?,
            enabled: Boolean,
        ) {
            // An enabled status triggers callbacks only when the current status differs from the
            // last recorded one; a repeated enabled value with no change does nothing, while a
            // disabled value always calls onDenied.
            if (enabled) {
                if (LocationStatusManager.instance.getCurrentStatus() != LocationStatusManager.instance.getLastStatus()) {
                    onLocationChanged?.invoke()
                    onLocationReady?.invoke()
                }
            } else {
                onDenied?.invoke()
            }
        }

        private fun onPermissionResult(
            onPermissionGranted: (() -> Unit)?,
            onLocationReady: (() -> Unit)?,
            onDenied: (() -> Unit)?,
            granted: Boolean,
        ) {
            // On a grant, onPermissionGranted runs before onLocationReady, so a caller can prepare
            // state that the ready callback relies on.
            if (granted) {
                onPermissionGranted?.invoke()
                onLocationReady?.invoke()
            } else {
                onDenied?.invoke()
            }
        }

        private fun onVoidResult(v: Void?) {
        }

        private fun handleLoading(activity: BaseActivity<*>, t: Event<Boolean>?) {
            if (t == null) return
            // A null content means the event yields nothing to handle, so no dialog is shown or
            // hidden.
            val contentIfNotHandled = t.contentIfNotHandled ?: return
            if (contentIfNotHandled) {
                ToolsDialogHelper.showLoading(activity)
            } else {
                ToolsDialogHelper.hideLoading()
            }
        }

        private fun handleErrorMessage(activity: BaseActivity<*>, t: Event<TpToolsErrMsg>?) {
            if (t == null) return
            val contentIfNotHandled = t.contentIfNotHandled ?: return
            // While any tools dialog is on screen, incoming errors are dropped rather than queued,
            // so they are lost, not shown later.
            if (ToolsDialogHelper.isDialogShowing()) {
                return
            }
            when (contentIfNotHandled.code) {
                // do not show toast for TYPE_CAST_EXCEPTION_NULL_TO_NONE_NULL
                TpToolsErrorCode.TYPE_CAST_EXCEPTION_NULL_TO_NONE_NULL -> {
                    return
                }
                TpToolsErrorCode.ERROR_CODE_ASK_LOCATION_PERMISSION -> {
                    ToolsDialogHelper.showPermissionDialog(activity, contentIfNotHandled.positiveAction, contentIfNotHandled.negtiveAction)
                }
                TpToolsErrorCode.ERROR_CODE_NO_NETWORK -> {
                    ToastUtil.showToast(activity, ToolsStrings.tools_can_not_connect_to_internet, null)
                }
                TpToolsErrorCode.ERROR_CODE_COMMON_ERROR -> {
                    ToastUtil.showToast(activity, ToolsStrings.tools_common_failed, null)
                }
                TpToolsErrorCode.ERROR_CODE_TARGET_HOST_UNREACHABLE -> {
                    ToastUtil.showToast(activity, ToolsStrings.tools_target_host_unreachable, null)
                }
                TpToolsErrorCode.ERROR_CODE_SHOW_MSG -> {
                    ToolsDialogHelper.showErrorMessage(activity, contentIfNotHandled.errMsg)
                }
                TpToolsErrorCode.ERROR_CODE_SHOW_CLEAR_HISTORY_DIALOG -> {
                    ToolsDialogHelper.showConfirmDialog(
                        activity,
                        null,
                        activity.getString(ToolsStrings.tools_common_clear_history_tips),
                        activity.getString(ToolsStrings.tools_action_clear),
                        activity.getString(ToolsStrings.tools_common_cancel),
                        contentIfNotHandled.positiveAction,
                        null
                    )
                }
                else -> {
                    // Unlisted codes get their title, message and button texts from
                    // TpToolsErrMsg.create for that code; the event's own positive and negative
                    // actions become the button handlers.
                    ToolsDialogHelper.showDialog(
                        activity,
                        TpToolsErrMsg.create(activity, contentIfNotHandled.code).title,
                        TpToolsErrMsg.create(activity, contentIfNotHandled.code).errMsg,
                        TpToolsErrMsg.create(activity, contentIfNotHandled.code).negtiveStr,
                        TpToolsErrMsg.create(activity, contentIfNotHandled.code).positiveStr,
                        contentIfNotHandled.positiveAction,
                        contentIfNotHandled.negtiveAction
                    )
                }
            }
        }

        /**
         * Used as the positive action of the permission dialog, so the real permission flow starts
         * only after the user accepts it.
         */
        private fun <T : BaseViewModel> proceedWithLocationCheck(
            activity: BaseActivity<*>,
            viewModel: T,
            successBlock: () -> Unit,
            errorBlock: (() -> Unit)?,
        ) {
            activity.ensureLocationPermission(viewModel, successBlock, errorBlock)
        }
    }

    open fun hasCustomBackAction(): Boolean {
        return false
    }

    /**
     * Holds what createViewBinding returned; mViewBinding is assigned from it only when that
     * result is non-null, and reading mViewBinding before that throws
     * UninitializedPropertyAccessException.
     */
    private var binding: T? = null

    open fun onCustomBack() {}

    open val pageName: String?
        get() = null
    lateinit var mViewBinding: T

    fun getViewBinding(): T = mViewBinding

    fun setLightStatusBar(lightStatusBar: Boolean) {
        if (window == null) {
            return
        }
        // Changes only the light-status-bar bit and keeps the other visibility flags; turning it
        // off ANDs with the inverted flag so only that bit is cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView: View = window.decorView
            var vis: Int = decorView.systemUiVisibility
            vis = if (lightStatusBar) {
                vis or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                vis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }

            decorView.systemUiVisibility = vis
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // Up to API 24 the base context is used unchanged; above it, a non-default scale such as
        // 1.3 is replaced by a configuration context with fontScale 1.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            super.attachBaseContext(newBase)
            return
        }
        val resources = newBase.resources
        if (resources == null || resources.configuration.fontScale == 1f) {
            super.attachBaseContext(newBase)
            return
        }
        val config = resources.configuration
        config.fontScale = 1f
        super.attachBaseContext(newBase.createConfigurationContext(config))
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        // From API 24 the returned Resources has its configuration forced back to fontScale 1 in
        // place on every call, so text sizes ignore the system font setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && resources != null && resources.configuration.fontScale != 1f) {
            val config = resources.configuration
            config.fontScale = 1f
            resources.updateConfiguration(config, resources.displayMetrics)
        }
        return resources
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only on API 28 and above, and only when a cutout reports bounding rects, the window is
        // allowed to lay out into the cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && hasDisplayCutout(window.decorView.rootWindowInsets)) {
            val attributes: WindowManager.LayoutParams = window.attributes
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun hasDisplayCutout(windowInsets: WindowInsets?): Boolean {
        // True only for non-null insets whose cutout has at least one bounding rectangle; a cutout
        // object with no rects counts as none.
        return windowInsets != null &&
                windowInsets.displayCutout != null &&
                windowInsets.displayCutout?.boundingRects?.isNotEmpty() == true
    }

    override fun onBackPressed() {
        // BackPressHelper gets first refusal; when it reports the press as handled, neither the
        // custom back action nor the default runs.
        if (BackPressHelper.isActivityBackHandled(this)) {
            return
        }
        if (hasCustomBackAction()) {
            onCustomBack()
        } else {
            super.onBackPressed()
            AppUtils.trackActivity(this)
        }
    }

    fun observeLocationEvents(onPermissionGranted: (() -> Unit)?, onLocationReady: (() -> Unit)?, onDenied: (() -> Unit)?, onLocationChanged: (() -> Unit)?) {
        // initialize and refresh run before the observers are attached, so the first values they
        // receive reflect the current state.
        LocationStatusManager.instance.initialize(application)
        LocationStatusManager.instance.refresh()
        val locationStatusObserver = Observer<Boolean> { enabled ->
            onLocationCheckResult(onLocationChanged, onLocationReady, onDenied, enabled)
        }
        val permissionGrantedObserver = Observer<Boolean> { granted ->
            onPermissionResult(onPermissionGranted, onLocationReady, onDenied, granted)
        }
        val locationDialogObserver = object : Observer<Void> {
            override fun onChanged(v: Void?) = onVoidResult(v)
        }
        LocationStatusManager.instance.observeStatus(this, locationStatusObserver)
        LocationStatusManager.instance.observePermission(this, permissionGrantedObserver)
        LocationStatusManager.instance.observeDialog(this, locationDialogObserver)
    }

    private fun isOreoTranslucent(): Boolean {
        // The check runs only on API 26, the level where the platform rejects a fixed orientation
        // request from a translucent or floating activity; elsewhere it is false without
        // reflection.
        return Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()
    }

    private fun isTranslucentOrFloating(): Boolean {
        var isTranslucentOrFloating = false
        // Any reflection failure is logged and leaves the result false, so onCreate then takes the
        // tablet or portrait branch.
        try {
            val styleableRes: Field = Class.forName("com.android.internal.R\$styleable")
                    .getField("Window")
            val ints = styleableRes[null] as IntArray
            val ta: TypedArray = obtainStyledAttributes(ints)
            try {
                val m: Method = ActivityInfo::class.java
                        .getMethod("isTranslucentOrFloating", TypedArray::class.java)
                m.isAccessible = true
                isTranslucentOrFloating = m.invoke(null, ta) as Boolean
                m.isAccessible = false
            } finally {
                ta.recycle()
            }
        } catch (e: Exception) {
            Logger.error("isTranslucentOrFloating", "exception is: $e")
        }
        return isTranslucentOrFloating
    }

    fun fixOrientation() {
        try {
            // Resets the orientation recorded in the activity's ActivityInfo to unspecified
            // instead of calling requestedOrientation; failures are only logged.
            val field: Field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o: ActivityInfo = field.get(this) as ActivityInfo
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: Exception) {
            Logger.error("fixOrientation", "exception is: $e")
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only tablets report configuration changes, matching onCreate, where only tablets follow
        // the system orientation.
        if (!isTablet()) {
            return
        }
        AppUtils.trackActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.info("Activity Action:${this.javaClass.simpleName} Created!!!!!!!!!!!!!!!!!!!!!!!!!!!!!")
        // Orientation is settled before super.onCreate; API 26 translucent activities take the
        // reflective path, tablets follow the system, and everything else is locked to portrait.
        if (isOreoTranslucent()) {
            fixOrientation()
        } else if (isTablet()) { // 大屏下跟随系统走向
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // A failure in super.onCreate is printed and passed to RecoveryHelper, and creation goes
        // on to the checks below instead of crashing.
        try {
            super.onCreate(savedInstanceState)
        } catch (e: Exception) {
            e.printStackTrace()
            // 在错误中恢复
            RecoveryHelper.recover()
        }
        // A launcher MAIN intent reaching an activity that is not at the root of its task means
        // the task already has activities below, so this copy finishes and the existing screens
        // stay in front.
        if (!isTaskRoot && intent != null
            && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && Intent.ACTION_MAIN == intent.action
        ) {
            onTaskRootRedirect(savedInstanceState)
            finish()
            return
        }
        resolveStartState()
        // With startState -1 the app is relaunched; 2 inflates the binding and sets it as content
        // before initViews; any other value calls initViews with no content view set here.
        if (startState != -1) {
            if (startState == 2) {
                binding = createViewBinding(savedInstanceState)
                binding?.let {
                    mViewBinding = it
                    setContentView(mViewBinding.root)
                }
            }
            initViews(savedInstanceState)
        } else {
            restartApp()
        }
    }


    abstract fun createViewBinding(savedInstanceState: Bundle?): T?

    abstract fun initViews(savedInstanceState: Bundle?)

    /**
     * Does nothing; it is called right before finish() in the launcher redirect branch of
     * onCreate.
     */
    fun onTaskRootRedirect(savedInstanceState: Bundle?) {}

    private fun resolveStartState() {
        // Assumes the package has a launch intent; the !! throws otherwise.
        val intent: Intent = application.packageManager
            .getLaunchIntentForPackage(packageName)!!
        val component: ComponentName? = intent.component
        // Sets 2 when this is the launcher activity, when opened to configure a widget or with
        // extra from equal to shortcut, or when NetworkToolsBox is initialized. Example:
        // restored after process death into a secondary screen before the host initialized the
        // toolbox, startState stays -1 and onCreate relaunches the app.
        if (componentName.toString() == component.toString()
            || getIntent() != null && (AppWidgetManager.ACTION_APPWIDGET_CONFIGURE.equals(
                getIntent().action
            )
            || "shortcut" == getIntent().getStringExtra("from"))
            || NetworkToolsBox.isInitialized()
        ) {
            startState = 2
        }
    }

    fun restartApp() {
        val intent: Intent = packageManager.getLaunchIntentForPackage(packageName)!!
        // NEW_TASK with CLEAR_TASK starts the launch activity in a fresh task and removes the
        // activities of the current one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.info("Activity Action:${this.javaClass.simpleName} destroyed!!!!!!!!!!!!!!!!!!!!!!!!!!!!!")
    }

    override fun onNewIntent(intent: Intent?) {
        val fmg = supportFragmentManager
        val fragments = fmg.fragments
        if (fragments.isNotEmpty()) {
            // Fragments are asked newest first; the first BaseBindingFragment whose
            // handleNewIntent returns true stops the walk. For fragments [A, B, C], C is asked
            // first, and A is never asked if B handles the intent.
            var i = fragments.size - 1
            while (i >= 0) {
                val fragment = fragments[i--]
                if (fragment is BaseBindingFragment<*>) {
                    if (fragment.handleNewIntent(intent)) {
                        break
                    }
                }
            }
        }
        super.onNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // Home triggers the custom back action or finish, but the result still comes from
            // super, so home is not reported as consumed here.
            android.R.id.home -> if (hasCustomBackAction()) {
                onCustomBack()
            } else {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Pages with no name are not tracked.
        pageName?.let {
            Tracker.getInstance().trackPage(it)
        }
    }

    fun <T : BaseViewModel> askLocationPermission(viewModel: T, successBlock: () -> Unit, errorBlock: (() -> Unit)? = null) {
        // When permission is already granted, successBlock runs synchronously; otherwise nothing
        // runs until the user answers the dialog raised by the error event.
        if (!viewModel.locationPermissionGranted(this)) {
            viewModel.uiEvent.showDialog.postValue(
                Event(
                    TpToolsErrMsg(
                        code = TpToolsErrorCode.ERROR_CODE_ASK_LOCATION_PERMISSION,
                        positiveAction = {
                            proceedWithLocationCheck(this, viewModel, successBlock, errorBlock)
                        },
                        negtiveAction = {
                            lifecycleScope.launch {
                                // The decline path runs errorBlock inside a lifecycleScope
                                // coroutine, so it is cancelled if the activity is destroyed
                                // first.
                                errorBlock?.invoke()
                            }
                        }
                    )
                )
            )
        } else {
            successBlock.invoke()
        }
    }

    fun <T : BaseViewModel> ensureLocationPermission(viewModel: T, successBlock: () -> Unit, errorBlock: (() -> Unit)?) {
        // With location services off, the location settings screen opens, falling back to general
        // settings, and the method returns without calling successBlock or errorBlock.
        if (!viewModel.isLocationEnable(this)) {
            try {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Settings.ACTION_SETTINGS))
            }
            return
        }
        // Rationale state is read before the request; below API 23 both reads are true, so
        // errorBlock always handles the non-grant outcome there.
        val shouldShowDialog = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
        } else {
            true
        }
        this.askPermission(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            successBlock.invoke()
        }.onDenied {
            val shouldShowRationale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                true
            }
            // Both rationale reads being false marks a denial the system will not prompt for
            // again. A first request that is denied reads false then true and runs errorBlock,
            // while a repeat after "don't ask again" reads false and false and opens the app's
            // details settings.
            if (shouldShowDialog || shouldShowRationale) {
                lifecycleScope.launch {
                    errorBlock?.invoke()
                }
            } else {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", this@BaseActivity.packageName, null)
                startActivity(intent)
            }
        }
    }

    fun observeUiEvents(viewModel: BaseViewModel) {
        val that = this
        // that is the activity itself; it is passed explicitly to the companion handlers. Both
        // observers are bound to this activity's lifecycle.
        viewModel.uiEvent.loading.observe(this) { t ->
            handleLoading(that, t)
        }
        viewModel.uiEvent.showDialog.observe(this) { t ->
            handleErrorMessage(that, t)
        }
    }
}
