package com.jaltatia.lib.networktoolsbox.common.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.design.topbar.TPTopBar

/**
 * Builds and shows a TPModalBottomSheet of a content layout: the title and end option go on its
 * top bar (the end option closes the sheet), the close icon on its header, and the listener gets the
 * sheet and its content once created.
 */
class ModalSheetBuilder {
    private val sheet = BuiltSheet()

    /** A sheet whose content is handed to the builder's listener; recreated without one, it closes. */
    class BuiltSheet : TPModalBottomSheet() {
        internal var listener: ((TPModalBottomSheet, View) -> Unit)? = null

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            val onCreated = listener ?: return dismiss()
            getTopBar()?.setEndActionListener(object : TPTopBar.EndActionListener {
                override fun onClick() = dismiss()
            })
            onCreated(this, (view as android.view.ViewGroup).getChildAt(view.childCount - 1))
        }
    }

    fun setScreenType(type: TPModalBottomSheet.ScreenType) = apply { sheet.setScreenType(type) }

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
