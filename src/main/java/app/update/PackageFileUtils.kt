/*
 * File helpers for package updates: extracting archives into a fresh folder, reading and writing
 * text and JSON, deleting through FileDirs, and building paths under filesDir/tppackageupdate.
 * unzip wipes the destination first and checks each entry's resolved path against it before
 * writing. Write failures are logged to PackageUpdateLog and rethrown, while read failures become
 * null.
 */
package app.update

import android.content.Context
import app.files.FileDirs
import com.google.gson.JsonElement
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.PrintWriter
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

internal object PackageFileUtils {
    @Throws(IOException::class)
    fun unzip(zipFile: File?, destinationFolder: File?) {
        // A null destination makes unzip return without reading the archive.
        if (destinationFolder == null) {
            return
        }
        // Deleting first means files from an earlier extraction never remain beside the new ones.
        if (destinationFolder.exists()) {
            deleteDirectory(destinationFolder)
        }
        destinationFolder.mkdirs()

        ZipInputStream(BufferedInputStream(FileInputStream(zipFile))).use { zi ->
            val buffer = ByteArray(8192)
            var ze: ZipEntry?
            while (zi.nextEntry.also { ze = it } != null) {
                val entry = requireNotNull(ze)
                // Entry names are resolved against the canonical destination. A name such as ../x
                // throws IllegalStateException before anything is written.
                val outputFile = File(resolveEntryFile(entry.name, destinationFolder))
                if (entry.isDirectory) {
                    outputFile.mkdirs()
                } else {
                    outputFile.parentFile?.takeIf { !it.exists() }?.mkdirs()
                    FileOutputStream(outputFile).use { fos ->
                        var len: Int
                        while (zi.read(buffer).also { len = it } != -1) {
                            fos.write(buffer, 0, len)
                        }
                    }
                }
                val time = entry.time
                // A time of zero or below is skipped, which leaves the file with its extraction
                // time.
                if (time > 0) {
                    outputFile.setLastModified(time)
                }
            }
        }
    }

    private fun resolveEntryFile(entryName: String, destinationFolder: File): String {
        // The trailing separator stops a sibling such as out2 from matching a root named out.
        val rootPath = destinationFolder.canonicalPath + File.separator
        val entryPath = File(rootPath, entryName).canonicalPath
        check(entryPath.startsWith(rootPath)) { "File is outside extraction target directory." }
        return entryPath
    }

    fun writeJson(json: JsonElement, filePath: String?) {
        writeFile(json.toString(), filePath)
    }

    fun writeFile(content: String?, filePath: String?) {
        try {
            PrintWriter(filePath).use { writer ->
                writer.print(content)
            }
        } catch (e: FileNotFoundException) {
            PackageUpdateLog.error(e)
            throw e
        }
    }

    /**
     * Returns null for a missing file or any read error. Lines are joined without their line
     * breaks, so lines "a" and "b" read as "ab".
     */
    fun readFile(file: File): String? {
        if (!file.exists()) {
            return null
        }
        return try {
            BufferedReader(InputStreamReader(FileInputStream(file))).use { reader ->
                val sb = StringBuilder()
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    sb.append(line)
                }
                sb.toString()
            }
        } catch (e: Exception) {
            null
        }
    }

    fun joinPath(basePath: String?, appendPathComponent: String?): String {
        return File(basePath, appendPathComponent).absolutePath
    }

    fun deleteDirectory(zipFile: File?) {
        PackageUpdateLog.info("deleteDirectory " + zipFile?.name)
        FileDirs.delete(zipFile)
    }

    fun deleteFile(file: File?) {
        FileDirs.delete(file)
    }

    fun fileExists(filePath: String?): Boolean {
        return File(filePath).exists()
    }

    fun getUpdateDir(context: Context): String {
        return joinPath(context.filesDir.absolutePath, "tppackageupdate")
    }
}
