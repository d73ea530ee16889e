/*
 * Lets the user edit and save the parameters of a Wi-Fi interference test. All values live in a
 * view model shared with the host activity. The fragment loads the saved settings into five text
 * inputs and two switches. Text watchers and switch listeners copy every edit back into the view
 * model and keep a validity flag for each input. The top bar's end action checks those flags,
 * saves through the view model and goes back. The listeners are attached before the saved values
 * are loaded.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jaltatia.lib.networktoolsbox.common.base.BaseBindingFragment
import com.jaltatia.design.topbar.TPTopBar
import com.jaltatia.lib.networktoolsbox.common.utils.extend.hideKeyboard
import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.viewModel.WifiInterferViewModel
import databinding.WifiInterferTestParamBinding
import kotlinx.coroutines.launch
import res.ToolsColors

class WifiInterferTestParamSettingShareFragment: BaseBindingFragment<WifiInterferTestParamBinding>() {

    companion object

    /**
     * Scoped to the activity rather than the fragment, so it is shared with other screens of the
     * same activity. Because it is lazy, requireActivity runs on first use, which must come after
     * the fragment is attached.
     */
    private val mViewBinding get() = binding

    private val vm: WifiInterferViewModel by lazy {
        ViewModelProvider(requireActivity()).get(WifiInterferViewModel::class.java)
    }

    /**
     * initView runs first, so the watchers and switch listeners are already attached when initData
     * assigns the loaded values.
     */
    override fun onViewReady(savedInstanceState: Bundle?) {
        initView()
        initData()
    }

    override fun createViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = WifiInterferTestParamBinding.inflate(inflater, container, false)

    private fun initView() {

        // The colour is resolved from resources with a null theme.
        lifecycleScope.launchWhenStarted {
            vm.statusBarColor.setValue(
                ResourcesCompat.getColor(
                    resources, ToolsColors.tools_common_background, null
                )
            )
        }

        addTextWatchers()

        setupCheckedListeners()

        setupClickListeners()
    }

    // Loads the saved parameters and shows them in the inputs and switches.
    private fun initData() {
        // This must come before the two reads below; otherwise the inputs and switches would show
        // whatever the view model held before loading.
        vm.getApInterferSettingParam()
        initEditTextValue()
        initSwitchState()
    }

    private fun initEditTextValue() {
        mViewBinding.etSignalTimes.setText(vm.signalTimes)
        mViewBinding.etCoSignalMin.setText(vm.coSignalMin)
        mViewBinding.etCoChannelNum.setText(vm.coChannelNum)
        mViewBinding.etAdjSignalMin.setText(vm.adjSignalMin)
        mViewBinding.etAdjChannelNum.setText(vm.adjChannelNum)
    }

    private fun initSwitchState() {
        // The switch listeners are already attached, so assigning the loaded state writes the same
        // value back into the view model.
        mViewBinding.switchCoChannelInterfer.isChecked = vm.coChannelInterfer
        mViewBinding.switchAdjChannelInterfer.isChecked = vm.adjChannelInterfer
    }

    private fun setupClickListeners() {
        mViewBinding.topBar.setActionListener(object : TPTopBar.ActionListener {
            override fun onStartOptionClick() {
                // The keyboard is hidden through the signal-times input whichever field has focus.
                mViewBinding.etSignalTimes.hideKeyboard()
                activity?.onBackPressed()
            }

            override fun onEndOptionClick() {
                // Focus is cleared on every input before the validity flags are read.
                clearFocus()
                lifecycleScope.launch {
                    // The signal-times input must always be valid. The co-channel and
                    // adjacent-channel inputs only count when their switch is on. For example,
                    // with co-channel off and an invalid co-channel number, saving still goes
                    // ahead. With adjacent-channel on and adjSignalValid false, the block returns
                    // early, nothing is saved and the screen stays open.
                    if (!vm.signalValid) return@launch
                    if (vm.coChannelInterfer && (!vm.coSignalValid || !vm.coChannelValid)) return@launch
                    if (vm.adjChannelInterfer && (!vm.adjSignalValid || !vm.adjChannelValid)) return@launch
                    mViewBinding.etSignalTimes.hideKeyboard()
                    vm.saveApInterferSettingParam()
                    activity?.onBackPressed()
                }
            }

        }
        )

        // Tapping empty content dismisses the keyboard and drops focus from all inputs.
        mViewBinding.layoutContent.setOnClickListener {
            mViewBinding.etSignalTimes.hideKeyboard()
            clearFocus()
        }
    }

    private fun clearFocus() {
        mViewBinding.etSignalTimes.clearFocus()
        mViewBinding.etCoSignalMin.clearFocus()
        mViewBinding.etCoChannelNum.clearFocus()
        mViewBinding.etAdjSignalMin.clearFocus()
        mViewBinding.etAdjChannelNum.clearFocus()
    }

    private fun setupCheckedListeners() {

        // A toggle only changes the view model; nothing is stored until the end action calls
        // saveApInterferSettingParam.
        mViewBinding.switchCoChannelInterfer.setOnCheckedChangeListener { _, checked ->
            vm.coChannelInterfer = checked
        }

        mViewBinding.switchAdjChannelInterfer.setOnCheckedChangeListener { _, checked ->
            vm.adjChannelInterfer = checked
        }
    }

    // Each checker returns an error message, or null when the input is valid.
    private fun addTextWatchers() {
        // All five watchers follow the same steps: store the current text in the view model, run
        // that field's checker, show the returned message as the field error, and record whether
        // the input is valid. The end action later reads only these recorded flags.
        val etSignalTimes = mViewBinding.etSignalTimes
        etSignalTimes.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // The text is read from the field itself rather than from the Editable argument.
                vm.signalTimes = etSignalTimes.text.toString()
                val errorText = vm.signalTimesChecker.check(etSignalTimes.text.toString())
                etSignalTimes.error = errorText
                // A null message clears the error display and marks the input valid, in one step.
                vm.signalValid = errorText == null
            }
        })

        val etCoSignalMin = mViewBinding.etCoSignalMin
        etCoSignalMin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Co-channel signal validity only blocks saving while the co-channel switch is on.
                vm.coSignalMin = etCoSignalMin.text.toString()
                val errorText = vm.coSignalChecker.check(etCoSignalMin.text.toString())
                etCoSignalMin.error = errorText
                vm.coSignalValid = errorText == null
            }
        })

        val etCoChannelNum = mViewBinding.etCoChannelNum
        etCoChannelNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // This flag is checked together with coSignalValid, under the same switch.
                vm.coChannelNum = etCoChannelNum.text.toString()
                val errorText = vm.coChannelChecker.check(etCoChannelNum.text.toString())
                etCoChannelNum.error = errorText
                vm.coChannelValid = errorText == null
            }
        })

        val etAdjSignalMin = mViewBinding.etAdjSignalMin
        etAdjSignalMin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Adjacent-channel signal validity only blocks saving while the adjacent-channel
                // switch is on.
                vm.adjSignalMin = etAdjSignalMin.text.toString()
                val errorText = vm.adjSignalChecker.check(etAdjSignalMin.text.toString())
                etAdjSignalMin.error = errorText
                vm.adjSignalValid = errorText == null
            }
        })

        val etAdjChannelNum = mViewBinding.etAdjChannelNum
        etAdjChannelNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // This flag is checked together with adjSignalValid, under the same switch.
                vm.adjChannelNum = etAdjChannelNum.text.toString()
                val errorText = vm.adjChannelChecker.check(etAdjChannelNum.text.toString())
                etAdjChannelNum.error = errorText
                vm.adjChannelValid = errorText == null
            }
        })
    }


}
