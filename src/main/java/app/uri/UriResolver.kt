/*
 * Maps a URI, given an optional caller context, to another URI or null.
 */
package app.uri

import android.net.Uri

interface UriResolver {
    fun resolve(uri: Uri, callerContext: Any?): Uri?
}
