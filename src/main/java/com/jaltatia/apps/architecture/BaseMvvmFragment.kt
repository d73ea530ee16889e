/*
 * Base fragment that tracks whether it is really visible to the user and turns changes into
 * onUserVisible and onUserInvisible callbacks. Resumed state, hidden state, the user-visible hint
 * and the parent's visibility all count. onResume, onPause, onHiddenChanged and setUserVisibleHint
 * all feed dispatchUserVisible or dispatchUserInvisible, which cascade to BaseMvvmFragment
 * children so a child is not shown as visible while its parent is not. Becoming visible refreshes
 * page data and reports to back-stack callbacks up the parent chain. Back presses go first to
 * interceptsBackPressed, then to BackPressHelper.
 */
package com.jaltatia.apps.architecture

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import handler.Handler
import logging.Logger
import page.PageManager
import utils.ContextUtils
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseMvvmFragment<T : ViewBinding> : Fragment(), Handler.Callback,
    BackPressable {

    /**
     * Flipped only on a real change, so callbacks fire once per transition even when several
     * lifecycle hooks report the same state.
     */
    private var userVisible: Boolean = false
    protected lateinit var viewBinding: T
    private var createdBinding: T? = null

    /**
     * Kept as a Lazy object rather than a delegated property so onDestroyView can check
     * isInitialized and avoid creating a Handler just to clear it.
     */
    private val fragmentHandlerDelegate = lazy { Handler(this) }
    private val defaultPageGlobalHandler by lazy { PageManager.getPageGlobalHandler() }
    private val customResourcesDelegate by lazy { PageManager.getCustomResourcesDelegate() }
    private val navigationAction by lazy { "${requireContext().packageName}.apps.intent.action.VIEW" }

    /**
     * True until the first visible transition; after that onUserVisibleFirst is not called again
     * for this instance.
     */
    private var firstVisiblePend = true
    /**
     * Copy-on-write lets the list be iterated while it changes; it is cleared when the view is
     * destroyed.
     */
    private val callbacks = CopyOnWriteArrayList<BackStackCallback>()

    private fun hideChildren() {
        for (child in childFragmentManager.fragments) {
            if (child is BaseMvvmFragment<*>) {
                child.dispatchUserInvisible()
            }
        }
    }

    private fun showChildren() {
        for (child in childFragmentManager.fragments) {
            if (child is BaseMvvmFragment<*>) {
                child.dispatchUserVisible()
            }
        }
    }

    /**
     * Hides this fragment and then its children; the userVisible check makes a repeated call do
     * nothing.
     */
    private fun dispatchUserInvisible() {
        if (userVisible) {
            userVisible = false
            onUserInvisible()

            // 子Fragments的可视状态依赖于父Fragments的可视状态来处理
            hideChildren()
        }
    }

    private fun dispatchUserVisible() {
        val parent = parentFragment
        // A child stays invisible while a BaseMvvmFragment parent is invisible; the parent's later
        // showChildren call tries it again.
        if (parent is BaseMvvmFragment<*> && !parent.isUserVisible) {
            return
        }
        // All four conditions must hold; for example, a resumed fragment hidden by a transaction
        // stays invisible until onHiddenChanged(false).
        if (isResumed && !isHidden && userVisibleHint && !userVisible) {
            userVisible = true
            onUserVisible()
            if (firstVisiblePend) {
                firstVisiblePend = false
                onUserVisibleFirst()
            }

            // 子Fragments的可视状态依赖于父Fragments的可视状态来处理
            showChildren()
        }
    }

    protected open fun interceptsBackPressed(): Boolean {
        return false
    }

    /**
     * Whether the Fragment is currently visible to the user.
     */
    protected open val isUserVisible: Boolean
        get() = userVisible

    protected open fun getCustomResourceName(): String? {
        return null
    }

    protected open fun requestPageData() {
        // Only pages that name a custom resource trigger a refresh; the default null means none.
        if (getCustomResourceName() != null) {
            pageGlobalHandler?.refresh()
        }
    }

    /**
     * Searches child fragments and modal sheets depth-first. It returns false when there are no
     * children or none handles the intent, because this base level handles none itself.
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
     * 监听PageManager
     */
    protected open fun onPageDataChanged() {
        // The lambda passed here runs handleBackOrFinish, so a page-data change can close this
        // page.
        pageGlobalHandler?.registerPageDataObserver(this) {
            handleBackOrFinish()
        }
    }

    protected open fun handleBackOrFinish() {
        // Nested handling comes first. Otherwise, with say 2 entries on the parent back stack the
        // fragment pops itself, and with 0 the activity finishes.
        if (!BackPressHelper.isFragmentBackHandled(this)) {
            if (parentFragmentManager.backStackEntryCount > 0) {
                finishFragment()
            } else {
                activity?.finish()
            }
        }
    }

    /**
     * 处理返回键事件
     */
    override fun onBackPressed(): Boolean {
        // An intercepting subclass always consumes the press and registers the page-data observer
        // instead; child handling is skipped.
        if (interceptsBackPressed()) {
            onPageDataChanged()
            return true
        }
        return BackPressHelper.isFragmentBackHandled(this)
    }

    /**
     * Isn't visible for user to interact with the Fragment
     */
    protected open fun onUserInvisible() {
        Logger.debug("Fragment Action:${javaClass.simpleName} onUserInvisible!")
        dispatchBackStackRemoved(this, false)
    }

    /**
     * The Fragment is visible for user to interact with it
     */
    protected open fun onUserVisible() {
        Logger.debug("Fragment Action:${javaClass.simpleName} onUserVisible!")
        requestPageData()
        dispatchBackStackAdded(this, false)
    }

    /**
     * When the Fragment is visible for the first time
     */
    protected open fun onUserVisibleFirst() {
        Logger.debug("Fragment Action:${javaClass.simpleName} onUserVisibleFirst!")
    }

    protected open fun onBindingDestroy() {
    }
    /**
     * 构建子页面的ViewBinding
     */
    protected abstract fun createViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): T?

    /**
     * 初始化子页面的而视图
     */
    protected abstract fun onInitView(savedInstanceState: Bundle?)


    /**
     * Attaches the binding root to the page global handler only when ContextUtils.isEnabled
     * passes, the host is a BaseMvvmActivity and a binding exists.
     */
    private fun attachPageView() {
        val context = requireContext()
        if (!ContextUtils.isEnabled(context)) {
            return
        }
        if (activity !is BaseMvvmActivity<*>) {
            return
        }
        if (createdBinding == null) {
            return
        }
        pageGlobalHandler?.attachView(createdBinding!!.root)
    }

    /**
     * 创建View
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        Logger.debug("Fragment Action:${javaClass.simpleName} onCreateView!")
        // If createViewBinding returns null, the super view is returned. viewBinding then stays
        // uninitialized and createdBinding stays null, so attachPageView skips and
        // onBindingDestroy is not called.
        createViewBinding(inflater, container, savedInstanceState).also {
            createdBinding = it
            viewBinding = it ?: return super.onCreateView(inflater, container, savedInstanceState)
        }
        return viewBinding.root
    }

    /**
     * View销毀
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (::viewBinding.isInitialized) {
            onBindingDestroy()
        }
        createdBinding = null
        // Drops pending posts, including a queued finishFragment, once the view is gone.
        if (fragmentHandlerDelegate.isInitialized()) {
            fragmentHandler.removeCallbacksAndMessages(null)
        }
        // Listeners do not outlive the view and must be added again for a new one.
        callbacks.clear()
    }

    /**
     * 子类Fragment隐藏状态发生改变
     */
    override fun onHiddenChanged(hidden: Boolean) {
        Logger.debug("Fragment Action:${javaClass.simpleName} onHiddenChanged!")
        super.onHiddenChanged(hidden)
        if (hidden) {
            dispatchUserInvisible()
        } else {
            dispatchUserVisible()
        }
    }

    /**
     * 监听ActionBar的点击事件
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The action-bar up button pops this fragment rather than finishing the activity.
            android.R.id.home -> {
                finishFragment()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        Logger.debug("Fragment Action:${javaClass.simpleName} onPause!")
        super.onPause()
        dispatchUserInvisible()
    }

    override fun onResume() {
        Logger.debug("Fragment Action:${javaClass.simpleName} onResume!")
        super.onResume()
        dispatchUserVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.debug("Fragment Action:${javaClass.simpleName} onViewCreated!")
        super.onViewCreated(view, savedInstanceState)
        attachPageView()
        onInitView(savedInstanceState)
    }

    /**
     * Super stores the hint first, so dispatchUserVisible reads the new value.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Logger.debug("Fragment Action:${javaClass.simpleName} setUserVisibleHint!")
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            dispatchUserVisible()
        } else {
            dispatchUserInvisible()
        }
    }

    override fun handleMessage(msg: Message?) {
    }

    /**
     * Notifies ancestors first with onlyRecursive true, so they forward only through enabled
     * callbacks. Callbacks registered on this fragment then all receive onFragmentPaused.
     */
    private fun dispatchBackStackRemoved(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = parentFragment
        if (parent is BaseMvvmFragment<*>) {
            parent.dispatchBackStackRemoved(fragment, true)
        }
        for (listener in callbacks) {
            if (!onlyRecursive || listener.isEnabled()) {
                listener.listener.onFragmentPaused(parentFragmentManager, fragment)
            }
        }
    }

    /**
     * Mirrors the removal path, reporting onFragmentResumed in the same ancestor-first order.
     */
    private fun dispatchBackStackAdded(fragment: Fragment, onlyRecursive: Boolean) {
        val parent = parentFragment
        if (parent is BaseMvvmFragment<*>) {
            parent.dispatchBackStackAdded(fragment, true)
        }
        for (listener in callbacks) {
            if (!onlyRecursive || listener.isEnabled()) {
                listener.listener.onFragmentResumed(parentFragmentManager, fragment)
            }
        }
    }

    /**
     * Skips fragments that are no longer added; an IllegalStateException from popping, for example
     * after state is saved, is logged instead of thrown.
     */
    private fun finishSafely(fragment: BaseMvvmFragment<*>) {
        if (fragment.isAdded) {
            try {
                fragment.parentFragmentManager.popBackStackImmediate()
            } catch (e: IllegalStateException) {
                Logger.error("Fragment Action:${fragment.javaClass.simpleName} finish error!")
            }
        }
    }

    /**
     * Posting defers the pop to a later message on the fragment handler instead of popping during
     * the current callback.
     */
    open fun finishFragment() {
        fragmentHandler.post {
            finishSafely(this@BaseMvvmFragment)
        }
    }

    protected val fragmentHandler: Handler
        get() = fragmentHandlerDelegate.value
    /**
     * Resolved once from PageManager and may be null, so callers use safe calls.
     */
    protected val pageGlobalHandler: PageManager.PageGlobalHandler?
        get() = defaultPageGlobalHandler
}
