package files

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** File paths behind content and file uris. */
object FileUriHelper {

    /** The file path of a file uri, or the media store's data column of a content uri; null otherwise. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? = when (uri.scheme) {
        ContentResolver.SCHEME_FILE -> uri.path
        ContentResolver.SCHEME_CONTENT -> try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
        else -> null
    }
}
