/*
 * Edits the ping test send interval and packet size in a full-screen bottom sheet that shares a
 * PingTestViewModel with its host activity. onViewCreated loads the stored settings into the
 * ViewModel and fills both fields from it. Only then does it attach the buttons and text watchers,
 * so that initial fill happens before any watcher exists. After that, every edit writes the raw
 * text back into the ViewModel and revalidates both fields, enabling Done only while both are
 * valid. Done hides the keyboard, saves, logs the values and closes; Reset writes the defaults
 * into the ViewModel and the fields.
 */
package com.jaltatia.lib.networktoolsbox.ui.pingTest.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import androidx.core.view.isGone
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.jaltatia.design.bottomsheet.TPModalBottomSheet
import com.jaltatia.design.topbar.TPTopBar
import com.jaltatia.lib.networktoolsbox.common.utils.extend.hideKeyboard
import com.jaltatia.lib.networktoolsbox.common.utils.tracker.model.GAPingTestSetting
import com.jaltatia.lib.networktoolsbox.ui.pingTest.viewModel.PingTestViewModel
import databinding.FragmentPingTestSettingBinding
import res.DrawableResources
import res.ToolsColors
import res.ToolsLayouts
import res.ToolsStrings
import res.ToolsStyles
import tracker.Tracker

class PingTestSettingModalFragment : TPModalBottomSheet() {

    companion object {

        fun create(): PingTestSettingModalFragment {
            return PingTestSettingModalFragment()
        }
    }

    private val viewModel: PingTestViewModel by lazy {
        // Taken from the activity, so any other code in the same activity that asks for
        // PingTestViewModel gets this same instance and its edited values.
        ViewModelProvider(requireActivity())[PingTestViewModel::class.java]
    }

    private lateinit var mBinding: FragmentPingTestSettingBinding


    private fun saveSettings() {
        // The analytics event is sent only when the ViewModel reports a successful save.
        if (viewModel.saveCurrentPingTestSetting()) {
            // toInt throws on empty, non-numeric or out-of-range text; the catch then skips only
            // the analytics event, since the save above has already happened.
            try {
                val interval = viewModel.sendInterval.toInt()
                val packetSize = viewModel.packetSize.toInt()
                Tracker.getInstance().trackEvent(
                    "CategoryToolBoxPingTest",
                    "ActionEditParams",
                    Gson().toJson(GAPingTestSetting(interval, packetSize))
                )
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    private fun showFieldWarnings(isSendIntervalValid: Boolean, isPacketSizeValid: Boolean) {
        // Update background resource
        mBinding.dividerSendInterval.setBackgroundResource(
            if (isSendIntervalValid) ToolsColors.tools_common_divider_color else ToolsColors.tools_common_warning_color
        )
        mBinding.dividerPacketSize.setBackgroundResource(
            if (isPacketSizeValid) ToolsColors.tools_common_divider_color else ToolsColors.tools_common_warning_color
        )
        mBinding.tvSendIntervalInvalid.isGone = isSendIntervalValid
        mBinding.tvPacketSizeInvalid.isGone = isPacketSizeValid
    }

    private fun setupInputWatchers() {
        val sendIntervalEt = mBinding.etSendInterval
        val packetSizeEt = mBinding.etPacketSize
        sendIntervalEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The ViewModel keeps the raw text, even an empty string, and its check methods
                // decide validity.
                viewModel.sendInterval = s.toString()
                val isEditSendIntervalValid = viewModel.checkSendIntervalValid()
                // Both fields are checked, so Done stays disabled while the other field is
                // invalid, and each field's warning follows its own validity.
                val isEditPacketSizeValid = viewModel.checkPacketSizeValid()
                val isAllEditsValid = isEditSendIntervalValid && isEditPacketSizeValid
                showFieldWarnings(isEditSendIntervalValid, isEditPacketSizeValid)
                // Done's enabled state is recomputed on every edit of either field, so the latest
                // edit decides it.
                setEndOptionEnabled(isAllEditsValid)
            }

        })
        packetSizeEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Mirrors the send interval watcher, but writes packetSize.
                viewModel.packetSize = s.toString()
                val isEditSendIntervalValid = viewModel.checkSendIntervalValid()
                val isEditPacketSizeValid = viewModel.checkPacketSizeValid()
                val isAllEditsValid = isEditSendIntervalValid && isEditPacketSizeValid
                showFieldWarnings(isEditSendIntervalValid, isEditPacketSizeValid)
                setEndOptionEnabled(isAllEditsValid)
            }

        })
        // Center the text while editing, align it to the end otherwise
        sendIntervalEt.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                sendIntervalEt.gravity = if (hasFocus) {
                    Gravity.CENTER
                } else {
                    Gravity.END
                }
            }
        packetSizeEt.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                packetSizeEt.gravity = if (hasFocus) {
                    Gravity.CENTER
                } else {
                    Gravity.END
                }
            }

    }

    private fun setupButtons() {
        val sendIntervalEt = mBinding.etSendInterval
        val packetSizeEt = mBinding.etPacketSize
        // "Done" -> HideKeyboard -> Save current Settings
        getTopBar()?.setActionListener(object : TPTopBar.ActionListener {
            override fun onEndOptionClick() {
                sendIntervalEt.hideKeyboard()
                // The settings are saved before the sheet closes; the start option closes without
                // calling saveSettings.
                saveSettings()
                dismiss()
            }

            override fun onStartOptionClick() {
                dismiss()
            }

        })
        // "Reset to default"
        mBinding.btnResetDefault.setOnClickListener {
            viewModel.resetToDefaultPingTestSetting()
            // The watchers are attached by now, so these setText calls write the defaults back
            // into the ViewModel and revalidate them, which updates Done and the warnings.
            sendIntervalEt.setText(viewModel.sendInterval)
            packetSizeEt.setText(viewModel.packetSize)
            // Clearing focus sends both fields back to end gravity through their focus listeners.
            sendIntervalEt.clearFocus()
            packetSizeEt.clearFocus()
            sendIntervalEt.hideKeyboard()
        }

        // A tap on the content area outside the fields drops focus and hides the keyboard.
        mBinding.layoutContent.setOnClickListener {
            sendIntervalEt.clearFocus()
            packetSizeEt.clearFocus()
            sendIntervalEt.hideKeyboard()
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding = FragmentPingTestSettingBinding.bind(
            view
        )
        // Loads the stored settings into the ViewModel, because populateFields reads sendInterval
        // and packetSize right after.
        viewModel.getPingTestSettings()
        populateFields()
    }

    /**
     * Configures the base sheet's own top bar, with a back icon as the start option and Done as
     * the end option, before super.onCreate uses these settings.
     */
    private fun setUpSheet() {
        setScreenType(TPModalBottomSheet.ScreenType.FULL_SCREEN)
        setThemeOverlay(ToolsStyles.ThemeOverlay_NetworkTools_BottomSheetDialog)
        setNavigationIcon(DrawableResources.tools_ic_back_black_rtl)
        setEndOptionText(ToolsStrings.tools_ping_test_done)
        setTitleText(ToolsStrings.tools_ping_test_ping_setting)
        setContentLayout(ToolsLayouts.tools_fragment_ping_setting)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setUpSheet()
        super.onCreate(savedInstanceState)
    }

    private fun populateFields() {
        mBinding.etSendInterval.setText(viewModel.sendInterval)
        mBinding.etPacketSize.setText(viewModel.packetSize)
        // The messages come from the ViewModel; their visibility is set later by the watchers.
        mBinding.tvSendIntervalInvalid.text = viewModel.invalidSendInterval
        mBinding.tvPacketSizeInvalid.text = viewModel.invalidPacketSize
        // Listeners are attached only after the initial setText calls, so filling the fields
        // neither triggers validation nor writes back into the ViewModel.
        setupButtons()
        setupInputWatchers()
    }
}
