/*
 * Bottom sheet that binds its layout once the view exists, sets its height and places a
 * LocationNoticeFragment into container_ly as a child. The notice fragment is created lazily, so
 * every show call adds that same instance.
 */
package com.jaltatia.lib.networktoolsbox.ui.permission.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.jaltatia.base.util.DisplayUtil
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.lib.networktoolsbox.R
import i9.FragmentLocationDialogBinding
import s9.LocationNoticeFragment

class LocationDialogFragment : TPModalBottomSheet() {

    /**
     * Assigned in onViewCreated, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLocationDialogBinding

    val locationNoticeFragment by lazy {
        LocationNoticeFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentLocationDialogBinding.bind(view)

        // Sheet height of 400dp, converted to pixels
        this.setSheetHeight(DisplayUtil.dpToPx(400f))

        if (savedInstanceState == null) {
            showLocationNoticeFragment()
        }
    }

    fun addFragment(showFragment: Fragment, addTag: String) {
        childFragmentManager
            .beginTransaction()
            .add(
                R.id.container_ly,
                showFragment,
                addTag
            )
            .commitAllowingStateLoss()
    }

    fun showLocationNoticeFragment() {
        // Tagging with the class name lets findFragmentByTag locate this child later.
        addFragment(locationNoticeFragment, locationNoticeFragment.javaClass.name)
    }
}
