/*
 * Pairs a React component name with its optional launch options, passed to PreloadManager calls;
 * as a data class, two instances with equal fields compare equal.
 */
package app.ixvorix

import android.os.Bundle

data class ReactInfo(val componentName: String, val launchOptions: Bundle?){

}
