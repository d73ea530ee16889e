/*
 * Decides whether a back press is consumed inside a fragment hierarchy, starting from an
 * activity's fragment manager or a fragment's child manager. Children are tried newest first. A
 * visible child that is BackPressable may consume the press, and a visible NavHostFragment is
 * searched recursively. If no child consumes it, the manager pops its own back stack, unless its
 * owner is a NavHostFragment.
 */
package com.jaltatia.apps.architecture

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment

object BackPressHelper {

    @JvmStatic
    fun isFragmentBackHandled(fragment: Fragment): Boolean {
        return handleBackInFragmentManager(fragment, fragment.childFragmentManager)
    }

    @JvmStatic
    private fun handleBackInFragmentManager(fragment: Fragment?, fragmentManager: FragmentManager): Boolean {
        val children = fragmentManager.fragments
        // Walks the fragment list backwards, so the most recently added child gets the first
        // chance.
        for (index in children.indices.reversed()) {
            if (handleFragmentBack(children[index])) {
                return true
            }
        }
        if (fragment !is NavHostFragment && fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStackImmediate()
            return true
        }
        return false
    }

    @JvmStatic
    fun isActivityBackHandled(fragmentActivity: FragmentActivity): Boolean {
        return handleBackInFragmentManager(null, fragmentActivity.supportFragmentManager)
    }

    @JvmStatic
    private fun handleFragmentBack(fragment: Fragment?): Boolean {
        // Hidden fragments, and those whose user-visible hint is false, are skipped and never
        // consume the press.
        if (fragment != null && fragment.isVisible && fragment.userVisibleHint) {
            if (fragment is BackPressable && fragment.onBackPressed()) {
                return true
            }
            if (fragment is NavHostFragment) {
                if (handleBackInFragmentManager(fragment, fragment.childFragmentManager)) {
                    return true
                }
            }
        }
        return false
    }
}

/**
 * 判断Fragment 是否处理 Back 事件
 * onBackPressed()，这里的不断遍历中，都要首先满足Fragment.isVisible() == true, 也就是show之后，
 * attach之后，view已经被创建了，并且某些复杂情况下用户看到了这个Fragment
 */
