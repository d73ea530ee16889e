/*
 * A list item view that shows four text slots (content, label, tag, detail) alongside the title
 * and action views inherited from TPListItemView, and fills them from XML attributes. The init
 * block reads every attribute first, then applies each slot's text appearance, then its text, and
 * last its colors, so colors given as attributes override those from the appearance. Every slot
 * takes a normal and a high-contrast color, and the label also takes two backgrounds. The label,
 * tag and content setters hide their view when the text is null or empty. The accessibility
 * description joins the visible texts and adds a progress phrase while an action is loading.
 */
package com.jaltatia.design.list

import app.accessibility.AccessibilityUtils
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.widget.TextViewCompat
import com.jaltatia.design.R
import com.jaltatia.design.text.TPTextView

open class TPThreeLineItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.threeLineItemStyle,
    defStyleRes: Int = R.style.Widget_TPDesign_List_Three
) : TPListItemView(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Built on first access, which in this class is the parseAttributes call at the top of init.
     * It binds this view to the three-line layout that the findViewById calls below search.
     */
    final override val itemViewHelper: TPListItemViewHelper by lazy {
        TPListItemViewHelper(
            this,
            R.layout.tpds_list_three_line_item_view
        )
    }

    /**
     * Assigned in init only after parseAttributes has run, so the four ids must exist in the
     * helper's layout by then.
     */
    private val content: TextView
    private val label: TextView
    private val tag: TextView
    private val detail: TextView

    init {
        itemViewHelper.parseAttributes(attrs, defStyleAttr, defStyleRes)

        content = findViewById(R.id.content)
        label = findViewById(R.id.label)
        tag = findViewById(R.id.tag)
        detail = findViewById(R.id.detail)

        // Every attribute is read into a local before the recycle call below, because the
        // TypedArray must not be used after it is recycled.
        val ta = this.context.obtainStyledAttributes(
            attrs,
            R.styleable.TPThreeLineItemView,
            defStyleAttr,
            defStyleRes
        )

        // Get attributes
        val contentText = ta.getString(R.styleable.TPThreeLineItemView_itemContent)
        val contentTextColor =
            ta.getColorStateList(R.styleable.TPThreeLineItemView_itemContentTextColor)
        val contentTextColorHC =
            ta.getColorStateList(R.styleable.TPThreeLineItemView_itemContentTextColorHighContrast)
        val contentTextAppearance =
            ta.getResourceId(R.styleable.TPThreeLineItemView_itemContentTextAppearance, 0)
        val labelText = ta.getString(R.styleable.TPThreeLineItemView_itemLabel)
        val labelTextColor =
            ta.getColorStateList(R.styleable.TPThreeLineItemView_itemLabelTextColor)
        val labelTextColorHC =
            ta.getColorStateList(R.styleable.TPThreeLineItemView_itemLabelTextColorHighContrast)
        val labelTextAppearance =
            ta.getResourceId(R.styleable.TPThreeLineItemView_itemLabelTextAppearance, 0)
        // The default of -1 marks a missing background and is mapped to null before
        // setLabelBackgrounds is called.
        val labelBackgroundId =
            ta.getResourceId(R.styleable.TPThreeLineItemView_itemLabelBackground, -1)
        val labelBackgroundIdHC = ta.getResourceId(
            /* index = */ R.styleable.TPThreeLineItemView_itemLabelBackgroundHighContrast,
            /* defValue = */ -1
        )

        val tagText = ta.getString(R.styleable.TPThreeLineItemView_itemTag)
        val tagTextColor = ta.getColorStateList(R.styleable.TPThreeLineItemView_itemTagTextColor)
        val tagTextColorHC =
            ta.getColorStateList(R.styleable.TPThreeLineItemView_itemTagTextColorHighContrast)
        val tagTextAppearance =
            ta.getResourceId(R.styleable.TPThreeLineItemView_itemTagTextAppearance, 0)

        val detailText = ta.getString(R.styleable.TPThreeLineItemView_itemDetail)
        val detailTextColor =
            ta.getColorStateList(R.styleable.TPThreeLineItemView_itemDetailTextColor)
        val detailTextColorHC =
            ta.getColorStateList(R.styleable.TPThreeLineItemView_itemDetailTextColorHighContrast)
        val detailTextAppearance =
            ta.getResourceId(R.styleable.TPThreeLineItemView_itemDetailTextAppearance, 0)


        ta.recycle()

        // Set values
        if (contentTextAppearance > 0) {
            TextViewCompat.setTextAppearance(content, contentTextAppearance)
        }
        // The text is assigned directly, so the content keeps its layout visibility here. Label
        // and tag instead go through setters that hide them when empty.
        content.text = contentText

        if (labelTextAppearance > 0) {
            TextViewCompat.setTextAppearance(label, labelTextAppearance)
        }
        setLabelText(labelText)

        if (tagTextAppearance > 0) {
            TextViewCompat.setTextAppearance(tag, tagTextAppearance)
        }
        setTagText(tagText)

        if (detailTextAppearance > 0) {
            TextViewCompat.setTextAppearance(detail, detailTextAppearance)
        }
        // Detail has no visibility-toggling setter, so an empty detail keeps its layout
        // visibility.
        detail.text = detailText

        (tag as TPTextView).applyTextColors(tagTextColor, tagTextColorHC)
        (content as TPTextView).applyTextColors(contentTextColor, contentTextColorHC)
        (detail as TPTextView).applyTextColors(detailTextColor, detailTextColorHC)
        (label as TPTextView).applyTextColors(labelTextColor, labelTextColorHC)

        setLabelBackgrounds(
            labelBackgroundId.takeIf { it != -1 },
            labelBackgroundIdHC.takeIf { it != -1 }
        )
    }

    /**
     * Applies only the colors that are non-null. For example, (red, null) sets the normal color to
     * red and leaves the high-contrast color unchanged.
     */
    private fun TPTextView.applyTextColors(
        normalModeColor: ColorStateList?,
        highContrastModeColor: ColorStateList?
    ) {
        normalModeColor?.let { setTextColor(it) }
        highContrastModeColor?.let { setTextColorResourceHighContrast(it) }
    }

    /**
     * Either argument may be null, which leaves that mode's background untouched. Init passes null
     * for any background attribute that was absent.
     */
    fun setLabelBackgrounds(normalModeBackground: Int?, highContrastModeBackground: Int?) {
        if (normalModeBackground != null) {
            (label as TPTextView).setBackgroundResource(normalModeBackground)
        }
        if (highContrastModeBackground != null) {
            (label as TPTextView).setBackgroundResourceHighContrast(highContrastModeBackground)
        }
    }

    fun setContentTextColors(
        normalModeColor: ColorStateList?,
        highContrastModeColor: ColorStateList?
    ) {
        (content as TPTextView).applyTextColors(normalModeColor, highContrastModeColor)
    }

    fun setLabelTextColors(
        normalModeColor: ColorStateList?,
        highContrastModeColor: ColorStateList?
    ) {
        (label as TPTextView).applyTextColors(normalModeColor, highContrastModeColor)
    }

    fun setTagTextColors(
        normalModeColor: ColorStateList?,
        highContrastModeColor: ColorStateList?
    ) {
        (tag as TPTextView).applyTextColors(normalModeColor, highContrastModeColor)
    }

    fun setDetailTextColors(
        normalModeColor: ColorStateList?,
        highContrastModeColor: ColorStateList?
    ) {
        (detail as TPTextView).applyTextColors(normalModeColor, highContrastModeColor)
    }

    /**
     * Visibility is decided from the TextView's resulting text, because the resource is resolved
     * inside setText.
     */
    fun setContentText(@StringRes resId: Int) {
        content.setText(resId)
        content.visibility =
            if (content.text == null || content.text.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * A String argument resolves to this overload rather than the CharSequence one. Both apply the
     * same null-or-empty rule to hide the view.
     */
    fun setContentText(contentText: String?) {
        content.text = contentText
        content.visibility =
            if (contentText == null || contentText.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setContentText(contentText: CharSequence?) {
        content.text = contentText
        content.visibility =
            if (contentText == null || contentText.isEmpty()) View.GONE else View.VISIBLE
    }

    fun getContent(): TextView {
        return content
    }

    fun setLabelText(@StringRes resId: Int) {
        label.setText(resId)
        label.visibility = if (label.text == null || label.text.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setLabelText(labelText: String?) {
        label.text = labelText
        label.visibility = if (labelText == null || labelText.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setLabelText(labelText: CharSequence?) {
        label.text = labelText
        label.visibility = if (labelText == null || labelText.isEmpty()) View.GONE else View.VISIBLE
    }

    fun getLabel(): TextView {
        return label
    }

    fun setTagText(@StringRes resId: Int) {
        tag.setText(resId)
        tag.visibility =
            if (tag.text == null || tag.text.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setTagText(tagText: String?) {
        tag.text = tagText
        tag.visibility = if (tagText == null || tagText.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setTagText(tagText: CharSequence?) {
        tag.text = tagText
        tag.visibility = if (tagText == null || tagText.isEmpty()) View.GONE else View.VISIBLE
    }

    // Returns the tag text view in place of View's tag object.
    final override fun getTag(): TextView {
        return tag
    }

    fun getDetail(): TextView {
        return detail
    }

    /**
     * Parts are added in a fixed order: title, label, content, detail, tag. Each label, content,
     * detail or tag text is joined only when it is non-empty. For example, title "Inbox", label
     * "New", empty content and detail "2 items" give join(join(joinWithSeparator(["", "Inbox"]),
     * "New"), "2 items"), and the content is skipped.
     */
    override val itemContentDescription: String get() {
        var result = ""
        // The title is skipped only when resolveContentDescription returns null. Empty title text
        // still goes through joinWithSeparator.
        resolveContentDescription(title)?.let {
            result = AccessibilityUtils.joinWithSeparator(arrayOf("", it.toString()), true)
        }
        resolveContentDescription(label)?.let {
            val input = it.toString()
            if (input.isNotEmpty()) {
                result = AccessibilityUtils.join(arrayOf(result, input))
            }
        }
        resolveContentDescription(content)?.let {
            val input = it.toString()
            if (input.isNotEmpty()) {
                result = AccessibilityUtils.join(arrayOf(result, input))
            }
        }
        resolveContentDescription(detail)?.let {
            val input = it.toString()
            if (input.isNotEmpty()) {
                result = AccessibilityUtils.join(arrayOf(result, input))
            }
        }
        resolveContentDescription(tag)?.let {
            val input = it.toString()
            if (input.isNotEmpty()) {
                result = AccessibilityUtils.join(arrayOf(result, input))
            }
        }
        // The progress phrase is added once if the loading view is visible or any of the checkbox,
        // radio or switch actions reports loading.
        if (actionLoading.visibility == View.VISIBLE || actionCheckbox.isLoading() || actionRadio.isLoading() || actionSwitch.isLoading()
        ) {
            result = AccessibilityUtils.join(arrayOf(result, context.getString(R.string.tpds_progressing)))
        }
        return result
    }
}
