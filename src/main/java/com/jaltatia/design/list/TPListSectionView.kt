/*
 * Builds a list section header: a title and an optional action button, each paired with a loading
 * indicator. The constructor inflates the section layout into this ConstraintLayout and reads the
 * TPListSectionView attributes. It then reads loading settings from the indicator style those
 * attributes name. Finally it passes the action's text, icon and tint to configureAction. Action
 * text color and icon tint are kept in fields so later setters can replace them. Showing text
 * clears the icon and showing an icon clears the text. Button clicks are forwarded to whichever
 * listener setActionListener stored last.
 */
package com.jaltatia.design.list

import accessibility.AccessibilityUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.internal.ViewUtils
import com.jaltatia.design.indicator.TPLoadingIndicator
import compat.DrawableUtils
import app.res.AttrIds
import app.res.LayoutIds
import app.res.StyleIds
import app.res.StyleableIndices
import app.res.ViewIds
import theme.ThemeContextWrapper

/**
 * item的分组label部分
 */
@SuppressLint("RestrictedApi")
open class TPListSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = AttrIds.listSectionViewStyle,
    @StyleRes defStyleRes: Int = StyleIds.Widget_TPDesign_List_Section
) : ConstraintLayout(
    ThemeContextWrapper.wrap(context, attrs, defStyleAttr, defStyleRes),
    attrs,
    defStyleAttr,
    defStyleRes
) {

    /**
     * Read when the action is clicked; while null, clicks do nothing.
     */
    private var actionListener: OnClickListener? = null
    private var actionIconTintColorStateList: ColorStateList? = null
    /**
     * Assigned in init before configureAction reads it, so it is always initialized by the time it
     * is used.
     */
    private lateinit var actionIconTintMode: PorterDuff.Mode
    private var actionTextAppearance = 0
    private var actionTextColorStateList: ColorStateList? = null

    /**
     * Holds getContext(), the context given to the superclass, so the resource setters resolve
     * against the same context used for inflation.
     */
    private lateinit var context: Context

    val action: MaterialButton
    val actionLoading: TPLoadingIndicator
    val title: TextView
    val titleLoading: TPLoadingIndicator

    init {
        this.context = context
        this.context = getContext()
        // The child views must be inflated before the findViewById lookups below.
        inflate(getContext(), LayoutIds.tpds_list_section_view, this)

        title = findViewById(ViewIds.title)
        titleLoading = findViewById(ViewIds.title_loading)
        actionLoading = findViewById(ViewIds.loading)
        action = findViewById(ViewIds.action)

        val ta = getContext().obtainStyledAttributes(
            attrs, StyleableIndices.TPListSectionView, defStyleAttr, defStyleRes
        )
        val hasActionLoadingIcon =
            ta.hasValue(StyleableIndices.TPListSectionView_itemActionLoadingIcon)
        // -1 means no resource; DrawableUtils is called only for a real id.
        val iconId = ta.getResourceId(StyleableIndices.TPListSectionView_itemActionLoadingIcon, -1)
        var actionLoadingDrawable: Drawable? = null
        if (iconId != -1) {
            actionLoadingDrawable = DrawableUtils.getDrawable(getContext(), iconId)
        }
        // When the attribute is absent, Widget_TPDesign_LoadingIndicator is used as the default
        // style for the loading attributes read below.
        val loadingStyleId =
            ta.getResourceId(StyleableIndices.TPListSectionView_loadingIndicatorStyle, StyleIds.Widget_TPDesign_LoadingIndicator)
        val title = ta.getString(StyleableIndices.TPListSectionView_itemTitle)
        val titleColor = ta.getColorStateList(StyleableIndices.TPListSectionView_itemTitleTextColor)
        val titleAppearanceRes =
            ta.getResourceId(StyleableIndices.TPListSectionView_itemTitleTextAppearance, 0)
        val actionTitle = ta.getString(StyleableIndices.TPListSectionView_itemAction)
        actionTextColorStateList =
            ta.getColorStateList(StyleableIndices.TPListSectionView_itemActionTextColor)
        actionTextAppearance =
            ta.getResourceId(StyleableIndices.TPListSectionView_itemActionTextAppearance, 0)
        actionIconTintColorStateList =
            ta.getColorStateList(StyleableIndices.TPListSectionView_itemActionDrawableTint)
        // -1 (attribute absent) makes parseTintMode fall back to SRC_IN.
        actionIconTintMode = ViewUtils.parseTintMode(
            ta.getInt(
                StyleableIndices.TPListSectionView_itemActionDrawableTintMode,
                -1
            ), PorterDuff.Mode.SRC_IN
        )
        val actionDrawableId =
            ta.getResourceId(StyleableIndices.TPListSectionView_itemActionDrawable, -1)

        ta.recycle()

        // Replaces the indicator icons only when the attribute is present; if its value was not a
        // resource reference, the drawable is null here.
        if (hasActionLoadingIcon) {
            actionLoading.loadingIcon = actionLoadingDrawable
            titleLoading.loadingIcon = actionLoadingDrawable
        }
        // defStyleAttr is 0, so values come only from the XML attrs and the chosen loading style.
        val loadTa = getContext().obtainStyledAttributes(attrs, StyleableIndices.TPLoadingIndicator, 0, loadingStyleId)
        val pagFilePath = loadTa.getString(StyleableIndices.TPLoadingIndicator_loadingPagFile)
        val loadingMode = loadTa.getInt(StyleableIndices.TPLoadingIndicator_loadingMode, 0)
        loadTa.recycle()

        // Both indicators get the same file path and mode.
        actionLoading.setPagFilePath(pagFilePath)
        actionLoading.setLoadingMode(loadingMode)

        titleLoading.setPagFilePath(pagFilePath)
        titleLoading.setLoadingMode(loadingMode)


        // A resource id of 0 means no appearance was given.
        if (titleAppearanceRes > 0) {
            TextViewCompat.setTextAppearance(this.title, titleAppearanceRes)
        }
        if (titleColor != null) {
            this.title.setTextColor(titleColor)
        }
        this.title.text = title
        // Runs after every action field above has been assigned, because configureAction reads
        // them.
        configureAction(actionTitle, actionDrawableId)
        AccessibilityUtils.of(this.title).install()
    }

    /**
     * Non-empty text wins over the icon, and with neither the button is hidden. For example, with
     * itemAction "More" and itemActionDrawable both set, the button shows "More" and no icon.
     */
    private fun configureAction(title: String?, iconId: Int) {
        action.textAlignment = View.TEXT_ALIGNMENT_CENTER
        if (actionTextAppearance > 0) {
            TextViewCompat.setTextAppearance(action, actionTextAppearance)
        }
        setActionTextColorStateList(actionTextColorStateList)
        action.iconTintMode = actionIconTintMode
        action.iconPadding = 0
        // A MaterialButton icon size of 0 makes the icon use the drawable's intrinsic size.
        action.iconSize = 0
        setActionIconTintColorStateList(actionIconTintColorStateList)
        when {
            !title.isNullOrEmpty() -> {
                setActionText(title)
            }
            iconId != -1 -> {
                setActionIcon(iconId)
            }
            else -> {
                action.visibility = View.GONE
            }
        }
        // actionListener is read at click time, so a listener set after construction still
        // receives clicks.
        action.setOnClickListener { onActionClick(this, it) }
    }

    private fun onActionClick(view: TPListSectionView, v: View) {
        view.actionListener?.onClick(v)
    }

    /**
     * -1 maps to null, which the Drawable overload ignores, so the button stays unchanged.
     */
    open fun setActionIcon(@DrawableRes actionDrawableId: Int) {
        val icon = if (actionDrawableId != -1) {
            DrawableUtils.getDrawable(context, actionDrawableId)
        } else null
        setActionIcon(icon)
    }

    open fun setActionIconTint(@ColorRes colorRes: Int) {
        setActionIconTintColorStateList(
            ContextCompat.getColorStateList(
                context, colorRes
            )
        )
    }

    /**
     * Null clears the tint; the value is stored as well as applied.
     */
    fun setActionIconTintColorStateList(colorStateList: ColorStateList?) {
        actionIconTintColorStateList = colorStateList
        action.iconTint = actionIconTintColorStateList
    }

    fun setActionListener(listener: OnClickListener) {
        actionListener = listener
    }

    /**
     * Unlike the String overload, this does no empty check; it shows the button and removes any
     * icon.
     */
    fun setActionText(@StringRes actionTextRes: Int) {
        if (action.visibility != View.VISIBLE) {
            action.visibility = View.VISIBLE
        }
        action.setText(actionTextRes)
        action.icon = null
    }

    open fun setActionTextColor(@ColorRes colorRes: Int) {
        setActionTextColorStateList(ContextCompat.getColorStateList(context, colorRes))
    }

    /**
     * Null is ignored, so the previous color (or the button's own default) stays.
     */
    fun setActionTextColorStateList(colorStateList: ColorStateList?) {
        if (colorStateList == null) {
            return
        }
        actionTextColorStateList = colorStateList
        action.setTextColor(actionTextColorStateList)
    }

    /**
     * Null is ignored; a non-null icon shows the button and clears its text so only the icon
     * appears.
     */
    fun setActionIcon(actionDrawable: Drawable?) {
        if (actionDrawable == null) {
            return
        }
        if (action.visibility != View.VISIBLE) {
            action.visibility = View.VISIBLE
        }
        action.icon = actionDrawable
        action.text = ""
    }

    /**
     * Null or empty text is ignored, so this cannot be used to hide the button.
     */
    fun setActionText(actionText: String?) {
        if (actionText.isNullOrEmpty()) {
            return
        }
        if (action.visibility != View.VISIBLE) {
            action.visibility = View.VISIBLE
        }
        action.text = actionText
        action.icon = null
    }

}
