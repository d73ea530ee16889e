/*
 * Registers three native modules with React Native (logging, analytics and a theme-config event
 * emitter) and no view managers. The developer-support flag given at construction is passed only
 * to the log module.
 */
package com.jaltatia.rn.core

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.jaltatia.rn.tprncommonself.TPRNAnalyticsModule
import com.jaltatia.rn.tprncommonself.TPRNLogModule
import com.jaltatia.rn.tprncommonself.TPRNThemeConfigEventEmitterModule

class TPRNReactPackage(private val developerSupport: Boolean) : ReactPackage{

    // 创建一个新的本机模块系统
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        // 使用RN 和原生对接的API
        return mutableListOf(
            TPRNLogModule(reactContext, developerSupport),
            TPRNAnalyticsModule(reactContext),
            TPRNThemeConfigEventEmitterModule(reactContext)
        )
    }

    /**
     * 创建一个新的原生方法视图管理器
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
        return mutableListOf()
    }
}
