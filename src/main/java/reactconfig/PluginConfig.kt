package reactconfig

import com.facebook.react.ReactPackage

/**
 * The React packages a host app adds to a plugin's React instance.
 */
class PluginConfig(val packages: List<ReactPackage>)
