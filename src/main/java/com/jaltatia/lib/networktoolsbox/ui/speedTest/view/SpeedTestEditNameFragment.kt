/*
 * Edits the remark of the selected speed-test history item inside a parent fragment. It borrows
 * the history model from the SpeedTestViewModel it shares with its host. It limits the length of
 * typed names and turns the done button on only while ssidRemark is non-empty. On done, it saves
 * the remark through updateRemark, then asks the parent to switch to the EDIT type. The parent
 * fragment must implement SpeedTestFragmentCallBack, because onAttach casts it.
 */
package com.jaltatia.lib.networktoolsbox.ui.speedTest.view

import android.content.Context
import android.text.InputFilter
import android.view.View
import androidx.databinding.Observable
import callback.SpeedTestFragmentCallBack
import com.jaltatia.lib.networktoolsbox.common.base.BaseChildFragment
import com.jaltatia.lib.networktoolsbox.common.utils.extend.hideKeyboard
import com.jaltatia.lib.networktoolsbox.ui.speedTest.SpeedTestFragmentType
import com.jaltatia.lib.networktoolsbox.ui.speedTest.viewModel.SpeedTestHistoryViewModel
import com.jaltatia.lib.networktoolsbox.ui.speedTest.viewModel.SpeedTestViewModel
import databinding.ToolsFragmentEditNameBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resources.R
import utils.TextUtils

internal class SpeedTestEditNameFragment : BaseChildFragment<ToolsFragmentEditNameBinding, SpeedTestHistoryViewModel>() {

    /**
     * Koin's sharedViewModel gives the host-scoped SpeedTestViewModel, so ssidRemark and
     * selectedItem here are the same objects other screens using that view model see.
     */
    override fun createViewModel(): SpeedTestHistoryViewModel {
        val viewModel: SpeedTestViewModel by sharedViewModel()
        return viewModel.historyModel
    }

    override fun getLayoutId(): Int = R.layout.tools_fragment_edit_name

    override fun initView() {
        // Reject further input once the normalized name reaches 32 characters
        binding.etName.filters = arrayOf(
            InputFilter { source, start, end, dest, dStart, dEnd ->
                val name = dest.toString().replaceRange(dStart, dEnd, source.subSequence(start, end))
                // The text that would result from this edit is checked, so any input that would
                // push the normalized name past 32 is refused.
                return@InputFilter if (TextUtils.normalize(name).length > 32) {
                    ""
                } else {
                    // Returning null keeps the edit as typed, while returning an empty string
                    // drops the inserted text. For example, with dest "abc" and "d" inserted at
                    // 3..3, the candidate is "abcd".
                    null
                }
            }
        )

        // The done button follows ssidRemark, not the EditText, and is re-evaluated on every
        // change notification from that field.
        viewModel.ssidRemark.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val name = viewModel.ssidRemark.get()
                binding.tvDone.isEnabled = (isNameNotEmpty(name))
            }
        })
    }

    override fun initData() {

    }

    /**
     * A whitespace-only name still counts as not empty here.
     */
    private fun isNameNotEmpty(name: String?): Boolean {
        return !(name == null || name.isEmpty())
    }

    override fun onViewClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                hideKeyboard(binding.etName)
                // Leaving through back keeps whatever is in ssidRemark and just returns the parent
                // to the EDIT screen.
                fragmentCallBack.switchFragment(SpeedTestFragmentType.EDIT)
            }

            R.id.tv_done ->{
                hideKeyboard(binding.etName)
                // With an empty remark nothing happens, not even navigation. Otherwise the item's
                // remark changes in memory only when updateRemark returns true, yet navigation
                // still happens if no item is selected or the update fails.
                if (isNameNotEmpty(viewModel.ssidRemark.get())) {
                    viewModel.selectedItem.get()?.apply{
                        viewModel.ssidRemark.get()?.let {name ->
                            hideKeyboard(binding.etName)
                            if (viewModel.updateRemark(this.ssid, name)) {
                                this.remark = name
                            }
                        }
                    }
                    fragmentCallBack.switchFragment(SpeedTestFragmentType.EDIT)
                }
            }

            else -> {}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching fails if there is no parent fragment or the parent does not implement
        // SpeedTestFragmentCallBack.
        fragmentCallBack = parentFragment as SpeedTestFragmentCallBack
    }

    /**
     * Assigned in onAttach, before any view click can call it.
     */
    private lateinit var fragmentCallBack: SpeedTestFragmentCallBack
}
