/*
 * Shows a bottom sheet that hosts the channel filter list as a child fragment. onCreateView
 * inflates the base bottom-dialog layout and binds it to the activity-scoped WifiInterferViewModel
 * and to this click listener. It then adds the list fragment into container_ly before returning
 * the root view. Because both fragments take the view model from the activity's store, the sheet
 * and the list see the same data.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.Fragment

import com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.viewModel.WifiInterferViewModel

import databinding.BottomDialogBaseBinding

import res.Id
import res.Layout


import com.google.android.material.bottomsheet.BottomSheetDialogFragment as BaseDialogFragment
import android.view.View.OnClickListener as ClickListener

class FilterChannelDialogFragment : BaseDialogFragment(), ClickListener {

    lateinit var binding: BottomDialogBaseBinding

    val filterListFragment by lazy {
        FilterChannelListShareFragment()
    }

    fun addFragment(fragment: Fragment, tag: String) {
        childFragmentManager.beginTransaction()
            .add(Id.container_ly, fragment, tag)
            .commit()
    }

    override fun onClick(v: View) {
        when (v.id) {
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            DataBindingUtil.inflate(inflater, Layout.tools_bottom_dialog_base, container, false)
        // The view model comes from the activity, not from this fragment, so the selection state
        // outlives the sheet being dismissed.
        binding.viewModel = ViewModelProvider(requireActivity())[WifiInterferViewModel::class.java]
        binding.click = this
        addFilterListFragment()
        initView()
        return binding.root
    }

    fun addFilterListFragment() {
        // The lazy instance is reused across onCreateView calls, so this check stops the same
        // fragment from being added a second time.
        if (!filterListFragment.isAdded) {
            addFragment(filterListFragment, filterListFragment.javaClass.name)
        }
    }

    fun initView() {
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    override fun dismiss() {
        super.dismiss()
    }

}
