/*
 * Fits a screen's content to window insets by padding views and resizing toolbars.
 * applyInsetsToChild takes the receiver's first child and runs two recursive passes over it first:
 * one moves each toolbar it reaches into or out of the top inset, and the other pads drawer
 * children at the bottom. Their results then decide what remains. The deepest full-height view
 * gets the top inset only when no toolbar at the content top absorbed it, and the child gets the
 * bottom inset only when no DrawerLayout was found. Each toolbar's top padding works as a flag, so
 * repeated applies or removals never stack.
 */
package view.insets

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import util.resolveThemeAttrResourceId

fun View.applyInsetsToChild(
    insets: WindowInsetsCompat,
) {
    // Nothing happens when the receiver is not a ViewGroup or has no children, and only the child
    // at index 0 is handled.
    val child = (this as? ViewGroup)?.takeIf { it.childCount != 0 }?.getChildAt(0) ?: return
    val hasToolbar = child.applyToolbarInsetsRecursive(insets)
    val hasDrawerLayout = child.applyDrawerInsetsRecursive(insets)
    val systemBars = insets.getInsets(WindowInsetsCompat.Type.f())
    val imeInsets = insets.getInsets(WindowInsetsCompat.Type.a())
    // For example, a Type.f() top of 63 becomes 0 once a toolbar at the content top has grown to
    // take those pixels.
    val topInset = if (hasToolbar) 0 else systemBars.top
    // With a Type.f() bottom of 48 and a Type.a() bottom of 800 this gives 848, but it gives 0
    // when a DrawerLayout already padded its children.
    val bottomInset = if (hasDrawerLayout) 0 else (systemBars.bottom + imeInsets.bottom)

    val fullHeightChild = child.findFullHeightChild()
    // Views between the full-height view and the child lose their top, left and right padding but
    // keep their bottom padding, so the top inset lands only once.
    var ancestor: ViewParent? = fullHeightChild?.takeIf { it != child }?.parent
    while (ancestor is ViewGroup && ancestor != child) {
        ancestor.setPadding(0, 0, 0, ancestor.paddingBottom)
        ancestor = ancestor.parent
    }
    fullHeightChild?.setPadding(0, topInset, 0, fullHeightChild.paddingBottom)

    // The child keeps its own top padding, and its left and right padding are cleared.
    child.setPadding(0, child.paddingTop, 0, bottomInset)
    if (child is ConstraintLayout) {
        child.children.forEach { fragmentView ->
            val layoutParams = fragmentView.layoutParams
            // Children whose U equals -2 are asked to lay out again along with the child.
            if (layoutParams is ConstraintLayout.LayoutParams && layoutParams.U == -2) {
                fragmentView.requestLayout()
            }
        }
    }
    child.requestLayout()
}

fun Toolbar.applyToolbarInsets(
    insets: WindowInsetsCompat,
) {
    // A nonzero top padding is taken to mean the inset is already applied, so a second call adds
    // nothing.
    if (this.paddingTop != 0) {
        return
    }

    val systemBars = insets.getInsets(WindowInsetsCompat.Type.f())
    val parent = this.parent
    val grandparent = this.parent.parent
    val actionBarHeight =
        this.context.resources.getDimensionPixelSize(
            resolveThemeAttrResourceId(this.context, d.a_2.actionBarSize),
        )

    // This branch handles a fixed-height app bar. For example, with a top of 63, an action bar
    // size of 168 and an app bar of 600, the toolbar becomes 231 and the app bar 663, and siblings
    // are left alone.
    if (parent is CollapsingToolbarLayout && grandparent is AppBarLayout && parent.m()) {
        val appBarLayout = grandparent
        val hasFixedHeight = appBarLayout.layoutParams.height > 0
        if (hasFixedHeight) {
            this.setPadding(0, systemBars.top, 0, 0)
            val toolbarNewHeight = systemBars.top + actionBarHeight
            val layoutParams = this.layoutParams
            this.layoutParams.height = toolbarNewHeight
            // The height is changed on the existing params, and reassigning them makes the view
            // apply the change.
            this.layoutParams = layoutParams
            val layoutParams1 = appBarLayout.layoutParams
            layoutParams1.height += systemBars.top
            appBarLayout.layoutParams = layoutParams1
            return
        }
    }

    this.setPadding(0, systemBars.top, 0, 0)
    val toolbarNewHeight = systemBars.top + actionBarHeight
    val layoutParams = this.layoutParams

    // A fixed height of 168 grows to 231 with a top of 63; a non-positive value is replaced by the
    // inset plus the action bar size.
    if (this.layoutParams.height > 0) {
        this.layoutParams.height += systemBars.top
    } else {
        this.layoutParams.height = toolbarNewHeight
    }
    this.layoutParams = layoutParams

    if (parent !is ViewGroup) return

    // Siblings are pushed down by the same inset so they keep clear of the taller toolbar.
    when (parent) {
        is FrameLayout, is CoordinatorLayout -> {
            parent.children.forEach { sibling ->
                if (sibling !is Toolbar) {
                    val layoutParams = sibling.layoutParams as ViewGroup.MarginLayoutParams
                    // A plain non-group view that fills the height and has no top margin stays in
                    // place; any other sibling is shifted.
                    if (sibling is ViewGroup || layoutParams.topMargin != 0 || layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                        layoutParams.topMargin += systemBars.top
                        sibling.layoutParams = layoutParams
                    }
                }
            }
        }

        is ConstraintLayout -> {
            parent.children.forEach { sibling ->
                if (sibling !is Toolbar) {
                    val layoutParams = sibling.layoutParams
                    if (layoutParams is ConstraintLayout.LayoutParams) {
                        // Only siblings whose i is 0 or UNSET and whose j is UNSET are shifted.
                        if ((layoutParams.i == 0 || layoutParams.i == ConstraintLayout.LayoutParams.UNSET) &&
                            layoutParams.j == ConstraintLayout.LayoutParams.UNSET
                        ) {
                            layoutParams.topMargin += systemBars.top
                            sibling.layoutParams = layoutParams
                        }
                    }
                }
            }
        }
    }
}

/**
 * The bottom padding of each direct child is replaced, not increased, by the Type.f() bottom, and
 * the other sides are kept.
 */
fun DrawerLayout.applyDrawerInsets(
    insets: WindowInsetsCompat,
) {
    val systemBars = insets.getInsets(WindowInsetsCompat.Type.f())
    this.children.forEach { drawerChild ->
        drawerChild.setPadding(
            drawerChild.paddingLeft,
            drawerChild.paddingTop,
            drawerChild.paddingRight,
            systemBars.bottom,
        )
    }
}

fun View.applyDrawerInsetsRecursive(
    insets: WindowInsetsCompat,
): Boolean {
    // Descent stops at the first DrawerLayout, so any drawers nested inside it are not visited.
    if (this is DrawerLayout) {
        applyDrawerInsets(insets)
        return true
    }

    var hasDrawerLayout = false
    if (this is ViewGroup) {
        children.forEach { child ->
            val drawerLayoutDescendant = child.applyDrawerInsetsRecursive(insets)
            hasDrawerLayout = hasDrawerLayout || drawerLayoutDescendant
        }
    }
    return hasDrawerLayout
}

fun View.applyToolbarInsetsRecursive(
    insets: WindowInsetsCompat,
): Boolean {
    if (this is Toolbar) {
        val toolbar = this
        // Toolbars away from the content top have the inset removed, and only toolbars at the top
        // make the result true.
        val isAtContentTop = isAtContentTop(toolbar)
        if (isAtContentTop) {
            toolbar.applyToolbarInsets(insets)
        } else {
            toolbar.removeToolbarInsets(insets)
        }
        return isAtContentTop
    }

    var hasTopToolbar = false
    if (this is ViewGroup) {
        children.forEach { child ->
            val topToolbarDescendant = child.applyToolbarInsetsRecursive(insets)
            hasTopToolbar = hasTopToolbar || topToolbarDescendant
        }
    }
    return hasTopToolbar
}

// Deepest visible MATCH_PARENT-height view, searching children from the last one
fun View.findFullHeightChild(): View? {
    if (this.visibility != View.VISIBLE) return null
    val layoutParams = this.layoutParams
    if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) return null
    if (this is ViewGroup) {
        // Searching from the last child down means the last child in order that matches is the one
        // chosen.
        for (i in this.childCount - 1 downTo 0) {
            val found = this.getChildAt(i).findFullHeightChild()
            if (found != null) return found
        }
        // A full-height group with no full-height child is itself the result.
        return this
    }
    return this
}

// Walks up towards android.R.id.content; a hidden view or missing parent on the way gives false
fun isAtContentTop(view: View): Boolean {
    var current: View = view
    while (current.id != android.R.id.content) {
        if (current.visibility != View.VISIBLE) return false
        val parent = current.parent ?: return false
        // A parent that is not a View ends the walk at the window root, which still counts as top;
        // the content view's own visibility is never checked.
        if (parent !is View) return true
        current = parent
    }
    return true
}

private fun Toolbar.removeToolbarInsets(
    insets: WindowInsetsCompat,
) {
    // An unpadded toolbar is treated as already reverted.
    if (this.paddingTop == 0) return
    val parent = this.parent
    val grandparentView = this.parent.parent
    // Only a toolbar whose grandparent is the content view, or is not a View, is reverted.
    if (grandparentView is View && grandparentView.id != android.R.id.content) return
    val systemBars = insets.getInsets(WindowInsetsCompat.Type.f())
    this.setPadding(0, 0, 0, 0)
    val layoutParams = this.layoutParams
    // For example, 231 minus a top of 63 brings the height back to 168.
    this.layoutParams.height -= systemBars.top
    this.layoutParams = layoutParams
    if (parent !is ViewGroup) return
    // Siblings are moved back up under the same rules that pushed them down.
    when (parent) {
        is FrameLayout, is CoordinatorLayout -> {
            parent.children.forEach { sibling ->
                if (sibling !is Toolbar) {
                    val layoutParams = sibling.layoutParams as ViewGroup.MarginLayoutParams
                    if (sibling is ViewGroup || layoutParams.topMargin != 0 || layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                        layoutParams.topMargin -= systemBars.top
                        sibling.layoutParams = layoutParams
                    }
                }
            }
        }

        is ConstraintLayout -> {
            parent.children.forEach { sibling ->
                if (sibling !is Toolbar) {
                    val layoutParams = sibling.layoutParams
                    if (layoutParams is ConstraintLayout.LayoutParams) {
                        if ((layoutParams.i == 0 || layoutParams.i == ConstraintLayout.LayoutParams.UNSET) &&
                            layoutParams.j == ConstraintLayout.LayoutParams.UNSET
                        ) {
                            layoutParams.topMargin -= systemBars.top
                            sibling.layoutParams = layoutParams
                        }
                    }
                }
            }
        }
    }
}
