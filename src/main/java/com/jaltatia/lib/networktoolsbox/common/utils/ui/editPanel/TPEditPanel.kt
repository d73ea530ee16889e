/*
 * Provides a labelled text input: it inflates a layout holding a title, an input field and a tips
 * line, fills them from XML attributes, and reports every text change to a data-binding
 * InverseBindingListener. The layout is inflated and the views are looked up in initViews, which
 * runs only from the constructors that receive an AttributeSet.
 */
package com.jaltatia.lib.networktoolsbox.common.utils.ui.editPanel

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.InverseBindingListener
import com.jaltatia.lib.networktoolsbox.common.utils.ui.TPClearEditText
import res.Id
import res.Layout
import res.StyleableResources

/**
 * description ： 输入区域
 */
class TPEditPanel : ConstraintLayout {
    lateinit var tvTitle: TextView
    lateinit var etInput: TPClearEditText
    private lateinit var tvTips: TextView

    /**
     * Set by setOnTextChangedListener and called from afterTextChanged, so two-way binding can
     * read the text back after every edit, including edits made in code; while it is null, changes
     * are not reported.
     */
    private var textChangedListener: InverseBindingListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initViews(context, attrs)
    }

    private fun initViews(context: Context, attrs: AttributeSet) {
        // Inflating with this as root attaches the layout's children directly to the panel, so the
        // findViewById lookups below resolve; each !! throws if the layout lacks that id.
        inflate(context, Layout.tools_layout_edit_text_panel, this)
        tvTitle = findViewById<TextView>(Id.tv_title)!!
        etInput = findViewById<TPClearEditText>(Id.et_input)!!
        tvTips = findViewById<TextView>(Id.tv_tips)!!

        val ta: TypedArray =
            context.obtainStyledAttributes(attrs, StyleableResources.TPEditPanel)
        val editPanelTitle: String? =
            ta.getString(StyleableResources.TPEditPanel_tools_editPanelTitle)
        val editPanelHint: String? = ta.getString(StyleableResources.TPEditPanel_tools_editPanelHint)
        val editPanelTips: String? = ta.getString(StyleableResources.TPEditPanel_tools_editPanelTips)
        // Attributes left unset come back as null, which clears the tips text and the hint below.
        ta.recycle()
        tvTips.text = editPanelTips
        etInput.hint = editPanelHint
        // Uses setTitle rather than a direct assignment, so a missing title also hides the title
        // view.
        setTitle(editPanelTitle)
        etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                textChangedListener?.onChange()
            }

        })
    }

    fun setTitle(title: String?) {
        tvTitle.text = title
        // A null or empty title uses GONE so it takes no layout space; for example "" hides the
        // view and "Name" shows it.
        if (title == null || title.isEmpty()) {
            tvTitle.visibility = View.GONE
        } else {
            tvTitle.visibility = View.VISIBLE
        }
    }


    fun setTipsVisible(visible: Boolean) {
        tvTips.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnTextChangedListener(listener: InverseBindingListener) {
        this.textChangedListener = listener
    }

}
