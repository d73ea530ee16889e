package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.view

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.jaltatia.lib.networktoolsbox.R

/** One channel-test page per band (2.4 GHz, 5 GHz channels 36–64, 5 GHz channels 149–165), titled by band. */
class ChannelHistoryPagerAdapter(fm: FragmentManager, behavior: Int, private val context: Context?) :
    FragmentStatePagerAdapter(fm, behavior) {
    private val titles = intArrayOf(R.string.tools_wifi_interfer_band_24g, R.string.tools_wifi_interfer_band_5g1, R.string.tools_wifi_interfer_band_5g4)

    override fun getCount() = titles.size

    override fun getItem(position: Int): Fragment = WifiInterferChannelTestShareSubFragment.newInstance(position)

    override fun getPageTitle(position: Int): CharSequence? = context?.getString(titles[position])
}
