/*
 * Bottom dialog that hosts the speed-test child screens in container_ly. It implements
 * SpeedTestFragmentCallBack, so children can ask it to swap screens. The history fragment is added
 * as the base screen on first creation, and later switches replace the container and push onto the
 * back stack.
 */
package com.jaltatia.lib.networktoolsbox.ui.speedTest.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import callback.SpeedTestFragmentCallBack
import com.jaltatia.lib.networktoolsbox.ui.speedTest.SpeedTestFragmentType
import com.jaltatia.lib.networktoolsbox.ui.speedTest.viewModel.SpeedTestViewModel
import databinding.BottomDialogBaseBinding
import dialog.BaseDialogFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import resources.R

internal class SpeedTestHistoryDialogFragment : BaseDialogFragment() ,
    SpeedTestFragmentCallBack {
    /**
     * Lazy, so the same instance is reused for every switch during this dialog's lifetime.
     */
    private val historyFragment: SpeedTestHistoryFragment by lazy {
        SpeedTestHistoryFragment()
    }

    private val editFragment: SpeedTestEditNameFragment by lazy {
        SpeedTestEditNameFragment()
    }

    private val viewModel: SpeedTestViewModel by sharedViewModel()

    /**
     * EDIT puts historyFragment in the container, HISTORY calls b2, and any other type is ignored.
     */
    override fun switchFragment(type: SpeedTestFragmentType) {
        when(type){
            SpeedTestFragmentType.EDIT ->{
                replaceFragment(historyFragment)
            } SpeedTestFragmentType.HISTORY ->{
            b2()
          } else ->{}
        }

    }

    private lateinit var binding: BottomDialogBaseBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.tools_bottom_dialog_base,
            container,
            false
        )
        // Skipped on recreation, since the child FragmentManager restores its own fragments and
        // adding again would stack a second history fragment.
        if (savedInstanceState == null) addHistoryFragment()
        initData()
        return binding.root
    }

    private fun initData() {

    }

    private fun replaceFragment(fragment: Fragment){
        // The back stack entry lets Back pop to the previous child screen.
        childFragmentManager.beginTransaction().replace(R.id.container_ly, fragment).addToBackStack(null).commit()
    }

    private fun addHistoryFragment(){
        addFragment(historyFragment)
    }
    private fun addFragment(fragment: Fragment){
        // Added without a back stack entry, so this first screen is not popped by Back.
        childFragmentManager.beginTransaction().add(R.id.container_ly, fragment).commit()
    }
}
