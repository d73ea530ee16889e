/*
 * Shows the detail dialog for a detected camera and lets the user jump to network tools aimed at
 * that camera's address. onCreateView inflates a data-binding layout and binds it to a view model
 * shared with the hosting activity. It also registers this fragment as the layout's click handler.
 * Once the view exists, onViewCreated asks the view model to load the detail data. onClick sends
 * taps by view id: two of the options open the ping test or port checker routes through ARouter,
 * each carrying the view model's clientIp and a "from" tag.
 */
package com.jaltatia.lib.networktoolsbox.ui.camera_detection.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.ui.camera_detection.viewModel.CameraDetectionViewModel

import databinding.ToolsFragmentCameraDetailDlgBinding

import dialog.BaseDialogFragment

import org.koin.android.viewmodel.ext.android.getSharedViewModel

import res.R

class CameraDetailDialogFragment : BaseDialogFragment(),View.OnClickListener{

    private lateinit var viewModel: CameraDetectionViewModel
    private lateinit var binding: ToolsFragmentCameraDetailDlgBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // 将布局文件转换为视图
        binding = DataBindingUtil.inflate(inflater,R.layout.tools_fragment_camera_detail_dlg,container,false)
        // getSharedViewModel takes the instance scoped to the hosting activity, so this dialog
        // reads the same state as the screen that opened it.
        viewModel= getSharedViewModel()
        binding.setViewModel(viewModel)
        binding.setClickListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This call depends on viewModel having been assigned in onCreateView; it would fail if
        // the order were reversed.
        viewModel.initDetailInfo()
    }

    private fun openPingTest() {
            // The ping screen takes the client IP under the key "targetHost", while the port
            // checker below takes it under "ip".
            ARouter.getInstance().build("/pingTest/Situation", "TpTools")
                .withString(
                    "targetHost",
                    viewModel.clientIp.get()
                )
                .withString("from", "camera detect")
                .navigation()
    }
    private fun openPortChecker() {
        ARouter.getInstance().build("/portChecker/Main", "TpTools")
            .withString(
                "ip",
                viewModel.clientIp.get()
            )
            .withString("from", "camera detect")
            .navigation()
    }

    override fun onClick(v: View?) {
        // A null view or an id not listed here does nothing.
        when(v?.id){
            R.id.tv_option->{b2()}
            R.id.clickview_ping->{ openPingTest() }
            R.id.clickview_open_port_checker->{ openPortChecker() }
        }
    }

}
