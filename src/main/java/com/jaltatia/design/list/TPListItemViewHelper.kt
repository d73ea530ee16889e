/*
 * Builds and drives the contents of a list row inside a caller-supplied ConstraintLayout: it
 * inflates a layout into that container, looks up a fixed set of child views by id, and exposes
 * setters for the title, start and end icons, divider, background and one trailing action control.
 * The action mode set through setActionMode decides which of radio button, checkbox, switch or
 * loading indicator is visible. isChecked, setActionChecked, setActionCheckedListener and the row
 * click handler all read that mode back. Background state is shared by the card-shape flag, a tint
 * resource or cached color, and a plain background resource, and updateBackground chooses between
 * a rounded shape on the shape layer and the plain background on the row. parseAttributes reads
 * the styled attributes and stores the mode and background state before calling the setters that
 * depend on them.
 */
package com.jaltatia.design.list

import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat

import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.jaltatia.design.checkbox.TPCheckbox
import com.jaltatia.design.divider.MaterialDivider
import com.jaltatia.design.extentions.Marker
import com.jaltatia.design.extentions.toPorterDuffMode
import com.jaltatia.design.indicator.TPLoadingIndicator
import com.jaltatia.design.radio.TPRadioButton
import com.jaltatia.design.switchmaterial.TPSwitch
import com.jaltatia.design.text.TPTextView

import kotlin.annotation.AnnotationRetention
import kotlin.math.max

import com.jaltatia.design.R.color as ColorIds
import com.jaltatia.design.R.dimen as DimenIds
import com.jaltatia.design.R.drawable as DrawableIds
import com.jaltatia.design.R.style as StyleIds
import com.jaltatia.design.R.styleable as StyleableIndices
import com.jaltatia.design.R.id as ViewIds

/**
 * The constructor inflates layoutRes at once, so that layout must contain every id looked up in
 * init; a missing id fails with a NullPointerException from the !! assertion.
 */
class TPListItemViewHelper(val itemView: ConstraintLayout, @LayoutRes private val layoutRes: Int) {

    /**
     * Holds one of the companion constants; setActionMode clamps negative values to NONE, and
     * values above LOADING fall into its else branch, which hides every action view.
     */
    private var actionMode = NONE

    private var cardShapeEnable = false
    /**
     * Cached fill for the card shape; once set, updateCardShape reuses it instead of resolving
     * cardShapeTintRes again, and only setCardShapeTint or setCardShapeColor replace it.
     */
    private var cardShapeColor: ColorStateList? = null

    /**
     * Background drawable resource for the row; 0 means none, and then updateBackground leaves the
     * row background as it is.
     */
    private var backgroundRes: Int = 0
    /**
     * Color resource for the card fill, resolved only while cardShapeColor is still null;
     * parseAttributes sets it with tpds_color_surface as the default.
     */
    private var cardShapeTintRes: Int = -1
    val radioButton: TPRadioButton
    val checkbox: TPCheckbox
    val switchView: TPSwitch
    val loadingIndicator: TPLoadingIndicator
    val startIcon: ImageView
    val endIcon: ImageView
    val divider: MaterialDivider
    val titleView: TPTextView

    /**
     * Layer whose background carries the rounded card drawable; with card shape off it is made
     * transparent and the row itself carries the background.
     */
    private val shapeLayer: Layer

    /**
     * Inflating with itemView as root attaches the layout's views directly to the row, so the
     * lookups below search the freshly added children.
     */
    init {
        // Item内容布局
        View.inflate(itemView.context, layoutRes, itemView)

        radioButton = itemView.findViewById<TPRadioButton>(ViewIds.start_radio)!!
        checkbox = itemView.findViewById<TPCheckbox>(ViewIds.start_checkbox)!!
        switchView = itemView.findViewById<TPSwitch>(ViewIds.end_switch)!!
        loadingIndicator = itemView.findViewById<TPLoadingIndicator>(ViewIds.end_loading)!!
        startIcon = itemView.findViewById<ImageView>(ViewIds.start_icon)!!
        endIcon = itemView.findViewById<ImageView>(ViewIds.end_icon)!!
        divider = itemView.findViewById<MaterialDivider>(ViewIds.divider)!!
        titleView = itemView.findViewById<TPTextView>(ViewIds.title)!!
        shapeLayer = itemView.findViewById<Layer>(ViewIds.shape_layer)!!
    }

    /**
     * With card shape off, the shape layer is cleared but the row background is replaced only when
     * backgroundRes is nonzero, so a row made transparent by applyShapeDrawable stays transparent
     * then.
     */
    private fun updateBackground() {
        if (cardShapeEnable) {
            updateCardShape()
        } else {
            shapeLayer.setBackgroundColor(ContextCompat.getColor(itemView.context, ColorIds.tpds_transparent))
            if (backgroundRes != 0) {
                itemView.background = AppCompatResources.getDrawable(itemView.context, backgroundRes)
            }
        }
    }

    /**
     * Resolves the fill from cardShapeTintRes only when no color is cached; if the lookup gives
     * null, nothing is drawn and the previous background stays.
     */
    private fun updateCardShape() {
        if (cardShapeColor == null) {
            cardShapeColor = ContextCompat.getColorStateList(itemView.context, cardShapeTintRes)
        }
        cardShapeColor?.let { applyShapeDrawable(it) }
    }

    /**
     * Builds a MaterialShapeDrawable with all four corners rounded by the
     * tpds_card_view_corner_radius dimension and fills it with shapeColorList.
     */
    private fun applyShapeDrawable(shapeColorList: ColorStateList) {
        val context = itemView.context
        val shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, context.resources.getDimension(DimenIds.tpds_card_view_corner_radius)).build()
        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            fillColor = shapeColorList
        }
        val drawableBelow = AppCompatResources.getDrawable(context, DrawableIds.tpds_all_item_corner_ripple)
        // Array order puts the shape first, so in the LayerDrawable the ripple draws on top of the
        // fill; if the ripple does not resolve, the shape is used alone.
        val drawableShow = drawableBelow?.let { arrayOf(shapeDrawable, it) }?.let { LayerDrawable(it) } ?: shapeDrawable
        shapeLayer.background = drawableShow
        // The row is made transparent so only the shape layer's rounded background shows.
        itemView.setBackgroundColor(ContextCompat.getColor(context, ColorIds.tpds_transparent))
    }

    /**
     * Installs a handler only when the row has none, so a listener a caller set earlier is kept.
     * The handler reads actionMode at click time, so later mode changes are honored without
     * reinstalling it. A tap on a disabled control, or in NONE or LOADING mode, does nothing.
     * Because setActionMode makes the control itself non-clickable, this forwarding is how a row
     * tap toggles it.
     */
    private fun setItemClickListener() {
        if (!itemView.hasOnClickListeners()) {
            itemView.setOnClickListener {
                when (actionMode) {
                    RADIO -> if (radioButton.isEnabled) radioButton.performClick()
                    CHECKBOX -> if (checkbox.isEnabled) checkbox.performClick()
                    SWITCH -> if (switchView.isEnabled) switchView.performClick()
                }
            }
        }
    }

    /**
     * Source-retained marker placed on setActionMode's parameter; it is dropped from compiled
     * classes and adds no run-time check.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ActionMode

    /**
     * RADIO, CHECKBOX and SWITCH are contiguous, which isActionCheckable relies on through the
     * range RADIO..SWITCH.
     */
    companion object {
        const val NONE = 0
        const val RADIO = 1
        const val CHECKBOX = 2
        const val SWITCH = 3
        const val LOADING = 4
    }

    // region StartIcon & EndIcon
    fun setEndIconTint(tint: ColorStateList?) {
        ImageViewCompat.setImageTintList(endIcon, tint)
    }

    fun setEndIconTintMode(tintMode: PorterDuff.Mode?) {
        ImageViewCompat.setImageTintMode(endIcon, tintMode)
    }

    /**
     * Redraws the background at once, so calling it after parseAttributes switches the row between
     * the card and plain styles.
     */
    fun setCardShapeEnable(enable: Boolean) {
        cardShapeEnable = enable
        updateBackground()
    }

    /**
     * Ignored while card shape is off: the resource is neither stored nor resolved then, so call
     * setCardShapeEnable(true) first. It replaces the cached color, so it overrides an earlier
     * setCardShapeColor.
     */
    fun setCardShapeTint(@ColorRes shapeColorRes: Int) {
        if (!cardShapeEnable) {
            return
        }
        cardShapeTintRes = shapeColorRes
        this.cardShapeColor = ContextCompat.getColorStateList(itemView.context, shapeColorRes)
        updateCardShape()
    }

    /**
     * A no-op while card shape is off, like setCardShapeTint; the color is cached, so later
     * updateBackground calls keep using it.
     */
    fun setCardShapeColor(shapeColorList: ColorStateList) {
        if (!cardShapeEnable) {
            return
        }
        this.cardShapeColor = shapeColorList
        updateCardShape()
    }

    /**
     * Visibility follows the drawable the ImageView holds after loading, so a resource id that
     * gives no drawable hides the icon.
     */
    fun setStartIconRes(@DrawableRes imageResId: Int) {
        startIcon.setImageResource(imageResId)
        startIcon.visibility = if (startIcon.drawable == null) View.GONE else View.VISIBLE
    }

    /**
     * A null drawable hides the icon with GONE, which removes it from layout instead of leaving
     * blank space.
     */
    fun setStartIcon(imageDrawable: Drawable?) {
        startIcon.setImageDrawable(imageDrawable)
        startIcon.visibility = if (imageDrawable == null) View.GONE else View.VISIBLE
    }

    /**
     * Resolves the resource through AppCompatResources, which also handles color state list XML,
     * then applies it as the image tint.
     */
    fun setStartIconTint(tintResId: Int) {
        val tintList: ColorStateList? = AppCompatResources.getColorStateList(startIcon.context, tintResId)
        setStartIconTintList(tintList)
    }

    fun setStartIconTintList(tint: ColorStateList?) {
        ImageViewCompat.setImageTintList(startIcon, tint)
    }

    fun setStartIconTintMode(tintMode: PorterDuff.Mode?) {
        ImageViewCompat.setImageTintMode(startIcon, tintMode)
    }

    /**
     * Same visibility rule as setStartIconRes: GONE when no drawable results from the resource.
     */
    fun setEndIconRes(@DrawableRes imageResId: Int) {
        endIcon.setImageResource(imageResId)
        endIcon.visibility = if (endIcon.getDrawable() == null) View.GONE else View.VISIBLE
    }

    fun setEndIcon(imageDrawable: Drawable?) {
        endIcon.setImageDrawable(imageDrawable)
        endIcon.visibility = if (imageDrawable == null) View.GONE else View.VISIBLE
    }

    fun setEndIconTintRes(tintResId: Int) {
        val tintList: ColorStateList? = AppCompatResources.getColorStateList(endIcon.context, tintResId)
        setEndIconTint(tintList)
    }
    // endregion

    // region Title
    fun setTitleTextColors(textView: TPTextView, colorStateList: ColorStateList?, highContrastColorStateList: ColorStateList?) {
        if (null != colorStateList) {
            textView.setTextColor(colorStateList)
        }
        if (null != highContrastColorStateList) {
            textView.setTextColorResourceHighContrast(highContrastColorStateList)
        }
    }

    fun setTitleRes(@StringRes resId: Int) {
        titleView.setText(resId)
    }

    /**
     * Replaces the title text like setTitleText; the two differ only in the parameter type.
     */
    fun setTitle(titleText: CharSequence?) {
        titleView.setText(titleText)
    }

    fun setTitleText(titleText: String?) {
        titleView.text = titleText
    }
    // endregion

    // region Divider
    fun setDividerVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the divider's space in the layout, so hiding it does
        // not change the row height.
        divider.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
    //endregion

    // region ActionItem
    val isChecked: Boolean
        get() = when (actionMode) {
            // Reads only the control of the current mode; NONE, LOADING and unknown values report
            // false even if a hidden control is checked.
            RADIO -> radioButton.isChecked
            CHECKBOX -> checkbox.isChecked
            SWITCH -> switchView.isChecked
            LOADING -> false
            else -> false
        }

    /**
     * True for modes 1 to 3, that is RADIO, CHECKBOX and SWITCH.
     */
    val isActionCheckable: Boolean
        get() = actionMode in RADIO..SWITCH

    val isActionLoadingActive: Boolean
        get() = actionMode == LOADING

    val isCardShapeEnable: Boolean
        get() = cardShapeEnable

    /**
     * Applied to all three checkable controls whatever the mode, so the setting carries over if
     * the mode changes later; the loading indicator is not touched.
     */
    fun setLoadingEnable(enable: Boolean) {
        radioButton.setLoadingEnable(enable)
        checkbox.setLoadingEnable(enable)
        switchView.setLoadingEnable(enable)

    }

    /**
     * Reads all TPListItemView attributes into locals and recycles the array before applying
     * anything. The sentinels are -1 for an absent resource or min height and 0 for no text
     * appearance. Tint and tint mode are null when unset, so the setters below clear any existing
     * icon tint.
     */
    fun parseAttributes(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        var a: TypedArray
        val context = itemView.context
        a = context.obtainStyledAttributes(attrs, StyleableIndices.TPListItemView, defStyleAttr, defStyleRes)
        // Stored here so later reads see the mode; setActionMode below applies it again with
        // clamping and updates visibility.
        actionMode = a.getInt(StyleableIndices.TPListItemView_itemActionMode, 0)
        cardShapeEnable = a.getBoolean(StyleableIndices.TPListItemView_itemCardShapeEnable, false)
        cardShapeTintRes =
            a.getResourceId(StyleableIndices.TPListItemView_itemCardShapeTint, ColorIds.tpds_color_surface)
        val minHeight = a.getDimensionPixelSize(StyleableIndices.TPListItemView_android_minHeight, -1)
        val hasLoadingIcon = a.hasValue(StyleableIndices.TPListItemView_itemActionLoadingIcon)
        val loadingIcon = a.getResourceId(StyleableIndices.TPListItemView_itemActionLoadingIcon, -1)
        // A present attribute that is not a resource reference also yields -1, hence a null
        // drawable, which setLoadingIcon still applies because hasLoadingIcon is true.
        val loadingDrawable = if (loadingIcon != -1) AppCompatResources.getDrawable(context, loadingIcon) else null
        val loadingEnable = a.getBoolean(StyleableIndices.TPListItemView_itemActionLoadingEnable, false)
        val defaultLoadingTheme = StyleIds.Widget_TPDesign_LoadingIndicator
        // Used as the default style when reading the TPLoadingIndicator attributes further down.
        val loadingStyle = a.getResourceId(StyleableIndices.TPListItemView_loadingIndicatorStyle, defaultLoadingTheme)
        val itemActionChecked = a.getBoolean(StyleableIndices.TPListItemView_itemActionChecked, false)
        val startIconRes = a.getResourceId(StyleableIndices.TPListItemView_itemStartIcon, -1)
        val startIconDrawable = if (startIconRes != -1) AppCompatResources.getDrawable(context, startIconRes) else null
        val startIconTintList =
            if (a.hasValue(StyleableIndices.TPListItemView_itemStartIconTint)) { a.getColorStateList(StyleableIndices.TPListItemView_itemStartIconTint) } else { null }
        val startIconTintMode =
            if (a.hasValue(StyleableIndices.TPListItemView_itemStartIconTintMode)) {
                a.getInt(StyleableIndices.TPListItemView_itemStartIconTintMode,
                    -1).toPorterDuffMode(null)
            } else { null }
        val endIconRes = a.getResourceId(StyleableIndices.TPListItemView_itemEndIcon, -1)
        val endIconDrawable = if (endIconRes != -1) AppCompatResources.getDrawable(context, endIconRes) else null
        val endIconTintList =
            if (a.hasValue(StyleableIndices.TPListItemView_itemEndIconTint)) { a.getColorStateList(StyleableIndices.TPListItemView_itemEndIconTint) } else { null }
        val endIconTintMode =
            if (a.hasValue(StyleableIndices.TPListItemView_itemEndIconTintMode)) {
                a.getInt(StyleableIndices.TPListItemView_itemEndIconTintMode,
                    -1).toPorterDuffMode(null)
            } else { null }
        val showDivider = a.getBoolean(StyleableIndices.TPListItemView_itemDivider, true)
        val titleText = a.getString(StyleableIndices.TPListItemView_itemTitle)
        val titleTextNormalColors = a.getColorStateList(StyleableIndices.TPListItemView_itemTitleTextColor)
        val titleTextHighContrastColors =
            a.getColorStateList(StyleableIndices.TPListItemView_itemTitleTextColorHighContrast)
        val titleTextStyle = a.getResourceId(StyleableIndices.TPListItemView_itemTitleTextAppearance, 0)
        if (a.hasValue(androidx.appcompat.R.styleable.ViewBackgroundHelper_android_background)) {
            backgroundRes = a.getResourceId(androidx.appcompat.R.styleable.ViewBackgroundHelper_android_background, 0)
        }
        a.recycle()

        // -1 means the attribute was not set, so the layout's own minimum height stays.
        if (minHeight != -1) {
            itemView.minHeight = minHeight
        }
        // ActionItem
        setActionMode(actionMode)
        // Runs after setActionMode, so the right control is visible and the click forwarding is
        // installed; it uses the cardShapeEnable and cardShapeTintRes values read above.
        updateBackground()
        setLoadingEnable(loadingEnable)
        if (hasLoadingIcon) {
            setLoadingIcon(loadingDrawable)
        }
        // Second styled-attribute read with loadingStyle as default style, so the PAG file path
        // and loading mode come from that style unless attrs override them.
        a = itemView.getContext().obtainStyledAttributes(attrs, StyleableIndices.TPLoadingIndicator, 0, loadingStyle)
        val pagFilePath = a.getString(StyleableIndices.TPLoadingIndicator_loadingPagFile)
        val loadingMode = a.getInt(StyleableIndices.TPLoadingIndicator_loadingMode, 0)
        a.recycle()
        loadingIndicator.setPagFilePath(pagFilePath)
        loadingIndicator.setLoadingMode(loadingMode)
        // Comes after setActionMode so it reaches the control of the chosen mode; in NONE or
        // LOADING it has no effect.
        setActionChecked(itemActionChecked)
        // StartIcon
        setStartIcon(startIconDrawable)
        setStartIconTintList(startIconTintList)
        setStartIconTintMode(startIconTintMode)
        // EndIcon
        setEndIcon(endIconDrawable)
        setEndIconTint(endIconTintList)
        setEndIconTintMode(endIconTintMode)
        // Divider
        setDividerVisible(showDivider)
        // 文字
        titleView.text = titleText
        // Only positive ids are applied, so the 0 default skips it; colors applied next by
        // setTitleTextColors override those from the appearance.
        if (titleTextStyle > 0) {
            TextViewCompat.setTextAppearance(titleView, titleTextStyle)
        }
        setTitleTextColors(titleView, titleTextNormalColors, titleTextHighContrastColors)
        // The row takes focus itself; in the checkable modes setActionMode has made the action
        // control non-focusable.
        itemView.isFocusable = true
    }

    /**
     * Changes only the control of the current mode, so call it after setActionMode; a control
     * shown by a later mode switch keeps its own state.
     */
    fun setActionChecked(actionChecked: Boolean) {
        when (actionMode) {
            RADIO -> radioButton.isChecked = actionChecked
            CHECKBOX -> checkbox.isChecked = actionChecked
            SWITCH -> switchView.isChecked = actionChecked
        }
    }

    /**
     * Bound only to the current mode's control; after a mode switch the newly shown control has no
     * listener from this call.
     */
    fun setActionCheckedListener(listener: Marker?) {
        when (actionMode) {
            RADIO -> radioButton.setOnUserCheckedChangeListener(listener)
            CHECKBOX -> checkbox.setOnUserCheckedChangeListener(listener)
            SWITCH -> switchView.setOnUserCheckedChangeListener(listener)
        }
    }

    /**
     * Sets the drawable on all four action views regardless of the current mode.
     */
    fun setLoadingIcon(loadingIcon: Drawable?) {
        radioButton.setLoadingDrawable(loadingIcon)
        checkbox.setLoadingDrawable(loadingIcon)
        switchView.setLoadingDrawable(loadingIcon)
        loadingIndicator.setLoadingIcon(loadingIcon)
    }

    /**
     * Negative values are clamped to NONE. Each checkable mode shows only its control and makes it
     * non-clickable and non-focusable, so taps reach the row and its forwarding listener. Leaving
     * a checkable mode restores neither clickability nor focusability. The row listener stays
     * installed but does nothing, because it checks the current mode.
     */
    fun setActionMode(@ActionMode actionMode: Int) {
        this.actionMode = max(NONE, actionMode)
        when (this.actionMode) {
            RADIO -> {
                radioButton.visibility = View.VISIBLE
                checkbox.visibility = View.GONE
                switchView.visibility = View.GONE
                loadingIndicator.visibility = View.GONE
                radioButton.isClickable = false
                radioButton.isFocusable = false
                setItemClickListener()
            }
            CHECKBOX -> {
                radioButton.visibility = View.GONE
                checkbox.visibility = View.VISIBLE
                switchView.visibility = View.GONE
                loadingIndicator.visibility = View.GONE
                checkbox.isClickable = false
                checkbox.isFocusable = false
                setItemClickListener()
            }
            SWITCH -> {
                radioButton.visibility = View.GONE
                checkbox.visibility = View.GONE
                switchView.visibility = View.VISIBLE
                loadingIndicator.visibility = View.GONE
                switchView.isClickable = false
                switchView.isFocusable = false
                setItemClickListener()
            }
            LOADING -> {
                radioButton.visibility = View.GONE
                checkbox.visibility = View.GONE
                switchView.visibility = View.GONE
                loadingIndicator.visibility = View.VISIBLE
            }
            else -> {
                radioButton.visibility = View.GONE
                checkbox.visibility = View.GONE
                switchView.visibility = View.GONE
                loadingIndicator.visibility = View.GONE
            }
        }
    }
    // endregion
}
