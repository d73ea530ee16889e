package monitor

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jaltatia.lib.networktoolsbox.ui.monitor.view.DiscoverFragment
import com.jaltatia.lib.networktoolsbox.ui.monitor.view.MonitorHomeFragment
import com.jaltatia.lib.networktoolsbox.ui.monitor.view.MonitorSettingFragment

/** The landing screen's three pages, in tab order: home, discover, settings. */
class MonitorPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> MonitorHomeFragment()
        1 -> DiscoverFragment()
        else -> MonitorSettingFragment()
    }
}
