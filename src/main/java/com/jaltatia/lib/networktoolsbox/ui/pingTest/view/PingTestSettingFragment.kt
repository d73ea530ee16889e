/*
 * Editor for ping-test send interval and packet size, shown inside a parent that implements
 * ToolsBackCallBack. The two fields share one PingTestViewModel, which is shared through Koin, so
 * saved values reach the other ping-test screens. Every text change re-checks both fields and
 * enables the save option only when both pass. Saving asks the view model to persist, then closes
 * the screen and logs the new values. Reset and taps on the background first drop focus and hide
 * the keyboard.
 */
package com.jaltatia.lib.networktoolsbox.ui.pingTest.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import base.BaseToolsFragment
import base.ToolsBackCallBack
import com.google.gson.Gson
import com.jaltatia.lib.networktoolsbox.common.utils.extend.hideSoftInput
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GAPingTestSetting
import com.jaltatia.lib.networktoolsbox.ui.pingTest.viewModel.PingTestViewModel
import databinding.ToolsFragmentPingSettingBinding
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import res.Id
import res.Layout
import tracker.Tracker

class PingTestSettingFragment :
    BaseToolsFragment<ToolsFragmentPingSettingBinding, PingTestViewModel>() {

    lateinit var backCallBack: ToolsBackCallBack

    override fun getLayoutId(): Int {
        return Layout.tools_fragment_ping_setting
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        backCallBack = parentFragment as ToolsBackCallBack
    }

    override fun initView() {
        binding.run {
            etSendInterval.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Both watchers run the same combined check, so editing either field
                    // re-evaluates both; for example, a valid interval with an invalid size keeps
                    // save disabled.
                    titleBar.setOptionClickable(viewModel.checkSendIntervalValid() && viewModel.checkPacketSizeValid())
                }
            })
            etPacketSize.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    titleBar.setOptionClickable(viewModel.checkSendIntervalValid() && viewModel.checkPacketSizeValid())
                }
            })

            etSendInterval.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    // Values sit right-aligned while idle and centred while being edited; the
                    // packet-size field below follows the same rule.
                    etSendInterval.gravity = Gravity.END
                } else {
                    etSendInterval.gravity = Gravity.CENTER
                }
            }
            etPacketSize.setOnFocusChangeListener { v, hasFocus ->
                if (!hasFocus) {
                    etPacketSize.gravity = Gravity.END
                } else {
                    etPacketSize.gravity = Gravity.CENTER
                }
            }

        }
    }

    override fun initData() {
        viewModel.getPingTestSettings()
    }

    override fun setOnClick(view: View) {
        when (view.id) {
            Id.tv_option -> {
                // saveSettings leaves the screen itself, and only on success.
                saveSettings()
            }
            Id.iv_icon -> {
                hideSoftInput(binding.etSendInterval)
                backCallBack.onBack()
            }
            Id.tv_reset_default -> {
                // Clearing focus runs the focus listeners, which right-align both fields before
                // the defaults are loaded.
                binding.etSendInterval.clearFocus()
                binding.etPacketSize.clearFocus()
                hideSoftInput(binding.etSendInterval)
                viewModel.resetToDefaultPingTestSetting()
            }
            Id.root_view -> {
                binding.etSendInterval.clearFocus()
                binding.etPacketSize.clearFocus()
                hideSoftInput(binding.etSendInterval)
            }
        }
    }

    override fun nameViewModel(): PingTestViewModel {
        // The shared instance lets the settings loaded and saved here be the same ones the test
        // screen reads.
        return getSharedViewModel()
    }

    fun saveSettings() {
        // The view model both checks and stores the values; the boolean it returns decides whether
        // anything below runs.
        if (viewModel.saveCurrentPingTestSetting()) {
            hideSoftInput(binding.etSendInterval)
            // Tracking still runs after the back call, reading the values from the shared view
            // model, which has just been saved.
            backCallBack.onBack()
            val currentInterval: Int? = viewModel.sendInterval.get()?.toInt()
            val currentPacketSize: Int? = viewModel.packetSize.get()?.toInt()
            // The event is sent only when both values are present, as a JSON string built from
            // GAPingTestSetting.
            if (currentInterval != null && currentPacketSize != null) {
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxPingTest",
                    "ActionEditParams",
                    Gson().toJson(GAPingTestSetting(currentInterval, currentPacketSize))
                )
            }
        }
    }
}
