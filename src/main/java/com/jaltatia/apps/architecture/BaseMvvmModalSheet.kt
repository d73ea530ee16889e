/*
 * Base bottom sheet that builds its ViewBinding from the sheet's content view and tracks user
 * visibility from resume and pause. dispatchUserVisible and dispatchUserInvisible fire
 * onUserVisible, which refreshes page data, and onUserInvisible once per transition, plus
 * onUserVisibleFirst on the first showing. Unlike BaseMvvmFragment, it does not check a parent's
 * visibility, cascade visibility to children or notify back-stack callbacks.
 */
package com.jaltatia.apps.architecture

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import androidx.viewbinding.ViewBinding
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import handler.Handler
import logging.Logger
import page.PageManager

abstract class BaseMvvmModalSheet<T : ViewBinding> : TPModalBottomSheet(), Handler.Callback {
    protected lateinit var viewBinding: T
    private var createdBinding: T? = null

    /**
     * A Lazy object, so onDestroyView clears messages only when a Handler was actually created.
     */
    private val fragmentHandlerDelegate = lazy { Handler(this) }
    private val defaultPageGlobalHandler by lazy { PageManager.getPageGlobalHandler() }
    private val customResourcesDelegate by lazy { PageManager.getCustomResourcesDelegate() }
    private val navigationAction by lazy { "${requireContext().packageName}.apps.intent.action.VIEW" }

    private var firstVisiblePend = true
    /**
     * Flipped only on a real transition; together with firstVisiblePend, onUserVisibleFirst runs
     * once per instance.
     */
    private var isUserVisible: Boolean = false


    private fun dispatchUserInvisible() {
        if (isUserVisible) {
            isUserVisible = false
            onUserInvisible()
        }
    }

    private fun dispatchUserVisible() {
        // All conditions must hold; nothing in this class reacts to onHiddenChanged, so a sheet
        // resumed while hidden stays invisible here until its next resume.
        if (isResumed && !isHidden && userVisibleHint && !isUserVisible) {
            isUserVisible = true
            onUserVisible()
            if (firstVisiblePend) {
                firstVisiblePend = false
                onUserVisibleFirst()
            }
        }
    }

    /**
     * 构建子页面的ViewBinding
     */
    protected abstract fun createViewBinding(
        container: View, savedInstanceState: Bundle?
    ): T

    /**
     * 页面的一些初始化操作
     */
    protected abstract fun onInitView(savedInstanceState: Bundle?)

    /**
     * 在super.onCreate之前的回调
     */
    protected open fun onPreCreate(savedInstanceState: Bundle?) {

    }

    /**
     * 对外开放的PageGlobalHandler
     */
    protected val pageGlobalHandler: PageManager.PageGlobalHandler?
        get() = defaultPageGlobalHandler

    protected open fun getCustomResourceName(): String? {
        return null
    }

    protected val fragmentHandler: Handler
        get() = fragmentHandlerDelegate.value

    protected open fun requestPageData() {
        if (getCustomResourceName() != null) {
            pageGlobalHandler?.refresh()
        }
    }

    /**
     * Searches child fragments and sheets depth-first and stops at the first that returns true;
     * with no children it returns false.
     */
    open fun dispatchNewIntent(intent: Intent?): Boolean {
        val fragments = childFragmentManager.fragments
        if (fragments.isNotEmpty()) {
            // Stops at the first child that handles the intent
            for (fragment in fragments) {
                if (fragment is BaseMvvmFragment<*>) {
                    if (fragment.dispatchNewIntent(intent)) return true
                } else if (fragment is BaseMvvmModalSheet<*>) {
                    if (fragment.dispatchNewIntent(intent)) return true
                }
            }
        }
        return false
    }

    /**
     * Isn't visible for user to interact with the Fragment
     */
    protected open fun onUserInvisible() {
        Logger.debug("Fragment Action:${javaClass.simpleName} onUserInvisible!")
    }

    /**
     * The Fragment is visible for user to interact with it
     */
    protected open fun onUserVisible() {
        Logger.debug("Fragment Action:${javaClass.simpleName} onUserVisible!")
        requestPageData()
    }

    /**
     * When the Fragment is visible for the first time
     */
    protected open fun onUserVisibleFirst() {
        Logger.debug("Fragment Action:${javaClass.simpleName} onUserVisibleFirst!")
    }

    protected open fun onBindingDestroy() {

    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onContentViewCreated(view, savedInstanceState)
        Logger.debug("ModalSheet Action:${javaClass.simpleName} onContentViewCreated!")
        // The binding wraps the already created content view, so createViewBinding must return
        // non-null, and viewBinding is always set once this runs.
        val binding = createViewBinding(view, savedInstanceState)
        createdBinding = binding
        viewBinding = binding
        onInitView(savedInstanceState)
    }

    override fun handleMessage(msg: Message?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.debug("ModalSheet Action:${javaClass.simpleName} onCreate!")
        // Runs before super.onCreate, so subclass setup happens ahead of the superclass's own
        // creation work.
        onPreCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    /**
     * Fragment的View销毁时通知缓存字段清零
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Guards the lateinit binding, which is unset if the content view was never created.
        if (::viewBinding.isInitialized) {
            onBindingDestroy()
        }
        createdBinding = null
        if (fragmentHandlerDelegate.isInitialized()) {
            fragmentHandler.removeCallbacksAndMessages(null)
        }
    }

    override fun onPause() {
        Logger.debug("Fragment Action:${javaClass.simpleName} onPause!")
        super.onPause()
        // Runs after super, so visibility is cleared once the sheet is paused.
        dispatchUserInvisible()
    }

    override fun onResume() {
        Logger.debug("Fragment Action:${javaClass.simpleName} onResume!")
        super.onResume()
        // Runs after super, so isResumed is already true when visibility is checked.
        dispatchUserVisible()
    }
}
