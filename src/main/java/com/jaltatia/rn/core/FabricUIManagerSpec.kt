/*
 * Supplies React Native's Fabric renderer as the UIManager JSI module for a plugin host. Asked for
 * its provider, it fills a new component factory with the core components and then the app's own,
 * wraps the host's view managers in a registry, and passes both, with a default config, to the
 * Fabric provider.
 */
package com.jaltatia.rn.core

import com.facebook.react.bridge.JSIModuleProvider
import com.facebook.react.bridge.JSIModuleSpec
import com.facebook.react.bridge.JSIModuleType
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.UIManager
import com.facebook.react.fabric.ComponentFactory
import com.facebook.react.fabric.CoreComponentsRegistry
import com.facebook.react.fabric.EmptyReactNativeConfig
import com.facebook.react.fabric.FabricJSIModuleProvider
import com.facebook.react.uimanager.ViewManagerRegistry

internal class FabricUIManagerSpec(
    private val host: PluginReactNativeHost,
    private val reactApplicationContext: ReactApplicationContext
) : JSIModuleSpec<UIManager?> {
    override fun getJSIModuleType(): JSIModuleType {
        return JSIModuleType.UIManager
    }

    override fun getJSIModuleProvider(): JSIModuleProvider<UIManager?> {
        // A fresh factory is built on each call, so registrations never carry over from one
        // provider to the next.
        val componentFactory = ComponentFactory()
        CoreComponentsRegistry.register(componentFactory)
        ReactNativeNewArchComponentsRegistry.register(componentFactory)
        val viewManagerRegistry = ViewManagerRegistry(
            host.reactInstanceManager.getOrCreateViewManagers(reactApplicationContext)
        )

        return FabricJSIModuleProvider(
            reactApplicationContext, componentFactory,
            EmptyReactNativeConfig(), viewManagerRegistry
        )
    }
}
