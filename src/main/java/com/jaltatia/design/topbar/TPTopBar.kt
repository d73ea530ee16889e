/*
 * A top bar built on ConstraintLayout, with a title and a start and an end option button, each
 * button overlaid by a loading indicator. The constructor wraps the context in a theme overlay,
 * and init reads styled attributes through TPTopBarHelper and directly. It then creates the title,
 * both buttons and both indicators, adds them with constraints and recomputes the title once after
 * the first layout. Each public setter changes one child and then rebuilds the title's layout
 * params through createTitleLayoutParams. That method uses updateTitleWidth to choose between a
 * centred and a start-aligned title from the widths the options take. Text and appearance setters
 * also refresh the font-scale tooltips, whose flags and texts live in the helper.
 */
package com.jaltatia.design.topbar

import accessibility.AccessibilityUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.internal.ViewUtils
import com.google.android.material.textview.MaterialTextView
import com.jaltatia.design.R
import com.jaltatia.design.indicator.TPLoadingIndicator
import kotlin.math.max
import kotlin.math.min
import app.theme.ThemeOverlayWrapper as ThemeContextWrapper
import tooltip.TooltipUtils

/**
 * 带有左侧和右侧操作位的顶栏
 */
@SuppressLint("RestrictedApi")
open class TPTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.topBarStyle,
    defStyleRes: Int = DEFAULT_STYLE_RES
) :
    ConstraintLayout(
        ThemeContextWrapper.wrap(
            context, attrs, defStyleAttr,
            if (defStyleRes == 0) DEFAULT_STYLE_RES else defStyleRes
        ),
        attrs, defStyleAttr,
        if (defStyleRes == 0) DEFAULT_STYLE_RES else defStyleRes
    ) {

    companion object {
        /**
         * Style applied whenever the caller passes 0 as defStyleRes, both in the superclass call
         * and in init.
         */
        private val DEFAULT_STYLE_RES: Int = R.style.Widget_TPDesign_TopBar

        /**
         * Exposes the default style resource so callers can pass it explicitly.
         */
        fun getDefaultStyle(): Int {
            return DEFAULT_STYLE_RES
        }
    }

    /**
     * Holds the raw constructor context only until init replaces it with this.context, the
     * theme-wrapped one. Buttons, the title and resource lookups then use the wrapped theme.
     */
    private var mContext: Context = context
    /**
     * Title placement mode, centred by default. createTitleLayoutParams reads it, and the
     * icon-visibility setters read it to choose padding and margins.
     */
    private var mTitleViewType = TitleViewType.TITLE_CENTER
    /**
     * Keeps the zoom-tooltip flags and texts that applyFontScaleTexts reads. It is constructed
     * with this before init calls readAttributes on it.
     */
    private val mHelper = TPTopBarHelper(this)
    /**
     * Assigned in init; all five child views must exist before addChildViews runs.
     */
    protected var mTitleTv: TextView
    protected var mStartOptionIconView: MaterialButton
    private var mStartLoadingIndicator: TPLoadingIndicator
    protected var mEndOptionIconView: MaterialButton
    private var mEndLoadingIndicator: TPLoadingIndicator

    val endOptionView: MaterialButton
        get() = mEndOptionIconView

    val startOptionView: MaterialButton
        get() = mStartOptionIconView
    val titleView: TextView
        get() = mTitleTv

    /**
     * Order matters here: each button gets its id before the indicator that constrains to that id
     * is added. The title is added last, because createTitleLayoutParams measures both buttons and
     * constrains the title to their ids.
     */
    private fun addChildViews() {
        mStartOptionIconView.id = R.id.tpds_iv_topbar_start_option
        // The start button is capped by a dimension resource, while the end button below is capped
        // at 60% of the screen width, for example 648px on a 1080px screen.
        mStartOptionIconView.maxWidth = resources.getDimensionPixelOffset(R.dimen.tpds_topbar_option_max_width)
        addView(
            mStartOptionIconView, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        )
        addView(
            mStartLoadingIndicator.apply {
                // Indicators start hidden and appear only through the set…LoadingIndicatorVisible
                // methods. They are focusable so accessibility focus can rest on them while they
                // replace a button.
                visibility = GONE
                isFocusable = true
            }, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = R.id.tpds_iv_topbar_start_option
                startToStart = R.id.tpds_iv_topbar_start_option
                bottomToBottom = R.id.tpds_iv_topbar_start_option
                endToEnd = R.id.tpds_iv_topbar_start_option
                // The indicator is pinned to all four sides of its button. Bias 0 aligns it to the
                // button's start edge when it is narrower than the button.
                horizontalBias = 0F
            }
        )
        mEndOptionIconView.id = R.id.tpds_iv_topbar_end_option
        mEndOptionIconView.maxWidth = (getScreenWidth() * 0.6).toInt()
        addView(
            mEndOptionIconView, ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        )
        addView(
            mEndLoadingIndicator.apply {
                visibility = GONE
                isFocusable = true
            },
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                topToTop = R.id.tpds_iv_topbar_end_option
                startToStart = R.id.tpds_iv_topbar_end_option
                bottomToBottom = R.id.tpds_iv_topbar_end_option
                endToEnd = R.id.tpds_iv_topbar_end_option
                // Bias 1 aligns the end indicator to the end edge of its button.
                horizontalBias = 1F
            }
        )
        mTitleTv.id = R.id.tpds_all_tv_title
        addView(mTitleTv, createTitleLayoutParams())
    }

    /**
     * Works out how much width each side takes. A side with an icon uses the button's laid-out
     * width, which is 0 before the first layout; the global layout listener in init reruns this
     * for that reason. A side with neither icon nor text counts as one margin. A text-only side
     * counts as its measured text width plus two margins, capped at the button's maxWidth plus two
     * margins. The result sets the title's gravity and maxWidth, and createTitleLayoutParams
     * branches on that gravity.
     */
    private fun updateTitleWidth() {
        val screenWidth = getScreenWidth()
        val margin = resources.getDimensionPixelOffset(R.dimen.tpds_topbar_option_margin)
        val maxIconWidth = resources.getDimensionPixelOffset(R.dimen.tpds_topbar_option_max_width)
        val leftWidth = if (mStartOptionIconView.icon != null) {
            mStartOptionIconView.width
        } else {
            if (TextUtils.isEmpty(mStartOptionIconView.text)) margin else {
                min(
                    (measureTextWidth(mStartOptionIconView) + margin * 2).toInt(),
                    mStartOptionIconView.maxWidth + margin * 2
                )
            }
        }
        val rightWidth = if (mEndOptionIconView.icon != null) {
            mEndOptionIconView.width
        } else {
            if (TextUtils.isEmpty(mEndOptionIconView.text)) margin else {
                min(
                    (measureTextWidth(mEndOptionIconView) + margin * 2).toInt(),
                    mEndOptionIconView.maxWidth + margin * 2
                )
            }
        }
        val iconWidth = max(leftWidth, rightWidth)
        // The title is centred only when the wider side fits in half the screen and the end side
        // either has no text or is narrower than the max-width dimension. For example, with screen
        // 1080, left 48 and right 132, the title is centred with maxWidth 1080 - 2*132 = 816.
        // Otherwise it is start-aligned with maxWidth 1080 - 48 - 132 = 900.
        if (iconWidth <= screenWidth / 2 && (TextUtils.isEmpty(mEndOptionIconView.text) || rightWidth < maxIconWidth)) {
            mTitleTv.gravity = Gravity.CENTER
            // Both sides are reserved at the wider width so the centred title stays symmetric on
            // screen.
            mTitleTv.maxWidth = screenWidth - iconWidth * 2
        } else {
            mTitleTv.gravity = Gravity.START
            mTitleTv.maxWidth = screenWidth - leftWidth - rightWidth
        }
    }

    /**
     * Measures with a fresh Paint that carries only the view's text size, not its typeface or caps
     * setting. A null view measures as 0.
     */
    private fun measureTextWidth(textView: TextView?): Float {
        if (textView == null) return 0F
        val paint = Paint()
        paint.textSize = textView.textSize
        val str = textView.text.toString()
        return paint.measureText(str)
    }

    /**
     * A button stays visible to accessibility while it is enabled, or while it has text or a
     * content description. Only a disabled button with neither is hidden. The enable, description
     * and visibility setters call this again.
     */
    private fun updateImportantForAccessibility(iconView: MaterialButton) {
        iconView.importantForAccessibility =
            if (iconView.isEnabled || !TextUtils.isEmpty(iconView.text) || !TextUtils.isEmpty(
                    iconView.contentDescription
                )
            ) {
                View.IMPORTANT_FOR_ACCESSIBILITY_YES
            } else {
                View.IMPORTANT_FOR_ACCESSIBILITY_NO
            }
    }

    /**
     * Builds one option button from toolbarNavigationButtonStyle. The icon is first converted to a
     * BitmapDrawable, and text is applied only when no usable icon results, so an icon always wins
     * over text. The button is GONE when it ends up with neither.
     */
    private fun createOptionButton(
        icon: Drawable?,
        iconTint: ColorStateList?,
        iconTintMode: PorterDuff.Mode?,
        text: String?,
        textAppearance: Int, textColor: ColorStateList?,
        paddingStart: Int, paddingEnd: Int
    ): MaterialButton {
        val button = MaterialButton(
            mContext, null, androidx.appcompat.R.attr.toolbarNavigationButtonStyle
        ).apply {
            val bitmapIcon = icon.toBitmapDrawable()
            this.icon = bitmapIcon
            this.iconTint = iconTint
            this.iconTintMode = iconTintMode
            // The icon sits at the text end with zero icon padding, so an icon-only button is
            // centred by its own padding alone.
            iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
            iconPadding = 0
            textAlignment = View.TEXT_ALIGNMENT_CENTER
            minHeight = resources.getDimensionPixelSize(R.dimen.tpds_btn_min_height)
            minWidth = resources.getDimensionPixelSize(R.dimen.tpds_btn_min_height)
            val padding = resources.getDimensionPixelSize(R.dimen.tpds_topbar_option_padding)
            // Both horizontal sides get the larger of the two paddings. Init passes (margin, 0)
            // for the start button and (0, margin) for the end, so each ends up with margin on
            // both sides.
            val paddingHorizontal = paddingStart.coerceAtLeast(paddingEnd)
            if (bitmapIcon == null) {
                setText(text)
                setPaddingRelative(
                    paddingHorizontal,
                    padding,
                    paddingHorizontal,
                    padding
                )
            } else {
                // With an icon, the style's horizontal padding is kept and only the vertical
                // padding is replaced.
                setPaddingRelative(
                    this.paddingStart,
                    padding,
                    this.paddingEnd,
                    padding
                )
            }
            TextViewCompat.setTextAppearance(this, textAppearance)
            setTextColor(textColor)
            ellipsize = TextUtils.TruncateAt.END
            isClickable = true
            gravity = Gravity.CENTER
            visibility = if (bitmapIcon == null && TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
        }
        updateImportantForAccessibility(button)
        return button
    }

    private fun createTitleView(
        title: String?, textAppearance: Int, textColor: ColorStateList?
    ): TextView {
        // The title is GONE when empty, so the option constraints and gone margins then act as if
        // it were absent.
        return MaterialTextView(mContext).apply {
            text = title
            ellipsize = TextUtils.TruncateAt.END
            TextViewCompat.setTextAppearance(this, textAppearance)
            setTextColor(textColor)
            visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        }
    }

    /**
     * Builds fresh params for the title; the gravity set here and in updateTitleWidth decides
     * which constraints it gets. In TITLE_CENTER mode, a centred title spans parent to parent so
     * it is centred across the whole bar. A start-aligned title sits between the two buttons with
     * a start margin and bias 0.
     */
    private fun createTitleLayoutParams(): ConstraintLayout.LayoutParams {
        val layoutParams = if (TitleViewType.TITLE_CENTER == mTitleViewType) {
            // Must run before the branch on gravity below, because it is what sets that gravity.
            updateTitleWidth()
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
                .also { params ->
                    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    params.constrainedWidth = true
                    if (mTitleTv.gravity == Gravity.CENTER) {
                        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    } else {
                        params.startToEnd = R.id.tpds_iv_topbar_start_option
                        params.endToStart = R.id.tpds_iv_topbar_end_option
                        params.marginStart =
                            resources.getDimensionPixelOffset(R.dimen.tpds_topbar_option_margin)
                        params.horizontalBias = 0F
                    }
                }
        } else {
            // TITLE_START always start-aligns the title and places it between the buttons. The
            // gone margins keep a margin on a side whose button is GONE.
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                mTitleTv.gravity = Gravity.START
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                constrainedWidth = true
                startToEnd = R.id.tpds_iv_topbar_start_option
                endToStart = R.id.tpds_iv_topbar_end_option
                horizontalBias = 0F
                goneStartMargin = resources.getDimensionPixelOffset(R.dimen.tpds_topbar_option_margin)
                goneEndMargin = resources.getDimensionPixelOffset(R.dimen.tpds_topbar_option_margin)
            }
        }
        return layoutParams
    }

    /**
     * A null drawable yields null. A drawable with a positive intrinsic size is rasterised at that
     * size and wrapped with mContext's resources. Setters treat a null result as no icon.
     */
    private fun Drawable?.toBitmapDrawable(): BitmapDrawable? {
        // 宽高不为正时无法转换为 Bitmap，直接返回 null
        if (this != null && (intrinsicWidth <= 0 || intrinsicHeight <= 0)) return null
        val bitmap = this?.toBitmap()
        return if (bitmap != null) {
            val resources = mContext.resources
            BitmapDrawable(resources, bitmap)
        } else {
            null
        }
    }

    /**
     * Each of the three views gets a tooltip only when its helper flag is on and the font scale is
     * above 1.0. Otherwise the tooltip is cleared. The tooltip uses the helper's custom text or
     * falls back to the view's current text, which is why every text setter calls this afterwards.
     * For example, at font scale 1.3 with title zoom on and no custom tip, the title's tooltip is
     * its current text.
     */
    private fun applyFontScaleTexts() {
        if (mHelper.isTitleZoomEnabled && mContext.resources.configuration.fontScale > 1.0f) {
            val tip = mHelper.titleZoomToolTipText
            TooltipUtils.setTooltip(titleView, tip ?: titleView.text)
        } else {
            TooltipUtils.setTooltip(titleView, null)
        }
        if (mHelper.isStartOptionZoomEnabled && mContext.resources.configuration.fontScale > 1.0f) {
            val tip = mHelper.startOptionZoomToolTipText
            TooltipUtils.setTooltip(startOptionView, tip ?: startOptionView.text)
        } else {
            TooltipUtils.setTooltip(startOptionView, null)
        }
        if (mHelper.isEndOptionZoomEnabled && mContext.resources.configuration.fontScale > 1.0f) {
            val tip = mHelper.endOptionZoomToolTipText
            TooltipUtils.setTooltip(endOptionView, tip ?: endOptionView.text)
        } else {
            TooltipUtils.setTooltip(endOptionView, null)
        }
    }

    /**
     * 将 topbar 的标题声明为无障碍 "标题"。
     */
    private fun markTitleAsHeader() {
        // The node text is built on each node-info request: the content description first, then
        // the title text, then an empty string. Later changes to either are picked up without
        // calling this again.
        AccessibilityUtils.of(mTitleTv)
            .asHeading()
            .onInitializeNodeInfo { _, info ->
                val cd = mTitleTv.contentDescription?.toString()
                    ?: mTitleTv.text?.toString()
                    .orEmpty()
                info.setText(cd)
            }
    }

    /**
     * Replacing the title's layout params requests a new layout, which applies the recomputed
     * constraints and maxWidth.
     */
    private fun updateTitleLayoutParams() {
        val layoutParams = createTitleLayoutParams()
        mTitleTv.layoutParams = layoutParams
    }

    /**
     * Uses the whole display width from system resources rather than this view's width. All
     * max-width arithmetic assumes the bar spans the screen.
     */
    private fun getScreenWidth(): Int {
        return Resources.getSystem().displayMetrics.widthPixels
    }

    /**
     * Switching the end button to icon mode clears its text. In TITLE_START mode it gets 8dp
     * horizontal padding and an 8dp end margin; otherwise its horizontal padding is 0. Hiding it
     * does not clear the icon.
     */
    private fun setEndOptionIconVisible(visible: Boolean) {
        if (visible) {
            mEndOptionIconView.text = ""
            mEndOptionIconView.visibility = View.VISIBLE
            mEndOptionIconView.setPaddingRelative(
                if (mTitleViewType == TitleViewType.TITLE_START) resources.getDimensionPixelSize(R.dimen.tpds_all_dp_8) else 0,
                mEndOptionIconView.paddingTop,
                if (mTitleViewType == TitleViewType.TITLE_START) resources.getDimensionPixelSize(R.dimen.tpds_all_dp_8) else 0,
                mEndOptionIconView.paddingBottom
            )
            if (mTitleViewType == TitleViewType.TITLE_START) {
                val marginEnd = resources.getDimensionPixelSize(R.dimen.tpds_all_dp_8)
                val layoutParams = mEndOptionIconView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.marginEnd = marginEnd
            }
        } else {
            mEndOptionIconView.visibility = View.GONE
        }
        updateImportantForAccessibility(mEndOptionIconView)
        updateTitleLayoutParams()
    }

    /**
     * Switching to text mode clears the icon and uses the option margin as horizontal padding. It
     * rebuilds the title params because the end button's width changed.
     */
    private fun setEndOptionTextVisible(visible: Boolean) {
        if (visible) {
            mEndOptionIconView.icon = null
            mEndOptionIconView.visibility = View.VISIBLE
            mEndOptionIconView.setPaddingRelative(
                resources.getDimensionPixelSize(R.dimen.tpds_topbar_option_margin),
                mEndOptionIconView.paddingTop,
                resources.getDimensionPixelSize(R.dimen.tpds_topbar_option_margin),
                mEndOptionIconView.paddingBottom
            )
        } else {
            mEndOptionIconView.visibility = View.GONE
        }
        updateImportantForAccessibility(mEndOptionIconView)
        updateTitleLayoutParams()
    }

    /**
     * Mirrors setEndOptionIconVisible for the start button, setting a start margin in TITLE_START
     * mode.
     */
    private fun setStartOptionIconVisible(visible: Boolean) {
        if (visible) {
            mStartOptionIconView.text = ""
            mStartOptionIconView.visibility = View.VISIBLE
            mStartOptionIconView.setPaddingRelative(
                if (mTitleViewType == TitleViewType.TITLE_START) resources.getDimensionPixelSize(R.dimen.tpds_all_dp_8) else 0,
                mStartOptionIconView.paddingTop,
                if (mTitleViewType == TitleViewType.TITLE_START) resources.getDimensionPixelSize(R.dimen.tpds_all_dp_8) else 0,
                mStartOptionIconView.paddingBottom
            )
            if (mTitleViewType == TitleViewType.TITLE_START) {
                val marginStart = resources.getDimensionPixelSize(R.dimen.tpds_all_dp_8)
                val layoutParams = mStartOptionIconView.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.marginStart = marginStart
            }
        } else {
            mStartOptionIconView.visibility = View.GONE
        }
        updateImportantForAccessibility(mStartOptionIconView)
        updateTitleLayoutParams()
    }

    /**
     * Mirrors setEndOptionTextVisible for the start button.
     */
    private fun setStartOptionTextVisible(visible: Boolean) {
        if (visible) {
            mStartOptionIconView.icon = null
            mStartOptionIconView.visibility = View.VISIBLE
            mStartOptionIconView.setPaddingRelative(
                resources.getDimensionPixelSize(R.dimen.tpds_topbar_option_margin),
                mStartOptionIconView.paddingTop,
                resources.getDimensionPixelSize(R.dimen.tpds_topbar_option_margin),
                mStartOptionIconView.paddingBottom
            )
        } else {
            mStartOptionIconView.visibility = View.GONE
        }
        updateImportantForAccessibility(mStartOptionIconView)
        updateTitleLayoutParams()
    }

    /**
     * A View holds one click listener, so this replaces any listener set by setStartActionListener
     * or setEndActionListener, and those in turn replace it. The last call wins.
     */
    fun setActionListener(listener: ActionListener) {
        mStartOptionIconView.setOnClickListener(TopBarLeftClickListener(listener))
        mEndOptionIconView.setOnClickListener(TopBarRightClickListener(listener))
    }

    fun setEndActionListener(listener: EndActionListener) {
        mEndOptionIconView.setOnClickListener { listener.onClick() }
    }

    fun setEndContentDescription(endContentId: Int) {
        setEndContentDescription(mContext.getString(endContentId))
    }

    /**
     * Disabling a button with no text and no description also removes it from accessibility.
     */
    fun setEndOptionEnable(enable: Boolean) {
        mEndOptionIconView.isEnabled = enable
        updateImportantForAccessibility(mEndOptionIconView)
    }

    open fun setEndOptionIcon(iconId: Int) {
        setEndOptionIcon(AppCompatResources.getDrawable(mContext, iconId))
    }

    /**
     * A resource id of 0 clears the tint instead of looking up a colour.
     */
    open fun setEndOptionIconTint(tintResId: Int) {
        val tint = if (tintResId == 0) null else AppCompatResources.getColorStateList(mContext, tintResId)
        setEndOptionIconTint(tint)
    }

    /**
     * The button becomes INVISIBLE rather than GONE, so it keeps its size. The indicator
     * constrained to it stays in place and the title layout does not change. Accessibility focus
     * is read before the swap, and a hover-enter event is sent from the newly shown view only if
     * the hidden one held focus.
     */
    fun setEndOptionLoadingIndicatorVisible(visible: Boolean) {
        if (visible) {
            val isFocused = mEndOptionIconView.isAccessibilityFocused
            mEndOptionIconView.visibility = View.INVISIBLE
            mEndLoadingIndicator.visibility = View.VISIBLE
            if (isFocused) {
                mEndLoadingIndicator.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
            }
        } else {
            val isFocused = mEndLoadingIndicator.isAccessibilityFocused
            mEndOptionIconView.visibility = View.VISIBLE
            mEndLoadingIndicator.visibility = View.GONE
            if (isFocused) {
                mEndOptionIconView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
            }
        }
    }

    /**
     * String-resource overload; it goes through the String setter, so it also switches the end
     * button to text mode.
     */
    fun setEndOptionText(resId: Int) {
        setEndOptionText(resources.getString(resId))
    }

    /**
     * Applies the appearance to the end button, passes it on to the helper, and then refreshes
     * tooltips from the helper's current state.
     */
    open fun setEndOptionTextAppearance(context: Context, ap: Int) {
        endOptionView.setTextAppearance(context, ap)
        mHelper.setEndOptionTextAppearance(context, ap)
        applyFontScaleTexts()
    }

    /**
     * Changes only visibility, without touching accessibility importance or icon and text. The
     * title is relaid out because a GONE button frees its side.
     */
    fun setEndOptionVisible(visible: Boolean) {
        if (visible) {
            mEndOptionIconView.visibility = View.VISIBLE
        } else {
            mEndOptionIconView.visibility = View.GONE
        }
        updateTitleLayoutParams()
    }

    /**
     * A null tooltip makes the view's own text the tooltip whenever zoom applies.
     */
    fun setEndOptionZoomToolTip(tooltip: String?) {
        mHelper.endOptionZoomToolTipText = tooltip
        applyFontScaleTexts()
    }

    /**
     * One description is shared by both indicators.
     */
    fun setOptionLoadingDescription(@StringRes description: Int) {
        mStartLoadingIndicator.setLoadingDescription(description)
        mEndLoadingIndicator.setLoadingDescription(description)
    }

    fun setOptionLoadingDescription(description: CharSequence?) {
        mStartLoadingIndicator.setLoadingDescription(description)
        mEndLoadingIndicator.setLoadingDescription(description)
    }

    /**
     * Replaces any listener previously set on the start button, including one set by
     * setActionListener.
     */
    fun setStartActionListener(listener: StartActionListener) {
        mStartOptionIconView.setOnClickListener { listener.onClick() }
    }

    fun setStartContentDescription(startContentId: Int) {
        setStartContentDescription(mContext.getString(startContentId))
    }

    fun setStartOptionEnable(enable: Boolean) {
        mStartOptionIconView.isEnabled = enable
        updateImportantForAccessibility(mStartOptionIconView)
    }

    open fun setStartOptionIcon(iconId: Int) {
        setStartOptionIcon(AppCompatResources.getDrawable(mContext, iconId))
    }

    /**
     * A resource id of 0 clears the tint.
     */
    open fun setStartOptionIconTint(tintResId: Int) {
        val tint = if (tintResId == 0) null else AppCompatResources.getColorStateList(mContext, tintResId)
        setStartOptionIconTint(tint)
    }

    /**
     * Only the start button has a public tint-mode setter. The end button keeps the SRC_IN set in
     * init.
     */
    open fun setStartOptionIconTintMode(tintMode: PorterDuff.Mode?) {
        mStartOptionIconView.iconTintMode = tintMode
    }

    /**
     * Same swap and accessibility-focus handoff as setEndOptionLoadingIndicatorVisible, for the
     * start side.
     */
    fun setStartOptionLoadingIndicatorVisible(visible: Boolean) {
        if (visible) {
            val isFocused = mStartOptionIconView.isAccessibilityFocused
            mStartOptionIconView.visibility = View.INVISIBLE
            mStartLoadingIndicator.visibility = View.VISIBLE
            if (isFocused) {
                mStartLoadingIndicator.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
            }
        } else {
            val isFocused = mStartLoadingIndicator.isAccessibilityFocused
            mStartOptionIconView.visibility = View.VISIBLE
            mStartLoadingIndicator.visibility = View.GONE
            if (isFocused) {
                mStartOptionIconView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER)
            }
        }
    }

    fun setStartOptionText(resId: Int) {
        setStartOptionText(resources.getString(resId))
    }

    /**
     * Same flow as setEndOptionTextAppearance, for the start button.
     */
    open fun setStartOptionTextAppearance(context: Context, ap: Int) {
        startOptionView.setTextAppearance(context, ap)
        mHelper.setStartOptionTextAppearance(context, ap)
        applyFontScaleTexts()
    }

    /**
     * Same as setEndOptionVisible, for the start button.
     */
    fun setStartOptionVisible(visible: Boolean) {
        if (visible) {
            mStartOptionIconView.visibility = View.VISIBLE
        } else {
            mStartOptionIconView.visibility = View.GONE
        }
        updateTitleLayoutParams()
    }

    fun setStartOptionZoomToolTip(tooltip: String?) {
        mHelper.startOptionZoomToolTipText = tooltip
        applyFontScaleTexts()
    }


    /**
     * Resource overload; an empty resolved string hides the title.
     */
    fun setTitle(titleId: Int) {
        setTitle(resources.getString(titleId))
    }

    fun setTitleContentDescription(titleContentId: Int) {
        setTitleContentDescription(mContext.getString(titleContentId))
    }

    fun setTitleListener(listener: View.OnClickListener) {
        mTitleTv.setOnClickListener(listener)
    }

    /**
     * Applies the appearance to the title, passes it on to the helper, and refreshes tooltips.
     */
    open fun setTitleTextAppearance(context: Context, ap: Int) {
        titleView.setTextAppearance(context, ap)
        mHelper.setTitleTextAppearance(context, ap)
        applyFontScaleTexts()
    }

    /**
     * Rebuilds the title params right away. In TITLE_START mode it also drops both buttons'
     * minimum widths so they shrink to their content. Switching back to TITLE_CENTER leaves those
     * minimums at 0. Padding for icons set later depends on the mode set here.
     */
    fun setTitleViewType(type: TitleViewType) {
        mTitleViewType = type
        updateTitleLayoutParams()

        if (mTitleViewType == TitleViewType.TITLE_START) {
            mStartOptionIconView.minWidth = 0
            mStartOptionIconView.minimumWidth = 0
            mEndOptionIconView.minWidth = 0
            mEndOptionIconView.minimumWidth = 0
        }
    }

    fun setTitleZoomToolTip(tooltip: String?) {
        mHelper.titleZoomToolTipText = tooltip
        applyFontScaleTexts()
    }

    /**
     * Rechecks accessibility importance, because a description alone keeps a disabled button
     * visible to accessibility.
     */
    fun setEndContentDescription(endContent: String?) {
        mEndOptionIconView.contentDescription = endContent
        updateImportantForAccessibility(mEndOptionIconView)
    }

    /**
     * A null or zero-sized drawable gives no icon and hides the end button, even if it had text. A
     * valid icon clears any text. The title is relaid out inside setEndOptionIconVisible.
     */
    open fun setEndOptionIcon(icon: Drawable?) {
        val bitmapIcon = icon.toBitmapDrawable()
        mEndOptionIconView.icon = bitmapIcon
        setEndOptionIconVisible(bitmapIcon != null)
        applyFontScaleTexts()
    }

    open fun setEndOptionIconTint(tint: ColorStateList?) {
        mEndOptionIconView.iconTint = tint
    }

    /**
     * Null or empty text hides the end button, even if it held an icon. Non-empty text clears the
     * icon.
     */
    fun setEndOptionText(text: String?) {
        mEndOptionIconView.text = text
        setEndOptionTextVisible(!TextUtils.isEmpty(text))
        applyFontScaleTexts()
    }

    /**
     * Rechecks accessibility importance for the start button.
     */
    fun setStartContentDescription(startContent: String?) {
        mStartOptionIconView.contentDescription = startContent
        updateImportantForAccessibility(mStartOptionIconView)
    }

    /**
     * Same rules as setEndOptionIcon, for the start side.
     */
    open fun setStartOptionIcon(icon: Drawable?) {
        val bitmapIcon = icon.toBitmapDrawable()
        mStartOptionIconView.icon = bitmapIcon
        setStartOptionIconVisible(bitmapIcon != null)
        applyFontScaleTexts()
    }

    open fun setStartOptionIconTint(tint: ColorStateList?) {
        mStartOptionIconView.iconTint = tint
    }

    /**
     * Same rules as setEndOptionText, for the start side.
     */
    fun setStartOptionText(text: String?) {
        mStartOptionIconView.text = text
        setStartOptionTextVisible(!TextUtils.isEmpty(text))
        applyFontScaleTexts()
    }

    /**
     * Unlike the option setters, this does not rebuild the title params. The title's existing
     * maxWidth and gravity stay in effect.
     */
    fun setTitle(title: String?) {
        mTitleTv.text = title
        mTitleTv.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        applyFontScaleTexts()
    }

    /**
     * Nothing else needs refreshing, because the heading node reads the description each time it
     * is built.
     */
    fun setTitleContentDescription(titleContent: String?) {
        mTitleTv.contentDescription = titleContent
    }

    /**
     * Runs after the property initialisers above, so mHelper already exists. From here on mContext
     * is the theme-wrapped context.
     */
    init {
        mContext = this.context
        val resolvedStyleRes = if (defStyleRes == 0) DEFAULT_STYLE_RES else defStyleRes
        // The helper reads its own attributes first, so its zoom flags are ready when
        // applyFontScaleTexts runs at the end of init.
        mHelper.readAttributes(attrs, defStyleAttr, resolvedStyleRes)
        val typedArray = mContext.obtainStyledAttributes(
            attrs, R.styleable.TPTopBar,
            defStyleAttr, resolvedStyleRes
        )
        // Option text is all caps unless the attribute turns it off, and the same value applies to
        // both buttons.
        val optionTextAllCaps = typedArray.getBoolean(R.styleable.TPTopBar_optionTextAllCaps, true)

        /* 初始化标题 */
        mTitleTv = createTitleView(
            typedArray.getString(R.styleable.TPTopBar_title),
            typedArray.getResourceId(R.styleable.TPTopBar_titleTextAppearance, 0),
            typedArray.getColorStateList(R.styleable.TPTopBar_titleTextColor)
        )

        /* 初始化左侧操作位 */
        val startOptionIcon =
            typedArray.getResourceId(R.styleable.TPTopBar_startOptionIcon, (-1))
                .takeIf { it != -1 }
                ?.let { AppCompatResources.getDrawable(this.context, it) }
        // The icon attribute used -1 as its "absent" sentinel just above, so a missing attribute
        // gives a null drawable and a text or hidden button.
        val startOptionIconTint = typedArray.getColorStateList(
            R.styleable.TPTopBar_startOptionIconTint
        )
        // An unset or unknown tint mode falls back to SRC_IN.
        val startOptionIconTintMode = ViewUtils.parseTintMode(
            typedArray.getInt(
                R.styleable.TPTopBar_startOptionIconTintMode, -1
            ), PorterDuff.Mode.SRC_IN
        )
        val startOptionText =
            typedArray.getString(R.styleable.TPTopBar_startOptionText)
        val startOptionTextAppearance =
            typedArray.getResourceId(R.styleable.TPTopBar_startOptionTextAppearance, 0)
        val startOptionTextColor =
            typedArray.getColorStateList(R.styleable.TPTopBar_startOptionTextColor)
        val startOptionPadding = resources.getDimensionPixelSize(R.dimen.tpds_topbar_option_margin)
        // Padding (margin, 0) becomes margin on both sides inside createOptionButton.
        mStartOptionIconView = createOptionButton(
            startOptionIcon, startOptionIconTint, startOptionIconTintMode,
            startOptionText, startOptionTextAppearance, startOptionTextColor,
            startOptionPadding, 0
        )
        mStartOptionIconView.isAllCaps = optionTextAllCaps

        // Indicators take this.context and the same padding on all four sides from the
        // loading-indicator dimension.
        mStartLoadingIndicator = TPLoadingIndicator(this.context)
        val startOptionIndicatorPadding =
            resources.getDimensionPixelSize(R.dimen.tpds_loading_indicator_menu_padding)
        mStartLoadingIndicator.setPadding(
            startOptionIndicatorPadding,
            startOptionIndicatorPadding,
            startOptionIndicatorPadding,
            startOptionIndicatorPadding
        )

        /* 初始化右侧操作位 */
        val endOptionIcon =
            typedArray.getResourceId(R.styleable.TPTopBar_endOptionIcon, (-1))
                .takeIf { it != -1 }
                ?.let { AppCompatResources.getDrawable(this.context, it) }
        val endOptionIconTint = typedArray.getColorStateList(
            R.styleable.TPTopBar_endOptionIconTint
        )
        // The end tint mode is fixed to SRC_IN and is not read from an attribute.
        val endOptionIconTintMode = PorterDuff.Mode.SRC_IN
        val endtOptionText =
            typedArray.getString(R.styleable.TPTopBar_endOptionText)
        val endOptionTextAppearance =
            typedArray.getResourceId(R.styleable.TPTopBar_endOptionTextAppearance, 0)
        val endOptionTextColor =
            typedArray.getColorStateList(R.styleable.TPTopBar_endOptionTextColor)
        val endOptionPadding = resources.getDimensionPixelSize(R.dimen.tpds_topbar_option_margin)
        mEndOptionIconView = createOptionButton(
            endOptionIcon, endOptionIconTint, endOptionIconTintMode,
            endtOptionText, endOptionTextAppearance, endOptionTextColor,
            0, endOptionPadding
        )
        mEndOptionIconView.isAllCaps = optionTextAllCaps

        mEndLoadingIndicator = TPLoadingIndicator(this.context)
        val endOptionIndicatorPadding =
            resources.getDimensionPixelSize(R.dimen.tpds_loading_indicator_menu_padding)
        mEndLoadingIndicator.setPadding(
            endOptionIndicatorPadding,
            endOptionIndicatorPadding,
            endOptionIndicatorPadding,
            endOptionIndicatorPadding
        )

        // The indicator style comes from the bar's attribute, falling back to the library's
        // default loading-indicator style.
        val indicatorStyle = typedArray.getResourceId(
            R.styleable.TPTopBar_loadingIndicatorStyle,
            R.style.Widget_TPDesign_LoadingIndicator
        )
        // TPLoadingIndicator attributes are resolved with no default attribute and that style. One
        // file path, mode and description are copied to both indicators, and the array is recycled
        // once the values are read.
        this.context.obtainStyledAttributes(
            attrs, R.styleable.TPLoadingIndicator,
            0, indicatorStyle
        ).let {
            val pagFile = it.getString(R.styleable.TPLoadingIndicator_loadingPagFile)
            val loadingMode = it.getInt(R.styleable.TPLoadingIndicator_loadingMode, 0)
            val loadingDescription = it.getText(R.styleable.TPLoadingIndicator_loadingDescription)
            it.recycle()
            mStartLoadingIndicator.setPagFilePath(pagFile)
            mStartLoadingIndicator.setLoadingMode(loadingMode)
            mEndLoadingIndicator.setPagFilePath(pagFile)
            mEndLoadingIndicator.setLoadingMode(loadingMode)
            setOptionLoadingDescription(loadingDescription)
        }

        // Runs only after all five views exist, because it adds them and builds the title params
        // from the buttons.
        addChildViews()
        typedArray.recycle()

        // Icon widths are 0 until the first layout pass, so the title params are rebuilt once
        // after it. The listener removes itself so it fires only once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                updateTitleLayoutParams()
            }
        })

        // Tooltips and the heading role are set last, once the title and buttons exist and the
        // helper has read its attributes.
        applyFontScaleTexts()
        markTitleAsHeader()
    }

    /**
     * Receives both option clicks through one object, set via setActionListener.
     */
    interface ActionListener {
        fun onStartOptionClick()
        fun onEndOptionClick()
    }

    /**
     * Single-callback listener for the end button only.
     */
    interface EndActionListener {
        fun onClick()
    }


    /**
     * Single-callback listener for the start button only.
     */
    interface StartActionListener {
        fun onClick()
    }

    /**
     * TITLE_CENTER centres the title when the options leave room. TITLE_START always places it
     * after the start option and removes the buttons' minimum widths.
     */
    enum class TitleViewType { TITLE_CENTER, TITLE_START, }
}
