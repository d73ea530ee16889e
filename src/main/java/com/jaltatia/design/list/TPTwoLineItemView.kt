/*
 * Builds a list item with three optional text lines (content, label and tag) on top of the base
 * list item, and shows or hides each line depending on whether it has text. Construction first
 * goes through the lazily created helper, then finds the three text views. It then reads styled
 * attributes for texts, appearances, normal and high-contrast colors and label backgrounds, and
 * applies them through the same setters callers use later. The accessibility description reads
 * title, label, content and tag in that order, and adds a progress phrase when any action control
 * is loading.
 */
package com.jaltatia.design.list

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.widget.TextViewCompat
import accessibility.AccessibilityUtils
import com.jaltatia.design.R.attr as AttrIds
import com.jaltatia.design.R.layout as LayoutIds
import com.jaltatia.design.R.string as StringIds
import com.jaltatia.design.R.style as StyleIds
import com.jaltatia.design.R.styleable as StyleableIndices
import com.jaltatia.design.R.id as ViewIds
import com.jaltatia.design.text.TPTextView

/**
 * List item view that adds content, label and tag texts to [TPListItemView].
 */
open class TPTwoLineItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = AttrIds.twoLineItemStyle,
  defStyleRes: Int = StyleIds.Widget_TPDesign_List_Two
) : TPListItemView(context, attrs, defStyleAttr, defStyleRes) {

  /**
   * The helper is created on the first read of itemViewHelper. The init block below reads it when
   * calling parseAttributes, so it exists by then.
   */
  private val _itemViewHelper: TPListItemViewHelper by lazy { TPListItemViewHelper(this, LayoutIds.tpds_list_two_line_item_view) }

  final override val itemViewHelper: TPListItemViewHelper
    get() = _itemViewHelper

  /**
   * Rebuilt on every read. The title is joined onto the empty starting string, and label, content
   * and tag are appended only when they are non-null and non-empty. For example, title "Inbox", an
   * empty label and tag "3" produce the joined title followed by "3", with the label skipped.
   */
  override val itemContentDescription: String
    get() {
      var cds = ""
      val title = resolveContentDescription(title)
      // Unlike the three later parts, an empty but non-null title still goes through the join.
      if (title != null) {
        cds = AccessibilityUtils.joinContentDescription(arrayOf(cds, title.toString()), true)
      }
      val label = resolveContentDescription(labelView)
      if (label != null && label.length > 0) {
        cds = AccessibilityUtils.appendContentDescription(arrayOf(cds, label.toString()))
      }
      val content = resolveContentDescription(contentView)
      if (content != null && content.length > 0) {
        cds = AccessibilityUtils.appendContentDescription(arrayOf(cds, content.toString()))
      }
      val tag = resolveContentDescription(tagView)
      if (tag != null && tag.length > 0) {
        cds = AccessibilityUtils.appendContentDescription(arrayOf(cds, tag.toString()))
      }
      // Any one of the four loading signals adds the progress text, and it is added once however
      // many are true.
      val progress = actionLoading.visibility == View.VISIBLE || actionCheckbox.isLoading() || actionRadio.isLoading || actionSwitch.isLoading
      if (progress) {
        val progressing = context.getString(StringIds.tpds_progressing)
        cds = AccessibilityUtils.appendContentDescription(arrayOf(cds, progressing))
      }
      return cds
    }

  val label: TextView
    get() = labelView

  val tagTextView: TextView
    get() = tagView

  private val contentView: TextView
  private val labelView: TextView
  private val tagView: TextView

  /**
   * All three accessors return the views found in init. Setting text on them directly does not
   * update visibility the way the setters below do.
   */
  fun getContent(): TextView = contentView

  init {
    // the helper sets up the item layout before the child views are looked up
    itemViewHelper.parseAttributes(attrs, defStyleAttr, defStyleRes)
    // These lookups need parseAttributes to have inflated the layout first. Called earlier, findViewById
    // would find nothing.
    contentView = findViewById<TextView>(ViewIds.content)!!
    // The !! makes a layout that lacks one of these ids fail during construction instead of at a
    // later use.
    labelView = findViewById<TextView>(ViewIds.label)!!
    tagView = findViewById<TextView>(ViewIds.tag)!!

    // Uses the same default style attribute and resource as the constructor, so theme and
    // default-style values fill in any attribute the XML leaves out.
    val a = context.obtainStyledAttributes(attrs, StyleableIndices.TPTwoLineItemView, defStyleAttr, defStyleRes)
    // content
    val contentText = a.getString(StyleableIndices.TPTwoLineItemView_itemContent)
    val contentTextColorStateList = a.getColorStateList(StyleableIndices.TPTwoLineItemView_itemContentTextColor)
    val contentTextColorStateListHighContrast = a.getColorStateList(StyleableIndices.TPTwoLineItemView_itemContentTextColorHighContrast)
    // 0 means no appearance was given, and the checks below apply only positive ids.
    val contentTextAppearance = a.getResourceId(StyleableIndices.TPTwoLineItemView_itemContentTextAppearance, 0)
    // label
    val labelText = a.getString(StyleableIndices.TPTwoLineItemView_itemLabel)
    val labelTextColorStateList = a.getColorStateList(StyleableIndices.TPTwoLineItemView_itemLabelTextColor)
    val labelTextColorStateListHighContrast = a.getColorStateList(StyleableIndices.TPTwoLineItemView_itemLabelTextColorHighContrast)
    val labelTextAppearance = a.getResourceId(StyleableIndices.TPTwoLineItemView_itemLabelTextAppearance, 0)
    // -1 marks an unset background, since 0 is a valid "no resource" argument elsewhere. It is
    // passed on to setLabelBackgrounds as null, which skips that mode.
    val labelBg = a.getResourceId(StyleableIndices.TPTwoLineItemView_itemLabelBackground, -1)
    val labelBgHC = a.getResourceId(StyleableIndices.TPTwoLineItemView_itemLabelBackgroundHighContrast, -1)
    // tag
    val tagText = a.getString(StyleableIndices.TPTwoLineItemView_itemTag)
    val tagTextColorStateList = a.getColorStateList(StyleableIndices.TPTwoLineItemView_itemTagTextColor)
    val tagTextColorStateListHighContrast = a.getColorStateList(StyleableIndices.TPTwoLineItemView_itemTagTextColorHighContrast)
    val tagTextAppearance = a.getResourceId(StyleableIndices.TPTwoLineItemView_itemTagTextAppearance, 0)
    // recycle
    a.recycle()

    // ContentText
    if (contentTextAppearance > 0) {
      // Appearances are applied before the colors further down, so explicitly given text colors
      // override any color that comes from an appearance.
      TextViewCompat.setTextAppearance(contentView, contentTextAppearance)
    }
    // The String? overload is chosen because getString returns String?. A missing attribute gives
    // null, which hides the content line.
    setContentText(contentText)

    // LabelText
    if (labelTextAppearance > 0) {
      TextViewCompat.setTextAppearance(labelView, labelTextAppearance)
    }
    setLabelText(labelText)

    // TagText
    if (tagTextAppearance > 0) {
      TextViewCompat.setTextAppearance(tagView, tagTextAppearance)
    }
    setTagText(tagText)

    // set text colors
    applyTextColors(tagView as TPTextView, tagTextColorStateList, tagTextColorStateListHighContrast)
    // These casts require the layout's three views to be TPTextView; a plain TextView throws
    // ClassCastException here.
    applyTextColors(contentView as TPTextView, contentTextColorStateList, contentTextColorStateListHighContrast)
    applyTextColors(labelView as TPTextView, labelTextColorStateList, labelTextColorStateListHighContrast)

    // set label backgrounds
    setLabelBackgrounds(labelBg.takeIf { it != -1 }, labelBgHC.takeIf { it != -1 })
  }

  /**
   * A null argument leaves that mode's current color as it is, so setLabelTextColors(null, hc)
   * changes only the high-contrast color.
   */
  private fun applyTextColors(textView: TPTextView, normalModeColor: ColorStateList?, highContrastModeColor: ColorStateList?) {
    if (normalModeColor != null) textView.setTextColor(normalModeColor)
    if (highContrastModeColor != null) textView.setTextColorResourceHighContrast(highContrastModeColor)
  }

  /**
   * Visibility is judged from the view's text after loading the resource, so a string resource
   * that resolves to empty text hides the line.
   */
  fun setContentText(@StringRes resId: Int) {
    contentView.setText(resId)
    contentView.visibility = if (contentView.text == null || contentView.text.isEmpty()) View.GONE else View.VISIBLE
  }

  /**
   * Null or empty text sets GONE, so the line takes no layout space. Any non-empty text makes it
   * VISIBLE again.
   */
  fun setContentText(contentText: String?) {
    contentView.text = contentText
    contentView.visibility = if (contentText == null || contentText.isEmpty()) View.GONE else View.VISIBLE
  }

  /**
   * Takes styled text such as spans. Only the length of the argument decides visibility.
   */
  fun setContentText(contentText: CharSequence?) {
    contentView.text = contentText
    contentView.visibility = if (contentText == null || contentText.isEmpty()) View.GONE else View.VISIBLE
  }

  fun setContentTextColors(normalModeColor: ColorStateList?, highContrastModeColor: ColorStateList?) {
    applyTextColors(contentView as TPTextView, normalModeColor, highContrastModeColor)
  }

  /**
   * Both values are drawable resource ids. A null skips that mode and keeps its current
   * background, so each mode can be changed on its own.
   */
  fun setLabelBackgrounds(normalModeBackground: Int?, highContrastModeBackground: Int?) {
    if (normalModeBackground != null) (labelView as TPTextView).setBackgroundResource(normalModeBackground)
    if (highContrastModeBackground != null) (labelView as TPTextView).setBackgroundResourceHighContrast(highContrastModeBackground)
  }

  /**
   * Behaves like the content resource setter: the loaded text, not the id, decides whether the
   * label shows.
   */
  fun setLabelText(@StringRes resId: Int) {
    labelView.setText(resId)
    labelView.visibility = if (labelView.text == null || labelView.text.isEmpty()) View.GONE else View.VISIBLE
  }

  fun setLabelText(labelText: String?) {
    labelView.text = labelText
    labelView.visibility = if (labelText == null || labelText.isEmpty()) View.GONE else View.VISIBLE
  }

  fun setLabelText(labelText: CharSequence?) {
    labelView.text = labelText
    labelView.visibility = if (labelText == null || labelText.isEmpty()) View.GONE else View.VISIBLE
  }

  fun setLabelTextColors(normalModeColor: ColorStateList?, highContrastModeColor: ColorStateList?) {
    applyTextColors(labelView as TPTextView, normalModeColor, highContrastModeColor)
  }

  /**
   * The tag line follows the same rule, hiding when the resolved resource text is empty.
   */
  fun setTagText(@StringRes resId: Int) {
    tagView.setText(resId)
    tagView.visibility = if (tagView.text == null || tagView.text.isEmpty()) View.GONE else View.VISIBLE
  }

  fun setTagText(tagText: String?) {
    tagView.text = tagText
    tagView.visibility = if (tagText == null || tagText.isEmpty()) View.GONE else View.VISIBLE
  }

  fun setTagText(tagText: CharSequence?) {
    tagView.text = tagText
    tagView.visibility = if (tagText == null || tagText.isEmpty()) View.GONE else View.VISIBLE
  }

  /**
   * Same null-keeps-current rule as the other color setters, applied to the tag view.
   */
  fun setTagTextColors(normalModeColor: ColorStateList?, highContrastModeColor: ColorStateList?) {
    applyTextColors(tagView as TPTextView, normalModeColor, highContrastModeColor)
  }
}
