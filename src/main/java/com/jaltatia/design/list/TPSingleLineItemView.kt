/*
 * Adds a description line to TPListItemView for a single-line item. The item helper is created
 * with the single-line layout. It parses the shared attributes before this class reads its own
 * description attributes. The description can be added to, or removed from, the ids that a shape
 * Layer references. itemContentDescription builds the accessibility text from the title and adds a
 * progress phrase while any action control is loading.
 */
package com.jaltatia.design.list

import accessibility.AccessibilityUtils
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.constraintlayout.helper.widget.Layer
import androidx.core.widget.TextViewCompat
import com.jaltatia.design.R.attr as AttrIds
import com.jaltatia.design.R.layout as LayoutIds
import com.jaltatia.design.R.string as StringIds
import com.jaltatia.design.R.style as StyleIds
import com.jaltatia.design.R.styleable as StyleableIndices
import com.jaltatia.design.R.id as ViewIds

open class TPSingleLineItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = AttrIds.singleLineItemStyle,
    @StyleRes defStyleRes: Int = StyleIds.Widget_TPDesign_List_Single
) : TPListItemView(context, attrs, defStyleAttr, defStyleRes) {

    private var itemCardIncludeDescription = false
    /**
     * Created on first access of itemViewHelper with the single-line layout.
     */
    private val itemViewHelperLazy: Lazy<TPListItemViewHelper> = lazy { TPListItemViewHelper(this, LayoutIds.tpds_list_single_line_item_view) }
    val description: TextView
    final override val itemViewHelper: TPListItemViewHelper get() = itemViewHelperLazy.value

    init {
        itemViewHelper.parseAttributes(attrs, defStyleAttr, defStyleRes)

        // The !! throws if the layout has no description view.
        description = findViewById<TextView>(ViewIds.description)!!
        val ta = getContext().obtainStyledAttributes(
            attrs, StyleableIndices.TPSingleLineItemView, defStyleAttr, defStyleRes
        )
        val descriptionText = ta.getString(StyleableIndices.TPSingleLineItemView_itemDescription)

        val descriptionTextColor =
            ta.getColorStateList(StyleableIndices.TPSingleLineItemView_itemDescriptionTextColor)
        val descriptionTextAppearanceRes =
            ta.getResourceId(StyleableIndices.TPSingleLineItemView_itemDescriptionTextAppearance, 0)
        itemCardIncludeDescription =
            ta.getBoolean(StyleableIndices.TPSingleLineItemView_itemCardIncludeDescription, false)
        ta.recycle()


        if (descriptionTextAppearanceRes > 0) {
            TextViewCompat.setTextAppearance(description, descriptionTextAppearanceRes)
        }
        if (descriptionTextColor != null) description.setTextColor(descriptionTextColor)
        setDescriptionText(descriptionText)

        // Applied last, after the description text and visibility are set.
        setItemCardIncludeDescriptionLayer(itemCardIncludeDescription)
    }

    override val itemContentDescription: String get() {
        // The title's description is joined after an empty entry; if there is none, the result
        // starts as an empty string.
        var contentDescription = resolveContentDescription(title)?.toString()?.let {
            AccessibilityUtils.joinDescription(arrayOf("", it), true)
        } ?: ""

        // Any of the four loading states appends the progress string.
        if (actionLoading.visibility == View.VISIBLE || actionCheckbox.isLoading() || actionRadio.isLoading || actionSwitch.isLoading) {
            contentDescription = AccessibilityUtils.joinDescription(
                arrayOf(
                    contentDescription,
                    getContext().getString(StringIds.tpds_progressing)
                )
            )
        }
        return contentDescription
    }

    fun setDescriptionText(@StringRes resId: Int) {
        description.setText(resId)
        // Visibility follows the resolved text, so a resource that resolves to empty text hides
        // the view.
        description.visibility =
            if (description.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Does nothing while isActionLoadingActive holds. Otherwise adds or removes the description
     * id in the layer's referenced ids, and only touches the layer when the requested state
     * differs from the current one.
     */
    fun setItemCardIncludeDescriptionLayer(isInclude: Boolean) {
        if (isActionLoadingActive()) {
            return
        }
        val layer = findViewById<Layer>(ViewIds.shape_layer)!!
        val original = layer.referencedIds
        // Sized like the original; when the description is dropped, its last slot stays unused and
        // is trimmed below.
        val reset = IntArray(original.size)
        // Copy the referenced ids without the description, remembering whether it was present
        var includeDescriptionId = false
        for (index in original.indices) {
            val id = original[index]
            if (id != ViewIds.description) {
                // Ids after the description shift left by one. For example, [a, description, b]
                // becomes [a, b, 0]. This works only if the description appears at most once.
                val resetIndex = if (includeDescriptionId) index - 1 else index
                reset[resetIndex] = id
            } else {
                includeDescriptionId = true
            }
        }
        // For example, removing from [a, description, b] gives [a, b]. Adding to [a, b] gives [a,
        // b, description].
        if (isInclude != includeDescriptionId) {
            // The field changes only when the layer actually changes.
            itemCardIncludeDescription = isInclude
            val ids = if (includeDescriptionId) {
                reset.copyOf(reset.size - 1)
            } else {
                original.copyOf(original.size + 1).apply {
                    this[original.size] = ViewIds.description
                }
            }
            layer.referencedIds = ids
            layer.requestLayout()
        }
    }

    /**
     * Null or empty text hides the view.
     */
    fun setDescriptionText(descriptionText: String?) {
        description.text = descriptionText
        description.visibility = if (descriptionText.isNullOrEmpty()) View.GONE
        else View.VISIBLE
    }

    /**
     * Same rule as the String overload, for styled or other CharSequence text.
     */
    fun setDescriptionText(descriptionText: CharSequence?) {
        description.text = descriptionText
        description.visibility = if (descriptionText.isNullOrEmpty()) View.GONE
        else View.VISIBLE
    }

}
