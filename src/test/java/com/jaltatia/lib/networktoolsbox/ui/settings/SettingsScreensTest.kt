package com.jaltatia.lib.networktoolsbox.ui.settings

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import app.filelog.FileLogger
import client.CloudClient
import com.alibaba.android.arouter.launcher.ARouter
import com.jaltatia.lib.networktoolsbox.NetworkToolsBox
import com.jaltatia.lib.networktoolsbox.R
import com.jaltatia.lib.networktoolsbox.common.di.AccountContext
import com.jaltatia.lib.networktoolsbox.common.repository.StorageRepository
import com.jaltatia.lib.networktoolsbox.ui.settings.view.CommonWebActivity
import com.jaltatia.lib.networktoolsbox.ui.settings.view.FeedbackActivity
import logging.Logger
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import store.SPStore
import stubs.vendorweb.VendorWebStandIn
import testsupport.ImageFileDecoderShadow
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import javax.imageio.ImageIO
import testsupport.freshRecordStorage

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val site = VendorWebStandIn().start()

    @Before
    fun setUp() {
        freshRecordStorage()
        NetworkToolsBox.getInstance().init(app, AccountContext(AccountContext.AccountInfo("acc-1"), CloudClient("http://127.0.0.1:9/")), false)
        app.getSharedPreferences("ntc_tools_sp", Context.MODE_PRIVATE).edit().putString("web_base_url", site.baseUrl()).commit()
        // ARouter inits once a process and keeps the first test's Application for navigation without a context
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext").apply { isAccessible = true }.set(null, app)
    }

    @After
    fun tearDown() {
        stopKoin()
        site.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(20)
        }
    }

    /** The screen that [path] opens (its intent checked), started from the application as ARouter does. */
    private fun open(path: String, extras: Bundle = Bundle()): Activity {
        ARouter.getInstance().build(path).with(extras).navigation()
        return started(path)
    }

    private fun started(what: String): Activity {
        val intent = shadowOf(app).nextStartedActivity ?: throw AssertionError("nothing opened for $what")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.children.toList()
    }

    /** The texts a row shows (views left gone or invisible show nothing). */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> view.children.flatMap { texts(it) }.toList()
        else -> emptyList()
    }

    /**
     * Robolectric's WebView fetches nothing and runs no script: this does the WebView's part for a
     * load, a GET of the page or the form POST of the feedback's post(path, params) script, and
     * gives the page's title.
     */
    private fun browse(url: String): String {
        val post = Regex("""^javascript:post\('([^']*)', (\{.*\})\);$""").find(url)
        val body = if (post == null) request(url, null) else {
            val params = JSONObject(post.groupValues[2])
            request(post.groupValues[1], params.keys().asSequence().associateWith { params.getString(it) })
        }
        return Regex("<title>(.*?)</title>").find(body)!!.groupValues[1]
    }

    private fun request(url: String, form: Map<String, String>?): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        if (form != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { out ->
                out.write(form.entries.joinToString("&") { URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8") }.toByteArray())
            }
        }
        return (if (connection.responseCode < 400) connection.inputStream else connection.errorStream).use { it.readBytes().decodeToString() }
    }

    /** About: the version and the three links show; terms open the web screen, licences list and one opens. */
    @Test
    fun aboutShowsVersionAndLinksAndOpensALicence() {
        val about = open("/about/Main")
        val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        assertEquals(about.getString(R.string.tools_about_app_version, version), about.findViewById<TextView>(R.id.version_text)!!.text.toString())
        val links = rows(about.findViewById<RecyclerView>(R.id.about_list)!!)
        assertEquals(listOf(R.string.tools_terms_of_use, R.string.tools_privacy_policy, R.string.tools_settings_about_licenses).map { about.getString(it) },
            links.map { texts(it).single() })

        links[0].performClick()
        idle()
        val terms = shadowOf(app).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, terms.component?.className)
        assertEquals("https://legal.example/app/terms-of-use", terms.getStringExtra("url"))
        assertEquals(about.getString(R.string.tools_terms_of_use), terms.getStringExtra("toolbar_title"))

        links[2].performClick()
        idle()
        val licences = started("licences")
        val names = rows(licences.findViewById<RecyclerView>(R.id.recycler_view)!!)
        assertEquals(listOf("Gson", "Logger", "lottie-android", "OkHttp", "RippleEffect", "RxJava", "RxAndroid"), names.map { texts(it).single() })
        names[0].performClick()
        idle()
        val gson = started("Gson")
        assertEquals("Gson", gson.findViewById<Toolbar>(R.id.toolbar)!!.title)
        assertEquals(gson.getString(R.string.about_license_gson), gson.findViewById<TextView>(R.id.content_text)!!.text.toString())
    }

    @Test
    fun webScreenLoadsThePageAndRetriesAfterAnError() {
        site.page("/app/terms-of-use", "Terms of Use")
        val web = open("/about/CommonWeb", Bundle().apply {
            putString("toolbar_title", "Terms")
            putString("url", "https://legal.example/app/terms-of-use")
        }) as CommonWebActivity
        val binding = web.getViewBinding()
        val webView = shadowOf(binding.webView)
        assertEquals(site.baseUrl() + "/app/terms-of-use", webView.lastLoadedUrl)
        assertEquals("Terms", binding.toolbar.title)
        webView.webChromeClient.onReceivedTitle(binding.webView, browse(webView.lastLoadedUrl))
        webView.webChromeClient.onProgressChanged(binding.webView, 100)
        assertEquals("Terms of Use", binding.toolbar.title)
        assertEquals(View.GONE, binding.progressBar.visibility)

        webView.webViewClient.onReceivedError(binding.webView, -6, "refused", webView.lastLoadedUrl)
        assertEquals(View.VISIBLE, binding.errorView.visibility)
        assertEquals(View.GONE, binding.webView.visibility)
        binding.errorView.performClick()
        assertEquals(View.VISIBLE, binding.webView.visibility)
        assertEquals(View.GONE, binding.errorView.visibility)
        assertEquals(site.baseUrl() + "/app/terms-of-use", webView.lastLoadedUrl)
    }

    /** The page's file upload: the album choice hands the picked image to the page; dismissing the choice hands it nothing. */
    @Test
    fun webScreenUploadsAnAlbumImage() {
        val web = open("/about/CommonWeb", Bundle().apply { putString("url", "https://legal.example/app/upload") }) as CommonWebActivity
        val webView = web.getViewBinding().webView
        val answers = mutableListOf<List<Uri>?>()
        val callback = ValueCallback<Array<Uri>?> { answers += it?.toList() }

        shadowOf(webView).webChromeClient.onShowFileChooser(webView, callback, null)
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).cancel()
        idle()
        assertEquals(listOf<List<Uri>?>(null), answers)

        shadowOf(webView).webChromeClient.onShowFileChooser(webView, callback, null)
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.dlg_chose_album)!!.performClick()
        idle()
        val pick = shadowOf(web).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val image = Uri.parse("content://media/external/images/media/7")
        shadowOf(web).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(image))
        idle()
        assertEquals(listOf(null, listOf(image)), answers)
        assertTrue(web.isFileSelected())
    }

    /** The camera choice: with the permission held, the photo the camera app writes is handed to the page as a media uri. */
    @Test
    @Config(shadows = [ImageFileDecoderShadow::class])
    fun webScreenUploadsACameraPhoto() {
        // FileProvider keeps its roots once a process: an earlier test's lie in that test's data folder
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<Any, Any>())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val web = open("/about/CommonWeb", Bundle().apply { putString("url", "https://legal.example/app/upload") }) as CommonWebActivity
        val webView = web.getViewBinding().webView
        val answers = mutableListOf<List<Uri>?>()
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, { answers += it?.toList() }, null)
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.dlg_take_photo)!!.performClick()
        idle()
        val shot = shadowOf(web).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.action)
        val target = shot.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.jaltatia.networktoolsbox.provider", target.authority)
        ImageIO.write(BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", File(File(app.cacheDir, "camera"), target.lastPathSegment!!))
        val media = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1)
        val stored = ByteArrayOutputStream()
        shadowOf(web.contentResolver).registerOutputStream(media, stored) // the resolver's first insert gets id 1
        shadowOf(web).receiveResult(shot.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals(listOf(listOf(media)), answers)
        assertTrue(stored.size() > 0)
        assertTrue(web.isFileSelected())
    }

    /** Feedback: the form posts the device info encrypted for the site, the page gets the encrypted app log, "closed" closes. */
    @Test
    fun feedbackPostsEncryptedDeviceInfoAndHandsOnTheAppLog() {
        val marker = "feedback-log-check ${System.nanoTime()}"
        Logger.info(marker)
        idleUntil { FileLogger.getInstance(app).flush().get().contains(marker) }
        val feedback = open("/about/Feedback") as FeedbackActivity
        val webView = shadowOf(feedback.getViewBinding().webView)
        assertEquals("Feedback", browse(webView.lastLoadedUrl))
        val info = site.deviceInfos.single()
        assertEquals("wifi-toolkit", info.get("appType").asString)
        assertEquals("android" + android.os.Build.VERSION.RELEASE, info.get("mobileOsVersion").asString)
        assertTrue(info.get("uploadLogSupport").asBoolean)
        assertTrue(info.get("appLogFileName").asString.matches(Regex("app_log_\\d{14}\\.log")))

        val bridge = webView.getJavascriptInterface("uploadDeviceInfo") as FeedbackActivity.JavaScriptInject
        idleUntil { feedback.viewModel.isAppLogEnable() }
        assertEquals("Thank you", Regex("<title>(.*?)</title>").find(request(site.baseUrl() + "/app/wifi-toolkit/feedback/submit", mapOf("appLog" to bridge.getAppEncryptLog()!!)))!!.groupValues[1])
        assertTrue(site.appLogs.single().contains(marker))

        bridge.postMessage("""{"message":"submitted"}""")
        bridge.postMessage("not json")
        assertFalse(feedback.isFinishing)
        bridge.postMessage("""{"message":"closed"}""")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(feedback.isFinishing)
    }

    /** Without a network the feedback screen shows its error view and posts nothing. */
    @Test
    fun feedbackWithoutNetworkShowsTheErrorView() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val feedback = open("/about/Feedback") as FeedbackActivity
        val binding = feedback.getViewBinding()
        assertEquals(View.VISIBLE, binding.errorView.visibility)
        assertEquals(View.GONE, binding.webView.visibility)
        assertFalse(shadowOf(binding.webView).lastLoadedUrl.startsWith("javascript:post("))
    }

    /** Privacy and notifications: the user-experience switch and the Wi-Fi remind switch are saved and read back. */
    @Test
    fun privacyAndNotificationSwitchesAreSavedAndReadBack() {
        val privacy = open("/about/PrivacySettings")
        val programme = privacy.findViewById<SwitchCompat>(R.id.switch_view)!!
        assertTrue(programme.isChecked)
        programme.performClick()
        assertFalse(SPStore.getUEIPrivacy(app))
        val reopened = open("/about/PrivacySettings")
        assertFalse(reopened.findViewById<SwitchCompat>(R.id.switch_view)!!.isChecked)
        val tips = reopened.findViewById<TextView>(R.id.tips)!!
        (tips.text as Spanned).getSpans(0, tips.text.length, ClickableSpan::class.java).single().onClick(tips)
        val programmePage = shadowOf(app).nextStartedActivity
        assertEquals(CommonWebActivity::class.java.name, programmePage.component?.className)
        assertEquals(app.getString(R.string.tools_user_experience_improvement_program), programmePage.getStringExtra("toolbar_title"))

        val notifications = open("/notificationSettings/Main")
        val remind = rows(notifications.findViewById<RecyclerView>(R.id.recycler_view)!!).single()
        val switch = remind.findViewById<SwitchCompat>(R.id.switch_btn)!!
        assertEquals(listOf(app.getString(R.string.tools_unknown_wifi_remind), switch.text.toString()), texts(remind))
        assertFalse(switch.isChecked)
        switch.performClick()
        assertTrue(StorageRepository(app).getUnknownWifiRemind())
        val again = rows(open("/notificationSettings/Main").findViewById<RecyclerView>(R.id.recycler_view)!!).single()
        assertTrue(again.findViewById<SwitchCompat>(R.id.switch_btn)!!.isChecked)
    }
}
