/*
 * Returns each URI unchanged and ignores the caller context.
 */
package app.uri

import android.net.Uri

object IdentityUriResolver : UriResolver {
    override fun resolve(uri: Uri, callerContext: Any?): Uri = uri
}
