/*
 * Vertical container that makes its TPListItemView children behave as a single-choice radio group.
 * addView puts each child into radio action mode, and a wrapped hierarchy listener gives each
 * child an id and a shared click listener. Clicks then pass through ItemClickListener, which
 * unchecks the previous item and records the new checkedItemViewId. The checkingInProgress flag
 * makes clicks that arrive while an item is being unchecked get ignored. The background is a
 * rounded drawable built from the card color and corner radius attributes.
 */
package com.jaltatia.design.radio

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.core.view.ViewCompat
import app.res.StyleIds
import app.res.StyleableIndices
import com.jaltatia.design.card.RoundRectDrawable
import com.jaltatia.design.list.TPListItemView
import cardview.Attrs
import cardview.Colors

open class TPListViewRadioGroup @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = Attrs.cardViewStyle
) : LinearLayout(context, attrs, defStyleAttr) {
    private var mContext: Context? = context
    /**
     * Id of the checked child, or -1 when none; only this class changes it.
     */
    @get:IdRes
    var checkedItemViewId = -1
        private set
    private var itemClickListener: OnClickListener? = null
    private var hierarchyListener: HierarchyListenerWrapper? = null
    /**
     * True while the previously checked item is being unchecked, so a click delivered during that
     * step is ignored.
     */
    private var checkingInProgress = false
    protected var mCardRadius = 0f

    init {
        mContext = getContext()
        orientation = VERTICAL
        val typedArray = getContext().obtainStyledAttributes(
            attrs,
            StyleableIndices.TPListViewRadioGroup,
            defStyleAttr, StyleIds.Widget_TPDesign_TPListViewRadioGroup
        )
        // Records where each attribute value came from so view inspection tools can show it.
        ViewCompat.saveAttributeDataForStyleable(
            this,
            getContext(),
            StyleableIndices.TPListViewRadioGroup,
            attrs,
            typedArray, defStyleAttr, 0
        )
        // An XML-declared checked id is stored here, and onFinishInflate marks that child once
        // children exist.
        val checkedItemId = typedArray.getResourceId(StyleableIndices.TPListViewRadioGroup_checkedItemId, -1)
        if (checkedItemId != -1) {
            checkedItemViewId = checkedItemId
        }
        // An explicit cardBackgroundColor wins. Otherwise the brightness (HSV value) of the theme
        // colorBackground picks the card color: white has value 1.0 and gets the light background,
        // black has 0 and gets the dark one. A missing colorBackground reads as 0, which gives the
        // dark color.
        val colorBackground = if (typedArray.hasValue(StyleableIndices.TPListViewRadioGroup_cardBackgroundColor)) {
            typedArray.getColorStateList(StyleableIndices.TPListViewRadioGroup_cardBackgroundColor)
        } else {
            val color = typedArray.getColor(StyleableIndices.TPListViewRadioGroup_android_colorBackground, 0)
            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv)
            ColorStateList.valueOf(
                resources
                    .getColor(
                        if (hsv[2] > 0.5f)
                            Colors.cardview_light_background
                        else Colors.cardview_dark_background
                    )
            )
        }
        // This is read before setBackgroundColorResource, which builds the drawable with this
        // radius.
        mCardRadius = typedArray.getDimension(StyleableIndices.TPListViewRadioGroup_cardCornerRadius, 0f)
        setBackgroundColorResource(colorBackground)
        typedArray.recycle()
        initListeners()
    }

    private fun initListeners() {
        itemClickListener = ItemClickListener()
        hierarchyListener = HierarchyListenerWrapper()
        super.setOnHierarchyChangeListener(hierarchyListener)
    }

    private fun setViewChecked(viewId: Int, checked: Boolean) {
        val view = findViewById<View>(viewId)
        if (view is TPListItemView) {
            view.setActionChecked(checked)
        }
    }

    private fun setCheckedId(@IdRes id: Int) {
        checkedItemViewId = id
        setViewChecked(id, true)
    }

    /**
     * Any child other than a TPListItemView throws. Each checkable child that is added unchecks
     * the previous item and takes over checkedItemViewId, so among several checkable children the
     * last one added wins.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (child !is TPListItemView) {
            throw RuntimeException("TPListViewGroup's child must be a subclass of TPListItemView")
        }
        val item = child as TPListItemView
        item.actionMode = 1
        // With the radio not clickable, selection is left to the item click listener installed in
        // onChildViewAdded.
        item.actionRadio.isClickable = false
        ViewCompat.K0(item.actionRadio, false)
        if (item.isActionCheckable) {
            checkingInProgress = true
            if (checkedItemViewId != -1) {
                setViewChecked(checkedItemViewId, false)
            }
            checkingInProgress = false
            // Checked state is tracked by id and looked up with findViewById, so every checkable
            // child needs one.
            if (item.id == NO_ID) {
                item.id = generateViewId()
            }
            setCheckedId(item.id)
        }
        super.addView(child, index, params)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        // Runs after inflation, when all XML children exist and findViewById can reach the checked
        // child.
        if (checkedItemViewId != -1) {
            checkingInProgress = true
            setViewChecked(checkedItemViewId, true)
            checkingInProgress = false
            setCheckedId(checkedItemViewId)
        }
    }

    fun setBackgroundColorResource(backgroundColor: ColorStateList?) {
        // The view is clipped to its outline. A null color leaves the current background as it is.
        clipToOutline = true
        if (backgroundColor != null)
            background = RoundRectDrawable(backgroundColor, mCardRadius)
    }

    /**
     * Outside listeners become the wrapper's delegate, so the internal listener stays installed.
     * hierarchyListener is set in init, so the !! holds after construction.
     */
    override fun setOnHierarchyChangeListener(listener: OnHierarchyChangeListener) {
        hierarchyListener!!.setDelegate(listener)
    }

    fun setOnCheckedChangeListener(listener: CheckedChangeListener?) {}

    private inner class ItemClickListener : OnClickListener {
        /**
         * Clicking the already checked item unchecks it and then checks it again, so it stays
         * selected. Views other than TPListItemView are ignored.
         */
        override fun onClick(itemView: View) {
            if (itemView is TPListItemView) {
                if (checkingInProgress) {
                    return
                }
                checkingInProgress = true
                if (checkedItemViewId != -1) {
                    setViewChecked(checkedItemViewId, checked = false)
                }
                checkingInProgress = false
                setCheckedId(itemView.getId())
            }
        }
    }

    private inner class HierarchyListenerWrapper : ViewGroup.OnHierarchyChangeListener {
        private var delegate: ViewGroup.OnHierarchyChangeListener? = null
        fun setDelegate(listener: ViewGroup.OnHierarchyChangeListener?) {
            delegate = listener
        }

        /**
         * For a direct TPListItemView child, this assigns a missing id and installs the shared
         * click listener. It also clears both checked-change listeners so the item and its radio
         * cannot report selection by themselves. The delegate is notified for every child.
         */
        override fun onChildViewAdded(parent: View, child: View) {
            if (parent === this@TPListViewRadioGroup && child is TPListItemView) {
                if (child.getId() == NO_ID) {
                    child.setId(generateViewId())
                }
                child.setOnClickListener(itemClickListener)
                val item: TPListItemView = child
                item.setActionCheckedChangeListener(null)
                item.actionRadio.setOnCheckedChangeListener(null)
            }
            if (delegate != null) {
                delegate!!.onChildViewAdded(parent, child)
            }
        }

        /**
         * Only the click listener is removed; checkedItemViewId is left unchanged even if the
         * removed child was the checked one.
         */
        override fun onChildViewRemoved(parent: View, child: View) {
            if (parent === this@TPListViewRadioGroup && child is TPListItemView) {
                child.setOnClickListener(null)
            }
            if (delegate != null) {
                delegate!!.onChildViewRemoved(parent, child)
            }
        }
    }

    interface CheckedChangeListener
}
