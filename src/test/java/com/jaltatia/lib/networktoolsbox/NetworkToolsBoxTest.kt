package com.jaltatia.lib.networktoolsbox

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import client.CloudClient
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.common.repository.WifiRepository
import com.jaltatia.lib.networktoolsbox.ui.guiding.view.GuideActivity
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.jaltatia.lib.networktoolsbox.common.repository.GuidingRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.toolscloud.ToolsCloudStandIn
import testsupport.freshRecordStorage

@RunWith(RobolectricTestRunner::class)
class NetworkToolsBoxTest {
    private val cloud = ToolsCloudStandIn().start()

    @After
    fun tearDown() {
        stopKoin()
        cloud.stop()
    }

    /** The host's part: init with its account context, then launch from its activity. */
    @Test
    fun firstLaunchOpensTheGuide() {
        val account = AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient(cloud.baseUrl()))
        freshRecordStorage()
        NetworkToolsBox.getInstance().init(ApplicationProvider.getApplicationContext<Application>(), account, false, "example.org")
        assertSame(account, getKoin().get<AccountContext>())
        assertEquals("example.org", getKoin().get<WifiRepository>().pingUrl)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NetworkToolsBox.getInstance().launch(host)
        val started = shadowOf(host).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, started.component?.className)

        val guide = Robolectric.buildActivity(GuideActivity::class.java, started).setup().get()
        val list = guide.findViewById<RecyclerView>(R.id.recycler_view)!!
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1200)
        val root: View = guide.window.decorView
        val texts = mutableListOf<String>()
        fun collect(v: View) {
            if (v is TextView && v.visibility == View.VISIBLE) texts += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)!!)
        }
        collect(root)
        println("First screen: $texts")
        assertEquals(true, texts.contains(guide.getString(R.string.tools_accept_privacy)))
        laterLaunchGoesToTheLanding()
    }

    /** Once the guide is finished, launch goes to the landing route instead. */
    private fun laterLaunchGoesToTheLanding() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        runBlocking { GuidingRepository().setGuidingFinish(app) }
        val paths = mutableListOf<String>()
        NetworkToolsBox.getInstance().launch(Robolectric.buildActivity(Activity::class.java).setup().get(), callback = object : NavigationCallback {
            override fun onFound(postcard: Postcard) { paths += postcard.path }
            override fun onLost(postcard: Postcard) { paths += postcard.path }
            override fun onArrival(postcard: Postcard) {}
            override fun onInterrupt(postcard: Postcard) {}
        })
        assertEquals(listOf("/landing/Main"), paths)
    }
}
