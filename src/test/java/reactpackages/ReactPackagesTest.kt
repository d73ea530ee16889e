package reactpackages

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.TurboReactPackage
import com.jaltatia.ntb.bridge.ReactHost
import com.jaltatia.rn.preload.PreloadOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reactconfig.PluginConfig

@RunWith(RobolectricTestRunner::class)
class ReactPackagesTest {
    @Test
    fun theHostsPackagesCreateEachAppModuleOnceWithMethodsTheBridgeAccepts() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // the packages a plugin's React host is given: CorePackage, PackageList, then the app's own
        val packages = PreloadOptions("wifitoolkit", PluginConfig(ExtensionPackages().packages), app).packages
        val context = ReactHost.context()
        val modules = packages.filter { it !is TurboReactPackage }.flatMap { it.createNativeModules(context) }
        val names = modules.map { it.name }

        val appModules = listOf("TPRNKvStorageModule", "TPRNNtbHistoryStorageModule", "UtilsNativeModule", "RNBootSplash",
            "TPRNAnalyticsModule", "TPRNLogModule", "TPRNThemeConfigEventEmitterModule", "TPRNDataStoreModule")
        appModules.forEach { assertEquals(it, 1, names.count { n -> n == it }) }
        modules.filter { it.name in appModules }.forEach {
            val methods = ReactHost.methodNames(it)
            assertEquals(it.name, methods.distinct(), methods)
        }
        assertTrue(ReactHost.methodNames(modules.single { it.name == "RNBootSplash" }).containsAll(listOf("show", "hide", "getVisibilityStatus")))
    }
}
