/*
 * Wraps a Material Snackbar and applies a set of optional styling, placement and action settings
 * to it. Builder collects the settings, and build passes them to the full private constructor.
 * That constructor copies them into fields and only then calls setupSnackBar, which reads those
 * fields. setupSnackBar creates the Snackbar, finds its content layout, text view and action
 * button, and adjusts them step by step. A null or default setting leaves the Snackbar's own look
 * in place. Callbacks in the companion object are shared by every instance.
 */
package com.jaltatia.design.snackbar

import accessibility.AccessibilityUtils
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.TextViewCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.jaltatia.design.extentions.getActionBarSize
import com.jaltatia.design.extentions.getStatusBarHeight
import app.res.DimenIds
import app.res.StringIds
import app.resid.DesignDimens
import app.resid.SnackbarIds

/**
 * Each setting is an optional field that setupSnackBar reads once. Changing a field after
 * construction has no effect on the Snackbar that has already been built.
 */
@Suppress("RestrictedApi")
class TPSnackBar private constructor(
    private val parentView: View,
    private val message: CharSequence,
) {


    @ColorInt
    private var contentColor: Int? = null
    @ColorInt
    private var contentIconTint: Int? = null
    @DrawableRes
    private var contentIconRes: Int? = null

    private var actionText: CharSequence? = null

    @DrawableRes
    private var actionIconRes: Int? = null


    /**
     * 仅在 actionIconRes 不为空时生效
     */
    @StringRes
    private var actionIconDesRes: Int? = null

    /**
     * Only takes effect when actionIconRes is set; it then gives the action button top gravity
     * instead of its default position.
     */
    private var actionIconShowTop: Boolean = false

    @ColorInt
    private var actionColor: Int? = null

    @DrawableRes
    private var backgroundRes: Int? = null

    @ColorInt
    private var backgroundColor: Int? = null

    private var backgroundTintMode: PorterDuff.Mode? = null

    @IdRes
    private var anchorViewId: Int? = null

    /**
     * 动画模式
     */
    private var animMode: Int? = null

    /**
     * Passed straight to Snackbar.make, where -1 is LENGTH_SHORT.
     */
    private var duration: Int = -1

    /**
     * Null means no limit, because setupSnackBar then uses Int.MAX_VALUE.
     */
    private var maxLines: Int? = null
    private var showTop: Boolean = false
    /**
     * This is the base top margin for showTop; the status bar height and the action bar size may
     * be added to it.
     */
    private var topMargin: Int = 0
    private var belowActionBar: Boolean = false
    /**
     * Only used together with a non-null actionText.
     */
    private var vertical: Boolean = false
    private var onClick: (() -> Unit)? = null
    private var userCallback: BaseTransientBottomBar.BaseCallback<Snackbar>? = null


    /**
     * Assigned only in setupSnackBar, which only the full constructor calls, so dismiss depends on
     * construction having gone through that path.
     */
    private lateinit var snackBar: Snackbar

    private constructor(
        parentView: View,
        message: CharSequence,
        @ColorInt contentColor: Int?,
        @DrawableRes contentIconRes: Int?,
        @ColorInt contentIconTint: Int?,
        actionText: CharSequence?,
        @DrawableRes actionIconRes: Int?,
        @StringRes actionIconDesRes: Int?,
        actionIconShowTop: Boolean,
        @ColorInt actionColor: Int?,
        @DrawableRes backgroundRes: Int?,
        @ColorInt backgroundColor: Int?,
        backgroundTintMode: PorterDuff.Mode?,
        @IdRes anchorViewId: Int?,
        animMode: Int?,
        duration: Int,
        maxLines: Int?,
        showTop: Boolean,
        topMargin: Int,
        belowActionBar: Boolean,
        vertical: Boolean,
        onClick: (() -> Unit)?,
        userCallback: Snackbar.Callback?,
    ) : this(parentView, message) {
        this.contentColor = contentColor
        this.contentIconRes = contentIconRes
        this.contentIconTint = contentIconTint
        this.actionText = actionText
        this.actionIconRes = actionIconRes
        this.actionIconDesRes = actionIconDesRes
        this.actionIconShowTop = actionIconShowTop
        this.actionColor = actionColor
        this.backgroundRes = backgroundRes
        this.backgroundColor = backgroundColor
        this.backgroundTintMode = backgroundTintMode
        this.anchorViewId = anchorViewId
        this.animMode = animMode
        this.duration = duration
        this.maxLines = maxLines
        this.showTop = showTop
        this.topMargin = topMargin
        this.belowActionBar = belowActionBar
        this.vertical = vertical
        this.onClick = onClick
        this.userCallback = userCallback
        // Must run last, because setup reads every field assigned above.
        setupSnackBar()
    }

    private constructor(builder: Builder) : this(
        parentView = builder.parentView,
        message = builder.message,
        contentColor = builder.contentColor,
        contentIconRes = builder.contentIconRes,
        contentIconTint = builder.contentIconTint,
        actionText = builder.actionText,
        actionIconRes = builder.actionIconRes,
        actionIconDesRes = builder.actionIconDesRes,
        actionIconShowTop = builder.actionIconShowTop,
        actionColor = builder.actionColor,
        backgroundRes = builder.backgroundRes,
        backgroundColor = builder.backgroundColor,
        backgroundTintMode = builder.backgroundTintMode,
        anchorViewId = builder.anchorViewId,
        animMode = builder.animMode,
        duration = builder.duration,
        maxLines = builder.maxLines,
        showTop = builder.showTop,
        topMargin = builder.topMargin,
        belowActionBar = builder.belowActionBar,
        vertical = builder.vertical,
        onClick = builder.onClick,
        userCallback = builder.callback,
    )

    /**
     * Walks up the parents from the given view. It returns the first CoordinatorLayout, or the
     * FrameLayout whose id is android.R.id.content, as soon as it meets one. Otherwise it returns
     * the last FrameLayout seen, or null if there was none. Example: for the chain text,
     * FrameLayout A, FrameLayout B, root, the result is B, because candidate is overwritten at
     * each FrameLayout.
     */
    private fun findContainer(view: View?): ViewGroup? {
        var currentView: View? = view
        var candidate: ViewGroup? = null
        while (currentView != null) {
            when {
                currentView is CoordinatorLayout -> return currentView
                currentView is FrameLayout -> {
                    if (currentView.id == android.R.id.content) {
                        return currentView
                    }
                    candidate = currentView
                }
            }
            val parent = currentView.parent
            // A parent that is not a View, such as the view root, ends the walk.
            currentView = parent as? View
        }
        return candidate
    }

    @SuppressLint("RestrictedApi")
    private fun setupSnackBar() {
        snackBar = Snackbar.make(parentView, message, duration)
        val snackBarView = snackBar.K()
        // The cast assumes the first child is the SnackbarContentLayout; it throws if the Snackbar
        // view is laid out otherwise.
        val contentLayout = (snackBarView as ViewGroup).getChildAt(0) as SnackbarContentLayout
        val tvContent: TextView? = contentLayout.findViewById(SnackbarIds.snackbar_text)
        if (this.maxLines != null) {
            tvContent?.maxLines = this.maxLines!!
        } else {
            tvContent?.maxLines = Int.MAX_VALUE
        }
        this.backgroundRes?.let {
            snackBar.K().setBackgroundResource(it)
        }
        this.backgroundColor?.let {
            snackBar.x0(it)
        }
        this.backgroundTintMode?.let {
            snackBar.setBackgroundTintMode(it)
        }
        this.contentColor?.let {
            snackBar.C0(it)
        }
        // The icon is placed on the start side of the message. The tint is applied only if both an
        // icon and a tint are given, and the icon-to-text gap comes from the horizontal padding
        // dimension.
        this.contentIconRes?.let {
            if (tvContent != null) {
                tvContent.setCompoundDrawablesRelativeWithIntrinsicBounds(it, 0, 0, 0)
                //icon 如果有需要着色
                contentIconTint?.let { tintColor ->
                    TextViewCompat.setCompoundDrawableTintList(
                        tvContent,
                        ColorStateList.valueOf(tintColor),
                    )
                }
                tvContent.compoundDrawablePadding = snackBar.E().resources
                    .getDimensionPixelSize(DimenIds.tpds_snackbar_padding_horizontal)
            }
        }
        // The listener calls onClick only if it is set, so an action with no handler still shows
        // and still responds as a Snackbar action.
        this.actionText?.let {
            snackBar.setAction(it) { _ ->
                onClick?.invoke()
            }
        }
        this.actionColor?.let {
            snackBar.w0(it)
        }
        //有ICON优先显示ICON，会隐藏actionText
        this.actionIconRes?.let { actionIcon ->
            val actionIconPlaceholder = createActionIconPlaceholder(actionIcon)
            // This replaces any text action set above with a one-space label that carries the
            // icon.
            snackBar.setAction(actionIconPlaceholder) { _ ->
                onClick?.invoke()
            }
            val button: Button? = contentLayout.findViewById(SnackbarIds.snackbar_action)
            if (button != null) {
                // The button's visible text is just a space, so a description is always set; it
                // falls back to the dismiss string when actionIconDesRes is null.
                val contentDescription =
                    actionIconDesRes?.let { snackBar.E().getString(it) } ?: snackBar.E().getString(StringIds.tpds_dismiss)
                button.contentDescription = contentDescription
            }
            if (actionIconShowTop && button != null) {
                // The cast assumes the action button sits in a LinearLayout, as it does in
                // SnackbarContentLayout.
                val layoutParams = button.layoutParams as LinearLayout.LayoutParams
                layoutParams.gravity = Gravity.TOP
                button.layoutParams = layoutParams
            }
        }

        // This block applies only when an action exists, either as text or as an icon.
        if (this.actionText != null || this.actionIconRes != null) {
            val button: Button? = contentLayout.findViewById(SnackbarIds.snackbar_action)
            button?.minHeight = snackBar.E().resources.getDimensionPixelSize(DimenIds.tpds_all_dp_40)
            if (tvContent != null) {
                // Posted so that it runs after layout, when lineCount reflects the real wrapped
                // text; before layout it would not.
                tvContent.post { fixSingleLinePadding(tvContent, this) }
            }
            if (this.onClick != null) {
                snackBar.u(layoutCallback)
            } else {
                snackBar.W(layoutCallback)
            }
        }

        // Z is called here with 1, and again with animMode below when animMode is set, so a given
        // animMode is the later value.
        this.anchorViewId?.let {
            snackBar.Z(1)
            snackBar.X(it)
        }
        this.animMode?.let {
            snackBar.Z(it)
        }
        // The user callback is added after the internal layoutCallback, so it is registered in
        // addition to it.
        this.userCallback?.let {
            snackBar.u(it)
        }

        // Only the three LayoutParams types listed get top-centred gravity; any other type keeps
        // its gravity but still gets the margin handling below.
        if (this.showTop) {
            val lp = snackBar.K().layoutParams
            when (lp) {
                is FrameLayout.LayoutParams -> {
                    lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                }

                is LinearLayout.LayoutParams -> {
                    lp.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                }

                is CoordinatorLayout.LayoutParams -> {
                    lp.c = Gravity.CENTER_HORIZONTAL or Gravity.TOP
                }
            }
            // Example: with topMargin 0, a container whose top is at screen y 0 and a 24px status
            // bar, the margin becomes 24. If topMargin is already 24 it stays at 24 and is not
            // doubled. With belowActionBar and a 56px action bar, it then becomes 80.
            if (lp is ViewGroup.MarginLayoutParams) {
                lp.topMargin = this.topMargin
                // 如果有系统留出的指定区域，则添加指定区域的高度到 topMargin
                findContainer(parentView)?.let { container ->
                    val location = IntArray(2)
                    container.getLocationOnScreen(location)
                    // location[1] is the container's top edge on screen; a value above the status
                    // bar's bottom means the container draws under the status bar.
                    if (location[1] < getStatusBarHeight(snackBarView.context)) {
                        if (this.topMargin != getStatusBarHeight(snackBarView.context)) {
                            lp.topMargin = this.topMargin + getStatusBarHeight(snackBarView.context)
                        }
                    }
                }
                if (belowActionBar) {
                    lp.topMargin +=
                        getActionBarSize(snackBarView.context.theme)
                }
            }
            // Assigning the params back makes the view pick up the changed gravity and margin.
            snackBar.K().layoutParams = lp
            // This call comes after the anchor and animMode handling, so with showTop the value
            // passed last is always 1.
            snackBar.Z(1)
        }

        // Switches the content layout to vertical so the action sits below the message, and gives
        // the text a minimum height with centred vertical gravity.
        if (this.vertical && this.actionText != null) {
            snackBar.A0(
                snackBar.E().resources
                    .getDimensionPixelSize(DesignDimens.design_snackbar_action_inline_max_width),
            )
            (snackBar.K() as ViewGroup).getChildAt(0).let {
                (it as SnackbarContentLayout).orientation = LinearLayout.VERTICAL
            }
            tvContent?.minHeight = snackBar.E().resources.getDimensionPixelSize(DimenIds.tpds_all_dp_44)
            tvContent?.gravity = Gravity.CENTER_VERTICAL
        }

        // Screen readers get the plain message text, since the provider returns
        // message.toString().
        AccessibilityUtils.of(snackBar.K()).setDescriptionProvider { message.toString() }
    }

    /**
     * Removes the Snackbar view's top and bottom padding only when the message fits on exactly one
     * line; multi-line messages keep their padding. The start and end padding are always
     * preserved.
     */
    private fun fixSingleLinePadding(
        tvContent: TextView,
        tpSnackBar: TPSnackBar,
    ) {
        if (tvContent.lineCount == 1) {
            //设置单行时的上下padding为0
            tpSnackBar.snackBar.K().setPaddingRelative(
                tpSnackBar.snackBar.K().paddingStart,
                0,
                tpSnackBar.snackBar.K().paddingEnd,
                0,
            )
        }
    }

    fun dismiss() {
        snackBar.e0()
    }

    /**
     * Returns a single space with an ImageSpan covering index 0 to 1. iconRes must be non-null, or
     * the !! throws; the only caller passes a value taken from a non-null let.
     */
    private fun createActionIconPlaceholder(@DrawableRes iconRes: Int?): CharSequence {
        val actionIconPlaceholder = SpannableString(" ") // 占位文本
        val drawable = ImageSpan(parentView.context, iconRes!!)
        actionIconPlaceholder.setSpan(drawable, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return actionIconPlaceholder
    }

    /**
     * Companion members are shared by every TPSnackBar instance.
     */
    companion object {

        private var showing: Boolean = false

        @SuppressLint("RestrictedApi")
        private val dismissCallback =
            object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onDismissed(
                    transientBottomBar: Snackbar?,
                    event: Int,
                ) {
                    showing = false
                }
            }

        /**
         * A single object is reused across all Snackbars. On show, it finds that Snackbar's
         * message view and passes it to AccessibilityUtils.handleShown, and it does nothing if the
         * Snackbar argument is null.
         */
        @SuppressLint("RestrictedApi")
        private val layoutCallback =
            object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                override fun onShown(transientBottomBar: Snackbar?) {
                    super.onShown(transientBottomBar)
                    val snackbarView = transientBottomBar?.K() ?: return
                    val tvContent: TextView? = snackbarView.findViewById(SnackbarIds.snackbar_text)
                    tvContent?.let {
                        AccessibilityUtils.handleShown(it)
                    }
                }
            }
    }

    /**
     * Holds the values that the TPSnackBar(builder) constructor reads field by field.
     */
    class Builder(
        val parentView: View,
        val message: CharSequence,
    ) {

        @ColorInt
        var contentColor: Int? = null
            private set

        @ColorInt
        var contentIconTint: Int? = null
            private set

        @DrawableRes
        var contentIconRes: Int? = null
            private set

        var actionText: CharSequence? = null
            private set

        @DrawableRes
        var actionIconRes: Int? = null
            private set

        /**
         * 仅在 actionIconRes 不为空时生效
         */
        @StringRes
        var actionIconDesRes: Int? = null
            private set

        /**
         * 仅在 actionIconRes 不为空时生效
         */
        var actionIconShowTop: Boolean = false
            private set

        @ColorInt
        var actionColor: Int? = null
            private set

        @DrawableRes
        var backgroundRes: Int? = null
            private set

        @ColorInt
        var backgroundColor: Int? = null
            private set

        var backgroundTintMode: PorterDuff.Mode? = null
            private set

        @IdRes
        var anchorViewId: Int? = null
            private set

        /**
         * 动画模式
         */
        var animMode: Int? = null
            private set

        /**
         * The default -1 is Snackbar.LENGTH_SHORT.
         */
        var duration: Int = -1
            private set

        var vertical: Boolean = false
            private set
        var maxLines: Int? = null
            private set
        /**
         * showTop and topMargin are the settings with public setters; topMargin only has an effect
         * when showTop is true.
         */
        var showTop: Boolean = false
        var topMargin: Int = 0
        var belowActionBar: Boolean = false
            private set
        var callback: Snackbar.Callback? = null
            private set
        var onClick: (() -> Unit)? = null
            private set

        /**
         * Each call builds and configures a new Snackbar through setupSnackBar.
         */
        fun build() = TPSnackBar(this)
    }
}
