package reactpackages

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.NativeModuleRegistryBuilder
import com.facebook.react.modules.core.ReactChoreographer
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
    fun theHostsPackagesCreateAndInitializeEveryModuleAndViewManagerTheBridgeRegisters() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // the packages a plugin's React host is given: CorePackage, PackageList (React Native's MainReactPackage first), then the app's own
        val packages = PreloadOptions("wifitoolkit", PluginConfig(ExtensionPackages().packages), app).packages
        val context = ReactHost.context()
        ReactChoreographer.initialize() // as ReactInstanceManager does before its packages are registered
        // registered as the React instance does (a module name given twice throws), then every module created
        val modules = NativeModuleRegistryBuilder(context, null).apply { packages.forEach(::processPackage) }.build().allModules
        val names = modules.map { it.name }
        // then each initialized as the instance does once its bundle has run (React Native's FrescoModule sets Fresco up
        // there); BlobModule's initialize loads react-android's native blob collector into the JS runtime, a device's
        // library that this JVM can't load
        modules.filter { it.name != "BlobModule" }.forEach { it.initialize() }

        val appModules = listOf("TPRNKvStorageModule", "TPRNNtbHistoryStorageModule", "UtilsNativeModule", "RNBootSplash",
            "TPRNAnalyticsModule", "TPRNLogModule", "TPRNThemeConfigEventEmitterModule", "TPRNDataStoreModule")
        assertTrue(names.containsAll(appModules + listOf("FrescoModule", "ImageLoader", "NativeAnimatedModule")))
        modules.filter { it.name in appModules }.forEach {
            val methods = ReactHost.methodNames(it)
            assertEquals(it.name, methods.distinct(), methods)
        }
        assertTrue(ReactHost.methodNames(modules.single { it.name == "RNBootSplash" }).containsAll(listOf("show", "hide", "getVisibilityStatus")))

        val managers = packages.flatMap { it.createViewManagers(context) }.map { it.name }
        assertEquals(managers.distinct(), managers)
        assertTrue(managers.containsAll(listOf("RCTImageView", "RCTText", "RCTScrollView", "InfraredDetectedView")))
    }
}
