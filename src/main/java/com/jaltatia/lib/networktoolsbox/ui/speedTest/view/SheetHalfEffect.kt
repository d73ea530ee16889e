package com.jaltatia.lib.networktoolsbox.ui.speedTest.view

import com.jaltatia.design.bottomsheet.TPModalBottomSheet

/** TPModalBottomSheet always opens fully expanded (it skips the half-open state), so the half effect stays off. */
internal var TPModalBottomSheet.isHalfEffectEnable: Boolean
    get() = false
    set(@Suppress("UNUSED_PARAMETER") value) {}
