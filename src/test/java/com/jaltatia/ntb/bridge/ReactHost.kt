package com.jaltatia.ntb.bridge

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.CatalystInstance
import com.facebook.react.bridge.JSInstance
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.ModuleHolder
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.queue.MessageQueueThread
import com.facebook.react.bridge.queue.ReactQueueConfiguration
import java.lang.reflect.Proxy

/**
 * Does the React host's part for a test: makes the context (with a resumed activity), creates a
 * package's modules, reads their methods the way the bridge does and calls one with JS arguments.
 */
object ReactHost {
    private val jsInstance = Proxy.newProxyInstance(JSInstance::class.java.classLoader,
        arrayOf(JSInstance::class.java)) { _, _, _ -> null } as JSInstance
    private val wrapperClass = Class.forName("com.facebook.react.bridge.JavaModuleWrapper")

    fun context(activity: Activity? = null): ReactApplicationContext =
        ReactApplicationContext(ApplicationProvider.getApplicationContext()).also { c -> activity?.let { c.onHostResume(it) } }

    /** A context on a React instance whose JS module [jsModule] hands each call to [onCall], as a running instance would deliver it. */
    fun contextWithJsModule(jsModule: Class<*>, onCall: (method: String, args: Array<Any?>) -> Unit): ReactApplicationContext =
        ReactApplicationContext(ApplicationProvider.getApplicationContext()).apply {
            val module = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(jsModule)) { _, m, a -> onCall(m.name, a ?: emptyArray()); null }
            val thread = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MessageQueueThread::class.java)) { _, _, _ -> null }
            val queues = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ReactQueueConfiguration::class.java)) { _, _, _ -> thread }
            initializeWithInstance(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CatalystInstance::class.java)) { _, m, _ ->
                when (m.name) { "getJSModule" -> module; "getReactQueueConfiguration" -> queues; "isDestroyed" -> false; else -> null }
            } as CatalystInstance)
        }

    inline fun <reified T : NativeModule> ReactPackage.module(context: ReactApplicationContext): T =
        createNativeModules(context).filterIsInstance<T>().single()

    /** The module's JS method names as the bridge reads them; JS keeps one method per name. */
    fun methodNames(module: NativeModule): List<String> = descriptors(module).second.map(::nameOf)

    /** Calls [method] as the bridge does for a JS call: async, arguments taken from a JS array. */
    fun call(module: NativeModule, method: String, vararg args: Any?) {
        val (wrapper, descs) = descriptors(module)
        val index = descs.indexOfFirst { nameOf(it) == method }
        val methods = wrapperClass.getDeclaredField("mMethods").apply { isAccessible = true }.get(wrapper) as List<*>
        (methods[index] as NativeModule.NativeMethod).invoke(jsInstance, JavaOnlyArray.of(*args))
    }

    private fun nameOf(descriptor: Any?) =
        descriptor!!.javaClass.getDeclaredField("name").apply { isAccessible = true }.get(descriptor) as String

    private fun descriptors(module: NativeModule): Pair<Any, List<*>> {
        val wrapper = wrapperClass.getConstructor(JSInstance::class.java, ModuleHolder::class.java)
            .apply { isAccessible = true }.newInstance(jsInstance, ModuleHolder(module))
        return wrapper to wrapperClass.getMethod("getMethodDescriptors").apply { isAccessible = true }.invoke(wrapper) as List<*>
    }

    /** A promise that keeps what it was resolved with. */
    class ResolvedValue {
        var value: Any? = null
        val promise: Promise = PromiseImpl({ args -> value = args[0] }, { args -> value = args.toList() })
    }
}
