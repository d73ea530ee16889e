package reactpackages

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.jaltatia.ntb.bridge.TPRNKvStorageModule
import com.jaltatia.ntb.bridge.TPRNNtbHistoryStorageModule
import com.jaltatia.ntb.bridge.TPVPNConnectionModule
import com.jaltatia.ntb.bridge.UtilsNativeModule
import com.jaltatia.ntb.bridge.splash.SplashScreenModule
import com.jaltatia.ntb.bridge.view.InfraredDetectedManager

/**
 * The app's own React packages, handed on to the plugins it launches.
 */
class ExtensionPackages {
    val packages: List<ReactPackage> = listOf(NtbPackage())

    /** The app's native modules and views. */
    private class NtbPackage : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
            TPRNKvStorageModule(reactContext),
            TPRNNtbHistoryStorageModule(reactContext),
            UtilsNativeModule(reactContext),
            SplashScreenModule(reactContext),
            TPVPNConnectionModule(reactContext)
        )

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
            listOf(InfraredDetectedManager(reactContext))
    }
}
