/*
 * Presents a bottom sheet with two cards, each handing off to a method of an activity-scoped view
 * model. onCreate applies the sheet settings, including the content layout, before the base class
 * runs. onViewCreated then binds that inflated view and attaches the card listeners, so the
 * binding is usable only from that point on.
 */
package com.jaltatia.lib.networktoolsbox.ui.vpn.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.lib.networktoolsbox.common.utils.extend.setOnceClickListener
import com.jaltatia.lib.networktoolsbox.ui.vpn.viewModel.VPNViewModel
import databinding.FragmentVpnPurchaseBinding
import resources.DrawableResources
import res.ToolsLayouts
import resources.ToolsStyles

class VPNPurchaseFragment : TPModalBottomSheet() {
    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: FragmentVpnPurchaseBinding
    /**
     * Scoped to the host activity, so the instance is shared with that activity; requireActivity
     * throws if the fragment is not attached when this is first read.
     */
    val mViewModel: VPNViewModel by lazy {
        ViewModelProvider(requireActivity()).get(VPNViewModel::class.java)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = FragmentVpnPurchaseBinding.bind(view)

        initView()
    }

    fun configureSheet() {
        setScreenType(TPModalBottomSheet.ScreenType.AUTO_HEIGHT_SCREEN)
        setShowHeader(true)
        setOverlayStyleId(ToolsStyles.ThemeOverlay_NetworkTools_BottomSheetDialog)
        setLayoutId(ToolsLayouts.tools_fragment_vpn_purchase)
        setHeaderIcon(DrawableResources.tools_bitmap_icon_about)
        setCloseIcon(DrawableResources.tools_close_black_normal)
        setOnCloseListener {
            dismiss()
        }
    }


    fun initView() {
        mBinding.vpn1Card.setOnceClickListener {
            mViewModel.gotoNordVPN(requireActivity())
        }
        mBinding.vpn2Card.setOnceClickListener {
            mViewModel.gotoSurfSharkVPN(requireActivity())
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        configureSheet()
        super.onCreate(savedInstanceState)
    }
}
