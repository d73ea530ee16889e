package com.jaltatia.rn.tppackageupdate

import android.content.Context
import update.UpdateCallback
import update.UpdateResult
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** A package zip made from the given files, as the update service serves it. */
fun packageZip(dir: File, name: String, files: Map<String, String>): File {
    val zip = File(dir.apply { mkdirs() }, name)
    ZipOutputStream(zip.outputStream()).use { out ->
        files.forEach { (path, text) ->
            out.putNextEntry(ZipEntry(path))
            out.write(text.toByteArray())
            out.closeEntry()
        }
    }
    return zip
}

/** Points a fresh updater at the update service, as the app's start leaves it. */
fun freshUpdater(context: Context, checkUrl: String): PackageUpdater {
    context.getSharedPreferences("ntc_tools_sp", Context.MODE_PRIVATE).edit()
        .putString("ota_base_url", checkUrl).commit()
    PackageUpdater.instance = null
    return PackageUpdater.getInstance().apply { init(context) }
}

/** Runs the updater's updatePackages for one package and waits for its result. */
fun PackageUpdater.updateAndWait(packageName: String): UpdateResult {
    val done = CountDownLatch(1)
    var result: UpdateResult? = null
    updatePackages(listOf(packageName), object : UpdateCallback {
        override fun onDownloadProgress(downloadProgressMap: Map<String, app.update.download.DownloadProgress>) {}
        override fun onUpdateResult(updateResultMap: Map<String, UpdateResult>) {
            result = updateResultMap[packageName]
            done.countDown()
        }
    })
    check(done.await(30, TimeUnit.SECONDS)) { "no update result" }
    return result!!
}

/** Runs the main looper until an activity is started, for at most the given seconds. */
fun nextStartedActivityWithin(app: android.app.Application, seconds: Int): android.content.Intent? {
    repeat(seconds * 20) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        org.robolectric.Shadows.shadowOf(app).nextStartedActivity?.let { return it }
        Thread.sleep(50)
    }
    return null
}
