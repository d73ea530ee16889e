package com.jaltatia.networktoolsbox

import android.app.Application
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import databinding.ToolsGuideBottomSheetBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataBinderMapperImplTest {
    /** DataBindingUtil reaches the tools library's bindings through the app's mapper, which collects the others. */
    @Test
    fun appMapperReachesLibraryBindings() {
        val inflater = LayoutInflater.from(ApplicationProvider.getApplicationContext<Application>())
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.tools_guide_bottom_sheet, null, false)
        assertTrue(binding is ToolsGuideBottomSheetBinding)
    }
}
