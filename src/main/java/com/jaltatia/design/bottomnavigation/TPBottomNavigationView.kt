/*
 * A Material bottom navigation bar that keeps the library's default style attribute and style, and
 * replaces only the menu view with TPBottomNavigationMenuView, which the base class obtains
 * through createNavigationBarMenuView.
 */
package com.jaltatia.design.bottomnavigation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarMenuView

/**
 * 用于在应用的顶层目的地之间进行导航的TPBottomNavigationView。
 */

open class TPBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.bottomNavigationStyle,
    defStyleRes: Int = R.style.Widget_Design_BottomNavigationView
) : BottomNavigationView(context, attrs, defStyleAttr, defStyleRes) {

    // 使用TPBottomNavigationMenuView作为菜单视图
    @SuppressLint("RestrictedApi")
    override fun createNavigationBarMenuView(context: Context): NavigationBarMenuView {
        return TPBottomNavigationMenuView(context)
    }
}
