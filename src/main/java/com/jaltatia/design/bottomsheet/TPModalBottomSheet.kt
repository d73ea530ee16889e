package com.jaltatia.design.bottomsheet

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jaltatia.design.topbar.TPTopBar

/**
 * A modal bottom sheet: an optional header (icon and close button) or top bar (navigation icon,
 * title, end option) above the content layout, sized by its screen type (whole screen, or the
 * content's height). The top bar shows when a title is set, unless setShowTopBar(false).
 */
open class TPModalBottomSheet : BottomSheetDialogFragment() {
    enum class ScreenType { FULL_SCREEN, AUTO_HEIGHT_SCREEN }

    private var screenType = ScreenType.AUTO_HEIGHT_SCREEN
    private var showHeader = false
    @StyleRes private var overlayStyleId = 0
    @LayoutRes private var layoutId = 0
    @DrawableRes private var headerIcon = 0
    @DrawableRes private var closeIcon = 0
    private var onClose: (() -> Unit)? = null
    private var draggable = true
    private var showTopBar: Boolean? = null
    private var topBar: TPTopBar? = null
    @StringRes private var titleText = 0
    @DrawableRes private var navigationIcon = 0
    @StringRes private var endOptionText = 0

    fun setScreenType(type: ScreenType) { screenType = type }

    fun setShowHeader(show: Boolean) { showHeader = show }

    fun setOverlayStyleId(@StyleRes styleId: Int) { overlayStyleId = styleId }

    fun setLayoutId(@LayoutRes id: Int) { layoutId = id }

    fun setThemeOverlay(@StyleRes styleId: Int) = setOverlayStyleId(styleId)

    fun setContentLayout(@LayoutRes id: Int) = setLayoutId(id)

    fun setShowTopBar(show: Boolean) { showTopBar = show }

    fun setTitleText(@StringRes text: Int) { titleText = text }

    fun setNavigationIcon(@DrawableRes icon: Int) { navigationIcon = icon }

    fun setEndOptionText(@StringRes text: Int) { endOptionText = text }

    fun setEndOptionEnabled(enabled: Boolean) { topBar?.setEndOptionEnable(enabled) }

    fun getTopBar(): TPTopBar? = topBar

    fun setHeaderIcon(@DrawableRes icon: Int) { headerIcon = icon }

    fun setCloseIcon(@DrawableRes icon: Int) { closeIcon = icon }

    fun setOnCloseListener(listener: () -> Unit) { onClose = listener }

    fun setDraggable(draggable: Boolean) { this.draggable = draggable }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        if (overlayStyleId != 0) BottomSheetDialog(requireContext(), overlayStyleId) else super.onCreateDialog(savedInstanceState)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        if (showHeader) {
            val header = FrameLayout(requireContext())
            if (headerIcon != 0) {
                header.addView(ImageView(requireContext()).apply { setImageResource(headerIcon) },
                    FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
            }
            if (closeIcon != 0) {
                header.addView(ImageView(requireContext()).apply {
                    setImageResource(closeIcon)
                    setOnClickListener { onClose?.invoke() ?: dismiss() }
                }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.CENTER_VERTICAL))
            }
            root.addView(header, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        topBar = if (showTopBar ?: (titleText != 0)) TPTopBar(requireContext()).apply {
            if (titleText != 0) setTitle(titleText)
            if (navigationIcon != 0) setStartOptionIcon(navigationIcon)
            if (endOptionText != 0) setEndOptionText(endOptionText)
            root.addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        } else null
        if (layoutId != 0) {
            root.addView(inflater.inflate(layoutId, root, false))
        }
        return root
    }

    override fun onStart() {
        super.onStart()
        val sheet = (dialog as? BottomSheetDialog)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        if (screenType == ScreenType.FULL_SCREEN) {
            sheet.layoutParams = sheet.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
        }
        BottomSheetBehavior.from(sheet).apply {
            skipCollapsed = true
            isDraggable = draggable
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Builds and shows a TPModalBottomSheet of a content layout: the title and end option go on its
     * top bar (the end option closes the sheet), the close icon on its header, and the listener gets the
     * sheet and its content once created.
     */
    class Builder {
        private val sheet = BuiltSheet()

        /** A sheet whose content is handed to the builder's listener; recreated without one, it closes. */
        class BuiltSheet : TPModalBottomSheet() {
            internal var listener: ((TPModalBottomSheet, View) -> Unit)? = null

            override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)
                getTopBar()?.setEndActionListener(object : TPTopBar.EndActionListener {
                    override fun onClick() = dismiss()
                })
                val onCreated = listener ?: return run { if (savedInstanceState != null) dismiss() }
                onCreated(this, (view as android.view.ViewGroup).getChildAt(view.childCount - 1))
            }
        }

        fun setScreenType(type: ScreenType) = apply { sheet.setScreenType(type) }

        fun setTitle(title: Int) = apply { sheet.setTitleText(title) }

        fun setActionText(text: Int) = apply { sheet.setEndOptionText(text) }

        fun setDoneText(text: Int) = setActionText(text)

        fun setCloseIcon(icon: Int) = apply {
            sheet.setShowHeader(true)
            sheet.setCloseIcon(icon)
        }

        fun setTheme(style: Int) = apply { sheet.setThemeOverlay(style) }

        fun setContentLayout(layout: Int) = apply { sheet.setContentLayout(layout) }

        fun setLayout(layout: Int) = setContentLayout(layout)

        fun setCancelable(cancelable: Boolean) = apply { sheet.isCancelable = cancelable }

        fun setOnViewCreatedListener(listener: (TPModalBottomSheet, View) -> Unit) = apply { sheet.listener = listener }

        fun setOnViewCreated(listener: (TPModalBottomSheet, View) -> Unit) = setOnViewCreatedListener(listener)

        fun show(manager: FragmentManager, tag: String?): TPModalBottomSheet = sheet.also { it.show(manager, tag) }
    }
}
