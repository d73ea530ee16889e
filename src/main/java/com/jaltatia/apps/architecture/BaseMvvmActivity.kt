/*
 * Base activity that builds its content from a view binding supplied by subclasses and routes
 * page-wide behaviour through one page listener taken from PageUtils. onCreate picks the
 * orientation before super.onCreate. It then finishes a duplicate launcher entry that is not the
 * task root. Next it follows getLaunchState: false restarts the app, true inflates through
 * createBinding with initContentView as the fallback, and null skips content setup. postPageSetup
 * and initPage run afterwards on the paths that do not return early. Every setContentView overload
 * attaches an insets listener, the font scale is pinned or replaced in attachBaseContext and
 * getResources, and back, new-intent and home events go to helpers, fragments and the listener
 * before the default handling.
 */
package com.jaltatia.apps.architecture

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import bind.BindChecker
import font.FontScaleManager
import handler.Handler
import insets.InsetsUtils
import layout.LayoutRefresher
import logging.Logger
import page.PageUtils
import screen.ScreenUtils
import viewbinding.ViewBinding
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.ReplaceWith

/**
 * The activity is also a Handler.Callback, and the page handler is built with this activity as its
 * argument.
 */
abstract class BaseMvvmActivity<T : ViewBinding> : AppCompatActivity(), Handler.Callback {
    /**
     * Holds the result of createBinding. It stays null when the launch state is not true or
     * createBinding returns null.
     */
    private var contentBinding: T? = null
    /**
     * Assigned only when createBinding returns non-null. Otherwise it is never set, which is why
     * onDestroy checks isInitialized before calling releaseBinding.
     */
    protected lateinit var viewBinding : T
    /**
     * Kept as the Lazy object itself rather than a delegated property, so onDestroy can test
     * isInitialized without creating a handler just to clear it.
     */
    private val pageHandlerDelegate = lazy {
        Handler(this)
    }

    /**
     * Resolved once on first use, so every getPageListener call returns this same cached value,
     * which may be null.
     */
    private val defaultPageListener by lazy {
        PageUtils.getGlobalPageListener()
    }

    /**
     * On first access it runs PageUtils.prepareCustomResources and then yields null.
     */
    private val customResourcesDelegate: PageUtils.CustomResourcesDelegate? by lazy {
        PageUtils.prepareCustomResources()
        null
    }

    /**
     * Caches the delegate handed out by the page listener so getDelegate returns one instance
     * across calls. It is reset to null when the listener declines.
     */
    private var appCompatDelegate: AppCompatDelegate? = null

    private val navigationAction by lazy {
        "${application.packageName}.apps.intent.action.VIEW"
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private fun hasDisplayCutout(windowInsets: WindowInsets?) : Boolean {
        // True only when insets exist and report at least one cutout bounding rectangle. Null
        // insets or an empty list give false.
        return windowInsets?.displayCutout?.boundingRects.isNullOrEmpty().not()
    }

    private fun shouldFixOrientation(): Boolean {
        // Matches API 26 exactly, and only for translucent or floating window themes. On every
        // other version the orientation is set normally in onCreate.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()
    }

    /**
     * Reads the platform Window styleable attributes through reflection and asks
     * ActivityInfo.isTranslucentOrFloating about them. Any reflection failure is logged and yields
     * false.
     */
    private fun isTranslucentOrFloating(): Boolean {
        var result = false
        var typedArray: TypedArray? = null
        try {
            val field: Field = Class.forName("com.android.internal.R\$styleable").getField("Window")
            val indexs = field.get(null) as IntArray
            typedArray = obtainStyledAttributes(indexs)
            val m: Method =
                ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
            m.isAccessible = true
            result = m.invoke(null, typedArray) as Boolean
            m.isAccessible = false
        } catch (e: Exception) {
            Logger.error("isTranslucentOrFloating", "exception is: $e")
        } finally {
            // Recycled in finally so the styled attributes are released whether or not the
            // reflective call succeeds.
            typedArray?.recycle()
        }
        return result
    }

    /**
     * Installs a toolbar only when no action bar exists yet. With no listener the id falls back to
     * 0, and the found view is used only if it is a Toolbar.
     */
    private fun ensureToolbar(activity: BaseMvvmActivity<*>) {
        if (activity.supportActionBar == null) {
            val toolbarId = activity.getPageListener()?.getToolbarId(activity)?:0
            val toolbar = activity.findViewById<View>(toolbarId)
            if (toolbar is Toolbar) {
                activity.setSupportActionBar(toolbar)
            }
        }
    }

    /**
     * Puts the insets listener on the first child of android.R.id.content, the root placed by
     * setContentView. Nothing happens when the container is empty or shouldApplyInsets is false.
     */
    private fun applyWindowInsets() {
        if (!shouldApplyInsets()) {
            return
        }
        val contentView = findViewById<View>(android.R.id.content)
        val bindRootView = (contentView as? ViewGroup)?.takeIf {
            it.childCount != 0
        }?.getChildAt(0)
        bindRootView?.also {
            ViewCompat.setOnApplyWindowInsetsListener(it, ::handleWindowInsets)
        }
    }

    /**
     * Hands the insets to applyInsets and returns CONSUMED so they are not dispatched further down
     * the view tree.
     */
    private fun handleWindowInsets(v: View, insets: WindowInsetsCompat) : WindowInsetsCompat {
        applyInsets(insets)
        insets.consumeSystemWindowInsets()
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Sets the ActivityInfo held in Activity's private mActivityInfo field to unspecified
     * orientation. onCreate uses this in place of setting requestedOrientation in the API 26
     * translucent case, and failures are only logged.
     */
    private fun fixOrientation() {
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val info = field.get(this)
            (info as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: Exception) {
            Logger.error("fixOrientation", "exception is: $e")
        }
    }

    private fun getPageListener(): PageUtils.PageListener? = defaultPageListener


    /**
     * With the default false, onBackPressed falls through to the platform behaviour instead of
     * handleDefaultBack.
     */
    protected open fun shouldHandleBackPressed(): Boolean = false

    /**
     * Relaunches the package's launcher entry in a fresh task, clearing the existing one, then
     * finishes this activity. The !! throws if the package has no launch intent.
     */
    protected open fun restartApp() {
        val intent = packageManager.getLaunchIntentForPackage(packageName)!!
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * By default applies the insets to the android.R.id.content view through InsetsUtils. Override
     * to target another view.
     */
    protected open fun applyInsets(insets: WindowInsetsCompat) {
        findViewById<View>(android.R.id.content)!!.apply {
            InsetsUtils.applyInsets(this, insets)
        }
    }

    /**
     * Called from onResume. The listener is notified only when getPageKey returns non-null, so
     * with the default key it never fires.
     */
    protected open fun refreshPageData() {
        getPageKey()?.apply {
            getPageListener()?.onPageResume()
        }
    }

    /**
     * Lets the page listener handle back, passing closePage as the action it may run. With no
     * listener nothing happens.
     */
    protected open fun handleDefaultBack() {
        getPageListener()?.handleBackPressed(this) {
            closePage()
        }
    }

    protected open fun closePage() {
        finish()
    }

    /**
     * Hook run when the activity was started as a launcher MAIN entry but is not the task root,
     * just before the activity finishes itself.
     */
    protected open fun onTaskRootLaunch(savedInstanceState: Bundle?) {

    }

    @Deprecated("已废弃，不再推荐使用，仅作为已有代码过渡兼容考虑", ReplaceWith("bindContentView"))
    protected open fun initContentView(savedInstanceState: Bundle?) {
    }

    /**
     * Large screens are left unspecified. Otherwise the listener's orientation is used, defaulting
     * to portrait when there is no listener or no value.
     */
    protected open fun resolveRequestedOrientation(): Int {
        return if (ScreenUtils.isLargeScreen(this)) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            getPageListener()?.getScreenOrientation()?:ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Called from onDestroy only if viewBinding was assigned.
     */
    protected open fun releaseBinding() {}

    /**
     * Runs at the end of onCreate on every path that does not return early, including a null
     * launch state.
     */
    protected abstract fun initPage(savedInstanceState: Bundle?)

    /**
     * Returning null makes onCreate fall back to initContentView and leaves viewBinding
     * unassigned.
     */
    protected abstract fun createBinding(savedInstanceState: Bundle?) : T?
    open fun getLaunchState(): Boolean? = PageUtils.checkLaunchState(this)

    /**
     * Above API 24, when the font scale should be kept and the incoming scale differs from 1, the
     * base context is swapped for one whose configuration has fontScale 1. For example, 1.3
     * becomes 1.0.
     */
    override fun attachBaseContext(newBase: Context) {
        if (shouldKeepFontScale() && Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            val resources = newBase.resources
            if (resources != null && resources.configuration.run { fontScale != 1f }) {
                val configuration = resources.configuration
                configuration.fontScale = 1f
                super.attachBaseContext(newBase.createConfigurationContext(configuration))
                return
            }
        }
        super.attachBaseContext(newBase)
    }

    /**
     * The listener returns a pair. When first is true, the lazy second value is read once and
     * cached in appCompatDelegate. When first is false the cache is cleared and the AppCompat
     * default is used, and with no listener the default is used.
     */
    override fun getDelegate(): AppCompatDelegate {
        return getPageListener()?.run {
            val result = getAppCompatDelegate(this@BaseMvvmActivity)
            if (result.first) {
                appCompatDelegate?:result.second!!.value.also {
                    appCompatDelegate = it
                }
            } else {
                appCompatDelegate = null
                super.getDelegate()
            }
        } ?: super.getDelegate()
    }

    /**
     * Runs on every resources access. With shouldKeepFontScale the scale is forced to 1; otherwise
     * it is made to match FontScaleManager. updateConfiguration is called only when the current
     * value differs.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        val configuration = resources.configuration
        val fontScale = configuration.fontScale
        if (shouldKeepFontScale()) {
            if (configuration.fontScale != 1f) {
                configuration.fontScale = 1f
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
        }else if (fontScale != FontScaleManager.getFontScale()) {
            configuration.fontScale = FontScaleManager.getFontScale()
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources!!
    }

    protected open fun shouldKeepFontScale(): Boolean = false

    /**
     * Defers ensureToolbar through the page handler instead of running it inside onCreate.
     */
    protected open fun postPageSetup() {
        getPageHandler().post {
            ensureToolbar(this)
        }
    }

    protected open fun getPageKey(): String? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // From API 28, if the window reports a display cutout once attached, the layout is allowed
        // to extend into the short-edge cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val rootWindowInsets = window.decorView.rootWindowInsets
            if (hasDisplayCutout(rootWindowInsets)) {
                val layoutParams = window.attributes
                layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = layoutParams
            }
        }
    }

    override fun onBackPressed() {
        // BackPressHelper gets the first chance. Only when it does not take the event does
        // page-level or platform back handling run.
        if (!BackPressHelper.dispatchBackPressed(this@BaseMvvmActivity)) {
            if (shouldHandleBackPressed()) {
                handleDefaultBack()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The layout is refreshed only on large screens, and only when a configuration listener is
        // registered.
        if (PageUtils.getConfigurationListener() != null && ScreenUtils.isLargeScreen(this)) {
            LayoutRefresher.refresh(this)
        }
    }

    override fun onContentChanged() {
        super.onContentChanged()
        // peekDecorView may return null, which bindRootView ignores.
        val rootView = window.peekDecorView()
        bindRootView(rootView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.debug("Activity Action:${this::class.java.simpleName} Created!!!!!!!!!!!!!!!!!!!!!!!!!!!!!")
        // The orientation is decided before super.onCreate. In the API 26 translucent case,
        // setting requestedOrientation is skipped and ActivityInfo is patched instead.
        if (shouldFixOrientation()) {
            fixOrientation()
        } else {
            requestedOrientation = resolveRequestedOrientation()
        }
        super.onCreate(savedInstanceState)
        addOnNewIntentListener(PageUtils.newIntentListener)
        // A launcher MAIN intent reaching an activity that is not the task root means a task
        // already exists. The hook runs and this instance finishes without building its page.
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action) {
            onTaskRootLaunch(savedInstanceState)
            finish()
            return
        }
        when(getLaunchState()) {
            //应处理重启事件，然后直接返回，不再继续之后的处理逻辑
            false -> {
                restartApp()
                return
            }
            true -> {
                // When createBinding returns a binding, its root becomes the content view through
                // the overridden setContentView, so the insets listener is attached too.
                contentBinding = createBinding(savedInstanceState)
                contentBinding?.apply {
                    viewBinding = this
                    setContentView(viewBinding.root)
                }?: initContentView(savedInstanceState)
            }
            null -> {
                // nothing need to do here, just notification that current activity is not care about launch state
            }
        }
        // Reached for both the true and null launch states.
        postPageSetup()
        initPage(savedInstanceState)
    }

    protected open fun bindRootView(rootBindView: View?) {
        // Forwards only when binding is enabled for this activity and the root is non-null.
        if (BindChecker.isBindEnabled(this) && rootBindView != null) {
            //处理项目中的监听方法
            getPageListener()?.bindRootView(rootBindView)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::viewBinding.isInitialized) {
            releaseBinding()
        }
        removeOnNewIntentListener(PageUtils.newIntentListener)
        // Cleared only when the handler was ever created, so no handler is created just to be
        // emptied.
        if (pageHandlerDelegate.isInitialized()) {
            getPageHandler().removeCallbacksAndMessages(null)
        }
        Logger.debug("Activity Action:${this::class.java.simpleName} destroyed!!!!!!!!!!!!!!!!!!!!!!!!!!!!!")
    }

    override fun onNewIntent(intent: Intent?) {
        // 检查当前Activity 中是否存在Fragment 与 action 有关
        val fragments = supportFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            // Fragments are tried from the end of the list backwards, and the first one that
            // reports it handled the intent stops the search. super.onNewIntent runs in every
            // case.
            for (index in (fragments.size - 1) downTo 0) {
                val fragment = fragments[index]
                if (fragment is BaseMvvmFragment) {
                    val result = fragment.handleNewIntent(intent)
                    if (result) {
                        break
                    }
                } else if (fragment is BaseMvvmModalSheet) {
                    // 这里是为了处理 fragment 中的 onNewIntent 消息
                    val result = fragment.handleNewIntent(intent)
                    if (result) {
                        break
                    }
                }
            }
        }
        super.onNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (super.onOptionsItemSelected(item)) {
            return true
        }
        // The home/up button goes through onBackPressed, so it follows the same back handling
        // chain.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        refreshPageData()
    }

    /**
     * Defaults to true only on API 35 and above.
     */
    protected open fun shouldApplyInsets(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM

    protected fun getPageHandler(): Handler = pageHandlerDelegate.value

    /**
     * Each overload attaches the insets listener to the new root after the content is replaced.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        applyWindowInsets()
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        applyWindowInsets()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        applyWindowInsets()
    }

    /**
     * Callback for the page handler that does nothing unless overridden.
     */
    override fun handleMessage(msg: Message?) {}

    companion object
}
