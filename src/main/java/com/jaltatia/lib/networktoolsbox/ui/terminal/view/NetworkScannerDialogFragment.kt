/*
 * Presents a bottom dialog with details of one scanned device. Callers must pass the device
 * through setDeviceData before the view is created, because onViewCreated reads it once to fill
 * observable fields on the activity-shared TerminalSearchViewModel. The layout binds to those
 * fields and uses this fragment as its click listener. Those clicks close the dialog, or open the
 * ping or port-checker screens through ARouter with the device IP and a "device scan" origin.
 */
package com.jaltatia.lib.networktoolsbox.ui.terminal.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import base.BaseDialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.base.entity.wireless.wirelessdata.DeviceData
import com.jaltatia.lib.networktoolsbox.common.base.ClientTypeIconUtils
import com.jaltatia.lib.networktoolsbox.ui.terminal.viewModel.TerminalSearchViewModel
import databinding.ToolsLayoutNetworkScannerDeviceDetailBinding
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import tools.R
import utils.DeviceTypeTool

class NetworkScannerDialogFragment : BaseDialogFragment(), View.OnClickListener {
    private var viewModel: TerminalSearchViewModel? = null
    private var deviceData: DeviceData? = null
    private var binding: ToolsLayoutNetworkScannerDeviceDetailBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.tools_layout_network_scanner_device_detail,
            container, /*attachToRoot*/false
        )

        // The shared instance must be assigned before it is handed to the binding, so the layout
        // observes the same fields that bindDeviceDetail writes.
        viewModel = getSharedViewModel<TerminalSearchViewModel>()
        binding?.viewModel = viewModel
        binding?.listener = this
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindDeviceDetail()
    }

    private fun bindDeviceDetail() {
        // With no device set, nothing is written and the fields keep whatever values they already
        // held.
        deviceData?.let {
            val unknown = context?.getString(R.string.tools_unknown)
            // The forced context throws if this runs while the fragment is detached.
            val type = DeviceTypeTool.getDeviceTypeName(it.deviceType, context!!)
            val name = getString(R.string.tools_network_scanner_name_generic)
            viewModel?.apply {
                deviceDetailTypeIv?.set(
                    resources.getDrawable(
                        ClientTypeIconUtils.instance
                            .getIconRes(it.deviceType)
                    )
                )
                // A null or empty name falls back to the generic label, so "" shows the
                // tools_network_scanner_name_generic text.
                deviceDetailName?.set(it.name?.ifEmpty { name } ?: name)
                deviceDetailNameShow?.set(it.name?.ifEmpty { name } ?: name)
                // The hyphen replacement applies to both the MAC and its fallback, for example
                // "aa:bb:cc:dd:ee:ff" becomes "aa-bb-cc-dd-ee-ff" with its case unchanged.
                deviceDetailMac?.set((it.mac?.ifEmpty { unknown } ?: unknown)?.replace(":", "-"))

                deviceDetailIp?.set(it.ip?.ifEmpty { unknown } ?: unknown)

                deviceDetailBrand?.set(it.vendor?.ifEmpty { unknown } ?: unknown)
                deviceDetailType?.set(type)

                // A missing MAC or one starting with "FF" is treated as invalid
                val upperMac = it.mac?.toUpperCase()
                // Upper-casing lets a lowercase "ff:..." match as well, while "00:1a:..." gives
                // false.
                invalidMac?.set(upperMac.isNullOrEmpty() || upperMac.startsWith("FF"))
            }
        }

    }

    /**
     * Setting the device after the view exists does not rebind, because bindDeviceDetail runs only
     * in onViewCreated.
     */
    fun setDeviceData(deviceData: DeviceData?) {
        this.deviceData = deviceData
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_option -> {
                dismiss()
            }
            // The IP is passed as-is and may be null when no device was set.
            R.id.clickview_ping -> ARouter.getInstance()
                .build("/pingTest/Situation", "TpTools")
                .withString("targetHost", deviceData?.ip)
                .withString("from", "device scan")
                .navigation()
            R.id.clickview_open_port_checker -> {
                ARouter.getInstance().build(
                    "/portChecker/Main",
                    "TpTools"
                ).withString("ip", deviceData?.ip)
                    .withString("from", "device scan")
                    .navigation()
            }
            else -> {

            }
        }
    }

    override fun isBottomDialog(): Boolean {
        return true
    }

}
