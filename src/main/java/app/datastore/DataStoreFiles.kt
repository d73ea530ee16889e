/*
 * Resolves a named file under filesDir/datastore, without creating anything.
 */
package app.datastore

import android.content.Context
import java.io.File

fun Context.getDataStoreFile(fileName: String) = File(
    applicationContext.filesDir,
    "datastore/$fileName",
)
