package reactpackages

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.jaltatia.ntb.bridge.TPRNKvStorageModule

/**
 * The app's own React packages, handed on to the plugins it launches.
 */
class ExtensionPackages {
    val packages: List<ReactPackage> = listOf(NtbPackage())

    /** The app's native modules and views. */
    private class NtbPackage : ReactPackage {
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
            TPRNKvStorageModule(reactContext)
        )

        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
            emptyList()
    }
}
