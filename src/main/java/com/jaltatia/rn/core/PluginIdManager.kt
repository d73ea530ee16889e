/*
 * Keeps a process-wide map from each plugin name to a random UUID string, with the single instance
 * held in the Holder object. Registering a name again replaces its id, and register, trackId and
 * getTrackId just forward to registerPlugin and getPluginId.
 */
package com.jaltatia.rn.core

import java.util.UUID
import util.codec.StringChecks

/**
 * Assigns a random id to each registered plugin name.
 */
class PluginIdManager private constructor() {
    private var pluginIds = HashMap<String, String>()
    private var pluginId = "invalid_id";
    
    fun registerPlugin(pluginName: String) {
        if (StringChecks.isEmpty(pluginName)) {
            return
        }
        this.pluginId = UUID.randomUUID().toString()
        pluginIds.put(pluginName, pluginId)
    }

    fun getPluginId(pluginName: String): String {
        // A name that was never registered yields an empty string, not null.
        return pluginIds[pluginName] ?: ""
    }

    fun register(pluginName: String) = registerPlugin(pluginName)

    fun trackId(pluginName: String): String = getPluginId(pluginName)

    fun getTrackId(pluginName: String): String = getPluginId(pluginName)

    companion object {
        val shared: PluginIdManager = Holder.instance

        @JvmStatic
        fun getInstance(): PluginIdManager = shared
    }

    private object Holder {
        val instance = PluginIdManager()
    }
}
