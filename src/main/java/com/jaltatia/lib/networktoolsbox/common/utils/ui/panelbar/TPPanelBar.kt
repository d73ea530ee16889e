/*
 * Builds a header bar entirely in code from XML attributes: an optional start icon, an end option
 * text, a title laid out against those two, and an optional bottom divider. Clicks on the icon and
 * the option go first to the OnPanelItemClickListener, then to the plain click listener with the
 * tapped child view. initAttrs must create the option view before the title, because the title's
 * layout measures the option text and constrains itself to the option's id.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.ui.panelbar

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jaltatia.base.util.DisplayUtils
import androidx.core.content.res.getColorStateListOrThrow
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor
import res.Color
import res.Dimen
import res.Id
import res.StringRes
import res.StyleRes
import res.StyleableResources

class TPPanelBar : ConstraintLayout {
	/**
	 * Holds the listener given to setOnClickListener; icon and option clicks are forwarded to it
	 * with the child view, so one listener can tell the bar, icon and option apart.
	 */
	private var clickListener: OnClickListener? = null
	/**
	 * These fields stay null unless initAttrs ran, which is why the public setters use safe calls.
	 */
	private var optionView: TextView? = null
	private var titleView: TextView? = null
	private var onItemClickListener: OnPanelItemClickListener? = null

	interface OnPanelItemClickListener {
		fun onIconClick()
		fun onOptionClick()
	}

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		initAttrs(context, attrs)
	}

	constructor(context: Context, attrs: AttributeSet,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		initAttrs(context, attrs)
	}

	/**
	 * The view argument is ignored; the listener receives iconView.
	 */
	private fun onIconClick(iconView: ImageView, view: View) {
		onItemClickListener?.onIconClick()
		clickListener?.onClick(iconView)
	}

	private fun onOptionClick(optionView: TextView, view: View) {
		onItemClickListener?.onOptionClick()
		clickListener?.onClick(optionView)
	}


	/**
	 * Start and end are pinned to the parent with MATCH_CONSTRAINT, so the line spans the full
	 * width; every call adds another divider.
	 */
	fun addDivider() {
		val lineView = View(context)
		lineView.backgroundColor = resources.getColor(Color.tools_common_divider_color)
		val params = LayoutParams(LayoutParams.MATCH_CONSTRAINT, LayoutParams.WRAP_CONTENT)
		params.bottomToBottom = LayoutParams.PARENT_ID
		params.endToEnd = LayoutParams.PARENT_ID
		params.startToStart = LayoutParams.PARENT_ID
		params.height = resources.getDimensionPixelSize(Dimen.tools_divider_height)
		lineView.layoutParams = params
		addView(lineView)
	}

	private fun addLeftIcon(icon: Drawable?): ImageView {
		val iconView = ImageView(context)
		iconView.id = Id.iv_icon
		iconView.setImageDrawable(icon)
		// A GONE icon lets the title's goneStartMargin apply when the title is constrained to the
		// icon.
		if (icon == null) {
			iconView.visibility = View.GONE
		}
		val iconParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
		iconParams.topToTop = LayoutParams.PARENT_ID
		iconParams.bottomToBottom = LayoutParams.PARENT_ID
		iconParams.startToStart = LayoutParams.PARENT_ID
		iconParams.marginStart = resources.getDimensionPixelSize(Dimen.tools_panel_margin)
		iconView.layoutParams = iconParams
		addView(iconView)
		return iconView
	}

	private fun addOptionView(optionText: String?, textColor: Int,
                              colorList: ColorStateList?): TextView {
		val optionView = TextView(context)
		optionView.id = Id.tv_option
		// The setTextAppearance(int) overload exists only from API 23; older versions need the
		// overload that also takes a Context.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			optionView.setTextAppearance(StyleRes.Widget_NetworkTools_TextView_OptionText1)
		} else {
			optionView.setTextAppearance(context, StyleRes.Widget_NetworkTools_TextView_OptionText1)
		}
		optionView.text = optionText
		// Appends the button string to the option text; a null option text leaves only the button
		// string.
		optionView.contentDescription = (optionText ?: "") + context.getString(StringRes.tools_common_button)
		// A value of 0 means no plain colour was read; a ColorStateList, when present, is applied
		// afterwards and wins.
		if (textColor != 0) {
			optionView.setTextColor(textColor)
		}
		colorList?.let {
			optionView.setTextColor(it)
		}
		val optionParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
		optionParams.topToTop = LayoutParams.PARENT_ID
		optionParams.bottomToBottom = LayoutParams.PARENT_ID
		optionParams.endToEnd = LayoutParams.PARENT_ID
		optionParams.marginEnd = resources.getDimensionPixelSize(Dimen.tools_panel_margin)
		optionView.layoutParams = optionParams
		addView(optionView)
		return optionView
	}

	private fun addTitleView(title: String?, optionView: TextView): TextView {
		val titleView = TextView(context)
		titleView.id = Id.tv_title
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			titleView.setTextAppearance(StyleRes.Widget_NetworkTools_TextView_Primary_Headline3_Medium)
		} else {
			titleView.setTextAppearance(context,
					StyleRes.Widget_NetworkTools_TextView_Primary_Headline3_Medium)
		}
		// Single line with an end ellipsis, so a long title is truncated rather than wrapped in
		// both layout branches.
		titleView.maxLines = 1
		titleView.ellipsize = TextUtils.TruncateAt.END
		titleView.text = title
		titleView.textColor = resources.getColor(Color.tools_textColorPrimary)
		layoutTitleView(titleView, optionView)
		addView(titleView)
		return titleView
	}

	private fun layoutTitleView(titleView: TextView, optionView: TextView) {
		val marginSpace: Int = resources.getDimensionPixelSize(Dimen.tools_panel_margin)
		val titleSpace: Int = resources.getDimensionPixelSize(Dimen.tools_panel_tv_space)
		// Both widths come from measureTextWidth, which uses only the text size, so they are
		// estimates.
		val optionWidth: Float = measureTextWidth(optionView)
		val titleWidth: Float = measureTextWidth(titleView)
		val titleParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
		// The centered title would overlap the icon or option on screen, so it is placed between them
		val isNeedTwoLines: Boolean = (marginSpace + titleSpace + optionWidth) * 2 + titleWidth > DisplayUtils.getScreenWidth()
		titleParams.bottomToBottom = LayoutParams.PARENT_ID
		titleParams.topToTop = LayoutParams.PARENT_ID
		titleParams.topMargin = marginSpace
		titleParams.bottomMargin = marginSpace
		if (isNeedTwoLines) {
			titleParams.startToEnd = Id.iv_icon
			titleParams.endToStart = Id.tv_option
			titleParams.marginStart = titleSpace
			titleParams.marginEnd = titleSpace
			// Used when the icon is GONE, so the title keeps the normal panel margin from the
			// edge.
			titleParams.goneStartMargin = marginSpace
			titleParams.width = LayoutParams.MATCH_CONSTRAINT
			titleView.gravity = Gravity.START
		} else {
			// The same margin on both sides keeps the centred title symmetric; constrainedWidth
			// lets WRAP_CONTENT shrink within these margins and ellipsize.
			val margin = optionWidth.toInt() + resources.getDimensionPixelSize(Dimen.tools_panel_margin) + resources.getDimensionPixelSize(Dimen.tools_panel_tv_space)
			titleParams.startToStart = LayoutParams.PARENT_ID
			titleParams.endToEnd = LayoutParams.PARENT_ID
			titleParams.marginStart = margin
			titleParams.marginEnd = margin
			titleParams.constrainedWidth = true
			titleView.gravity = Gravity.CENTER
		}
		titleView.layoutParams = titleParams
	}

	private fun measureTextWidth(textView: TextView): Float {
		// A fresh Paint with only the text size, so the typeface and letter spacing of the text
		// appearance are not counted.
		val paint = Paint()
		paint.textSize = textView.textSize
		return paint.measureText(textView.text.toString())
	}

	private fun initAttrs(context: Context, attrs: AttributeSet) {
		val ta: TypedArray = context.obtainStyledAttributes(attrs, StyleableResources.TPPanelBar)
		val leftIcon = ta.getDrawable(StyleableResources.TPPanelBar_leftIcon)
		val leftIconDesc = ta.getString(StyleableResources.TPPanelBar_leftIconDesc)
		val title = ta.getString(StyleableResources.TPPanelBar_title)
		val optionText = ta.getString(StyleableResources.TPPanelBar_optionText)
		// The divider is shown unless the attribute turns it off.
		val showDivider = ta.getBoolean(StyleableResources.TPPanelBar_showPanelDivider, true)
		var textColor = 0
		var colorList: ColorStateList? = null
		// When the attribute is absent, getColorStateListOrThrow throws and the fallback reads a
		// plain colour defaulting to 0, which addOptionView treats as no override.
		try {
			colorList = ta.getColorStateListOrThrow(StyleableResources.TPPanelBar_optionTextColor)
		} catch (e: Exception) {
			textColor = ta.getColor(StyleableResources.TPPanelBar_optionTextColor, 0)
			colorList = null
		}
		ta.recycle()
		// The icon and option must exist before addTitleView, which measures the option and
		// references both ids.
		val iconView: ImageView = addLeftIcon(leftIcon)
		iconView.contentDescription = leftIconDesc
		val optionTextView: TextView = addOptionView(optionText, textColor, colorList)
		optionView = optionTextView
		titleView = addTitleView(title, optionTextView)
		if (showDivider) {
			addDivider()
		}
		iconView.setOnClickListener { v -> onIconClick(iconView, v) }
		optionTextView.setOnClickListener { v -> onOptionClick(optionTextView, v) }
	}

	/**
	 * The listener still goes to the bar itself through super and is also kept for child clicks.
	 */
	override fun setOnClickListener(listener: OnClickListener?) {
		super.setOnClickListener(listener)
		clickListener = listener
	}

	/**
	 * Only clickability and colour change (primary versus secondary); isEnabled is untouched.
	 */
	fun setOptionClickable(clickable: Boolean) {
		optionView?.isClickable = clickable
		optionView?.textColor = if (clickable) resources.getColor(Color.tools_textColorPrimary) else resources.getColor(
				Color.tools_textColorSecondary)

	}

	fun setOptionEnable(enable: Boolean) {
		optionView?.isEnabled = enable
		// INVISIBLE keeps the option's space, so the title's constraints and margins stay as
		// computed.
		optionView?.visibility = if (enable) View.VISIBLE else View.INVISIBLE
	}

	fun setOnItemClickListener(listener: OnPanelItemClickListener) {
		onItemClickListener = listener
	}

	fun setTitleColor(color: Int) {
		titleView?.textColor = color
	}
}
