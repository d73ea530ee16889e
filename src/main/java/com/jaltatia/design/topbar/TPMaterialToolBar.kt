/*
 * Extends MaterialToolbar so that title, subtitle and action-menu text whose size ignores the
 * system font scale gets tooltips once that scale exceeds 1.0. A helper reads the text-appearance
 * attributes and records each part's textSize unit. The toolbar asks the helper whether zoom
 * applies and then checks the configuration fontScale. Title and subtitle TextViews are found
 * among direct children by matching their text, and the lookup is redone on every call rather than
 * cached. Title, subtitle and appearance setters rerun the tooltip refresh, text setters also stop
 * zoom animators and recompute title margins, and getMenu schedules a posted pass over action-menu
 * items.
 */
package com.jaltatia.design.topbar

import accessibility.AccessibilityUtils
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.Menu
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import app.res.DimenRes
import app.resid.AttrIds
import com.google.android.material.appbar.MaterialToolbar
import java.util.Collections
import utils.PermissionUtils

@SuppressLint("RestrictedApi")
class TPMaterialToolBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AttrIds.toolbarStyle
) : MaterialToolbar(context, attrs, defStyleAttr) {

    /**
     * Holds each part's textSize unit and its custom tooltip strings; both the zoom checks and the
     * tooltip fallbacks read from it.
     */
    private val textHelper = TPMaterialToolBarHelper(this)
    /**
     * Margins applied by updateTitleMargins while a subtitle is visible; they stay 0 until init
     * copies the configured values.
     */
    private var titleBottomMargin = 0
    private var titleTopMargin = 0

    /**
     * readAttributes must run before the refresh, which reads the units. The margins must be
     * copied before updateTitleMargins, because with no visible subtitle it sets the top and
     * bottom margins to 0 and the configured values would be lost.
     */
    init {
        textHelper.readAttributes(attrs, defStyleAttr, 0)
        titleBottomMargin = titleMarginBottom
        // Each field is seeded from its own initial margin, so the restored margins match the
        // configured ones.
        titleTopMargin = titleMarginTop
        refreshTitleZoomText()
        stopZoomAnimations()
        updateTitleMargins()
        applyMinWidths()
    }

    /**
     * With a visible subtitle, the title gets no minimum height and the saved top and bottom
     * margins are restored. Without one, the title gets the tpds_all_dp_48 minimum height and
     * vertical margins of 0, so the single line sits centred.
     */
    private fun updateTitleMargins() {
        // A subtitle view that exists but is GONE or INVISIBLE counts as absent, and a missing
        // view gives false.
        val subtitleHasExist = findSubtitleView(this)?.run {
            return@run visibility == View.VISIBLE
        } ?: false
        findTitleView(this)?.run {
            this.gravity = Gravity.CENTER_VERTICAL
            this.minHeight = if (subtitleHasExist) 0 else {
                this@TPMaterialToolBar.context.resources.getDimensionPixelSize(DimenRes.tpds_all_dp_48)
            }
        }

        if (subtitleHasExist) {
            setTitleMargin(titleMarginStart, titleTopMargin, titleMarginEnd, titleBottomMargin)
        } else {
            setTitleMargin(titleMarginStart, 0, titleMarginEnd, 0)
        }
    }

    /**
     * Of the children whose text equals the subtitle, the one with the largest top is taken, so if
     * the title and subtitle read the same, the lower view is treated as the subtitle; an empty
     * list gives null instead of reaching Collections.max.
     */
    private fun findSubtitleView(toolbar: Toolbar): TextView? {
        return findTextViewsByText(toolbar, toolbar.subtitle)
            .takeIf { it.isNotEmpty() }?.let { Collections.max(it) { o1, o2 -> o1.top - o2.top } }
    }

    /**
     * Only direct children are scanned and text is compared by content, so every view with equal
     * text is returned in child order.
     */
    private fun findTextViewsByText(toolbar: Toolbar, text: CharSequence?): List<TextView> {
        val result = ArrayList<TextView>()
        for (i in 0 until toolbar.childCount) {
            val childView = toolbar.getChildAt(i)
            if (childView is TextView) {
                val textView = childView
                if (TextUtils.equals(textView.text, text)) {
                    result.add(childView)
                }
            }
        }
        return result
    }

    /**
     * Mirror of findSubtitleView: the matching child with the smallest top is treated as the
     * title.
     */
    private fun findTitleView(toolbar: Toolbar): TextView? {
        return findTextViewsByText(toolbar, toolbar.title)
            .takeIf { it.isNotEmpty() }?.let { Collections.min(it) { o1, o2 -> o1.top - o2.top } }
    }

    /**
     * Title and subtitle get the same minimum width as the title's minimum height, with vertical
     * centring.
     */
    private fun applyMinWidths() {
        findTitleView(this)?.run {
            gravity = Gravity.CENTER_VERTICAL
            minWidth = this@TPMaterialToolBar.context.resources.getDimensionPixelSize(DimenRes.tpds_all_dp_48)
        }
        findSubtitleView(this)?.run {
            gravity = Gravity.CENTER_VERTICAL
            minWidth = this@TPMaterialToolBar.context.resources.getDimensionPixelSize(DimenRes.tpds_all_dp_48)
        }
    }

    /**
     * Visits every ActionMenuItemView inside each ActionMenuView child. On API 26 and above, an
     * existing tooltip text wins over the item's label; below that, the label is used. A null
     * result is passed as an empty string.
     */
    private fun setActionMenuTooltips(toolBar: TPMaterialToolBar) {
        try {
            val childCount = toolBar.childCount
            for (i in 0 until childCount) {
                val view: View = toolBar.getChildAt(i)
                if (view is ActionMenuView) {
                    var j = 0
                    val count = view.childCount
                    while (j < count) {
                        val menuItemView = view.getChildAt(j)
                        if (menuItemView is ActionMenuItemView) {
                            val tooltip: CharSequence?
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                tooltip = menuItemView.tooltipText ?: (menuItemView.text)
                                PermissionUtils.setTooltip(menuItemView, tooltip ?: "")
                            } else {
                                tooltip = menuItemView.text

                                PermissionUtils.setTooltip(menuItemView, tooltip ?: "")
                            }
                        }
                        j++
                    }
                }
            }

        } catch (th: Throwable) {

        }
    }

    /**
     * Title and subtitle are handled the same way. When the part's unit ignores font scale and
     * fontScale is above 1.0, the tooltip is set at once to the custom zoom text, or else the
     * plain title or subtitle. Otherwise the tooltip is cleared, and a posted check adds it back
     * only if the view turns out truncated. Example: at fontScale 1.3 a px title gets its tooltip
     * at once; at 1.0 an sp title is cleared and waits for the truncation check.
     */
    private fun refreshTitleZoomText() {
        // If an override runs during the superclass constructor, textHelper is not yet assigned,
        // and this guard returns before it is used.
        if (textHelper == null) {
            return
        }
        if (textHelper.isTitleZoomEnabled && resources.configuration.fontScale > 1.0f) {
            PermissionUtils.setTooltip(
                findTitleView(this), textHelper.titleZoomToolTipText ?: title
            )
        } else {
            PermissionUtils.setTooltip(findTitleView(this), null)
            findTitleView(this)?.apply {
                // Posted so the truncation check runs after the current call returns, once the
                // view has had a chance to lay out.
                post { refreshTitleZoomTextIfVisible(this@apply, this@TPMaterialToolBar) }
            }
        }

        if (textHelper.isSubtitleZoomEnabled && resources.configuration.fontScale > 1.0f) {
            PermissionUtils.setTooltip(
                findSubtitleView(this), textHelper.subTitleZoomToolTipText ?: subtitle
            )
        } else {
            PermissionUtils.setTooltip(findSubtitleView(this), null)
            findSubtitleView(this)?.apply {
                post { refreshSubtitleZoomTextIfVisible(this@apply, this@TPMaterialToolBar) }
            }
        }
    }

    /**
     * The title is looked up again on the toolbar instead of reusing titleView, so the tooltip
     * goes to whichever view matches the title when the posted check runs.
     */
    private fun refreshTitleZoomTextIfVisible(
        titleView: TextView, toolBar: TPMaterialToolBar
    ) {
        if (AccessibilityUtils.isTextTruncated(titleView)) {
            PermissionUtils.setTooltip(
                findTitleView(toolBar),
                textHelper.titleZoomToolTipText ?: title
            )
        }
    }

    /**
     * Same as the title check, but for the subtitle and its own custom tooltip text.
     */
    private fun refreshSubtitleZoomTextIfVisible(
        subTitleView: TextView, toolBar: TPMaterialToolBar
    ) {
        if (AccessibilityUtils.isTextTruncated(subTitleView)) {
            PermissionUtils.setTooltip(
                findSubtitleView(toolBar),
                textHelper.subTitleZoomToolTipText ?: subtitle
            )
        }
    }

    /**
     * Views with no zoom animator attached are skipped.
     */
    private fun stopZoomAnimations() {
        findTitleView(this)?.apply {
            AccessibilityUtils.getZoomAnimator(this)?.stop()
        }
        findSubtitleView(this)?.apply {
            AccessibilityUtils.getZoomAnimator(this)?.stop()
        }
    }

    /**
     * Both gates must pass: menu text in px or dp, and fontScale above 1.0; at fontScale 1.0 the
     * method returns at the second check. The walk is posted, so items the caller adds in the same
     * UI-thread task are present when it runs.
     */
    @SuppressLint("RestrictedApi")
    fun updateActionMenuTooltips() {
        if (!textHelper.isActionMenuZoomEnabled) {
            return
        }
        if (resources.configuration.fontScale <= 1.0f) {
            return
        }
        this.post {
            setActionMenuTooltips(this)
        }
    }

    /**
     * Every menu access schedules a new tooltip walk, which covers items added through the
     * returned menu.
     */
    override fun getMenu(): Menu {
        val menu = super.getMenu()
        updateActionMenuTooltips()
        return menu
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (isAttachedToWindow) {
            ViewCompat.n0(this)
        }
    }

    /**
     * The shared refresh recomputes both the title and the subtitle tooltips.
     */
    fun setSubTitleZoomToolTipText(tooltip: String?) {
        textHelper.subTitleZoomToolTipText = tooltip
        refreshTitleZoomText()
    }

    /**
     * The superclass must update the subtitle view first; only then can the lookups find it by its
     * new text.
     */
    override fun setSubtitle(subtitle: CharSequence?) {
        super.setSubtitle(subtitle)
        refreshTitleZoomText()
        stopZoomAnimations()
        updateTitleMargins()
    }

    /**
     * The helper stores the unit from the new appearance before the refresh reads it; context must
     * not be null here.
     */
    override fun setSubtitleTextAppearance(context: Context?, resId: Int) {
        super.setSubtitleTextAppearance(context, resId)
        textHelper.setSubtitleTextAppearance(context!!, resId)
        refreshTitleZoomText()

    }

    /**
     * As with setSubtitle, the superclass updates the view first so that lookups match the new
     * title text.
     */
    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        refreshTitleZoomText()
        stopZoomAnimations()
        updateTitleMargins()
    }

    override fun setTitleTextAppearance(context: Context?, resId: Int) {
        super.setTitleTextAppearance(context, resId)
        textHelper.setTitleTextAppearance(context!!, resId)
        refreshTitleZoomText()
    }

    fun setTitleZoomToolTipText(tooltip: String?) {
        textHelper.titleZoomToolTipText = tooltip
        refreshTitleZoomText()
    }
}
