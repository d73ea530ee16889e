/*
 * Writes the current FileLogger contents to a timestamped text file and offers to share it, driven
 * from a React Native context. startSaveLog first passes a permission step that only involves the
 * storage permissions before Android Q; when nothing is left to request, a background thread
 * flushes the logger, writes the file and posts the outcome back to the UI thread. On success a
 * snackbar shows the path and a share chooser is opened through a FileProvider URI, while failures
 * show toasts. savedLogPath records the last written path and is cleared when no directory or file
 * can be made.
 */
package com.jaltatia.ntb.bridge.utils

import android.Manifest
import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.facebook.react.bridge.ReactApplicationContext
import com.google.android.material.snackbar.Snackbar
import com.jaltatia.libtputility.platform.PlatformUtils
import constants.AppConstants
import app.filelog.FileLogger
import logging.Logger
import prefs.PreferenceStore
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.PrintStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class LogFileSaveUtils(context: ReactApplicationContext) {
    /**
     * Absolute path of the last file written by writeLogFile; null after a failed directory or
     * file creation.
     */
    private var savedLogPath: String? = null
    private val prefsName = "tools_app_share"
    private var reactContext: ReactApplicationContext? = context

    /**
     * Built on first use from the application context of reactContext.
     */
    protected val preferences: PreferenceStore by lazy {
        PreferenceStore(reactContext?.applicationContext, prefsName)
    }

    fun startSaveLog() {
        reactContext?.apply { requestPermissionsAndSave(this) }
    }

    private fun saveLogInBackground(context: ReactApplicationContext) {
        // Flushing and file I/O run off the UI thread; every UI update is posted back with
        // runOnUiThread.
        Thread {
            try {
                // get() waits on this worker thread for the flushed log text.
                val log = FileLogger.getInstance(reactContext).flush().get()
                val logPath = writeLogFile(log)
                if (!TextUtils.isEmpty(logPath)) {
                    // With no current activity the outcome is not shown at all.
                    context.currentActivity?.runOnUiThread { showSavedSnackbar(logPath) }
                } else {
                    context.currentActivity?.runOnUiThread { showSaveFailedSnackbar() }
                }
            } catch (e: Throwable) {
                // a toast needs a looper, so show it on the UI thread
                reactContext?.currentActivity?.runOnUiThread {
                    Toast.makeText(
                        reactContext?.currentActivity,
                        "Save failed", Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }.start()
    }

    private fun showSavedSnackbar(filePath: String) {
        // Shows the saved path for 5000 ms, then opens the share chooser.
        reactContext?.currentActivity?.window?.decorView?.also {
            Snackbar.make(it, "save logPath= $filePath", 5000).show()
        }
        shareLogSafely(filePath)
    }

    private fun showSaveFailedSnackbar() {
        reactContext?.currentActivity?.window?.decorView?.also {
            Snackbar.make(
                it,
                "Save failed",
                5000
            )
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private fun requestPermissionsAndSave(context: ReactApplicationContext) {
        val permissionsList = ArrayList<String>()
        // The "is_first" flag, which defaults to true, selects between collecting permissions to
        // request and checking for ones already denied.
        val isFirstRequestPermission = preferences.getBoolean("is_first", true)
        if (isFirstRequestPermission) {
            collectStoragePermissions(permissionsList)
        } else if (hasDeniedPermission(permissionsList)) {
            Toast.makeText(
                reactContext?.currentActivity, "please grant permission in settings.",
                Toast.LENGTH_LONG
            ).show()
            return
        }
        Logger.debug("insertReadAndWritePermissionForSaveLog permissionsList $permissionsList")
        // Missing permissions are requested with code 125; otherwise saving starts at once. On Q
        // and later both paths leave the list empty, so the log is saved directly.
        if (permissionsList.size > 0) {
            context.currentActivity?.apply {
                ActivityCompat.requestPermissions(
                    reactContext?.currentActivity as FragmentActivity, permissionsList.toTypedArray(),
                    125
                )
            }
        } else {
            saveLogInBackground(context)
        }
    }

    private fun collectStoragePermissions(permissionsList: MutableList<String>) {
        if (isWriteStorageNeeded()) {
            checkPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE)
            checkPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }

    /**
     * True when a storage permission is missing and checkPermission reports no rationale for it;
     * the list is filled as a side effect.
     */
    private fun hasDeniedPermission(permissionsList: MutableList<String>): Boolean = storagePermissions()
        .any { permission -> !checkPermission(permissionsList, permission) }

    @TargetApi(Build.VERSION_CODES.M)
    private fun checkPermission(permissionsList: MutableList<String>, permission: String): Boolean {
        var result = true
        reactContext?.currentActivity?.apply {
            val hasPermission = PackageManager.PERMISSION_GRANTED ==
                    ContextCompat.checkSelfPermission(this, permission)
            if (!hasPermission) {
                permissionsList.add(permission)
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    result = false
                }
            }
        }
        return result
    }

    /**
     * Throws FileNotFoundException when no base directory or folder is available;
     * saveLogInBackground catches it and shows a toast. Returns the file's absolute path.
     */
    private fun writeLogFile(log: String): String {
        val folderName = getLogDirectory() ?: run {
            savedLogPath = null
            throw FileNotFoundException("dest path doesn't exit.")
        }
        val logFile = createLogFile(folderName, "ToolKit") ?: run {
            savedLogPath = null
            throw FileNotFoundException("Folder $folderName doesn't exit.")
        }
        // use closes the stream even on error; FileOutputStream truncates any existing file, and
        // println adds a trailing newline.
        PrintStream(FileOutputStream(logFile)).use { it.println(log) }
        savedLogPath = logFile.absolutePath
        Logger.info("保存日志成功。日志路径：$savedLogPath")
        return logFile.absolutePath
    }

    /**
     * return dest folder path
     */
    private fun getLogDirectory(): String? {
        // From Q on, the app-specific external files directory is used, which needs no storage
        // permission; earlier versions use the shared external storage root. A null directory
        // makes this return null.
        val destDir: File? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            reactContext?.getExternalFilesDir(null)
        } else {
            Environment.getExternalStorageDirectory()
        }
        return destDir?.run {
            // Appends two fixed subfolder names to the base path.
            absolutePath + File.separatorChar + "TPLINK" + File.separatorChar + "ToolBox_RN"
        }
    }

    private fun createLogFile(folderName: String, appName: String): File? {
        val destFolder = File(folderName)
        if (!destFolder.exists()) {
            // An existing folder is reused; if mkdirs fails, null tells writeLogFile to throw.
            if (!destFolder.mkdirs()) {
                return null
            }
        }
        initPlatformUtils()
        // Gives e.g. ToolKit_<APP_NAME>_yyyy-MM-dd_HH-mm-ss-SSS.txt; the millisecond timestamp
        // keeps names distinct, and Locale.US keeps the digits ASCII.
        val logName = String.format(
            "%s_%s.txt",
            "${appName}_${AppConstants.APP_NAME}",
            SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(
                Date(
                    System.currentTimeMillis()
                )
            )
        )
        return File(destFolder, logName)
    }

    private fun initPlatformUtils() {
        reactContext?.apply {
            PlatformUtils.getPackageVersionName(this, packageName)
        }
    }

    /**
     * Any exception from building the URI or starting the chooser becomes a toast instead of
     * reaching the UI thread.
     */
    private fun shareLogSafely(logPath: String) {
        try {
            shareLogFile(logPath)
        } catch (e: Exception) {
            Toast.makeText(reactContext?.currentActivity, "分享日志失败，未知原因", Toast.LENGTH_SHORT).show()
        }
    }

    private fun shareLogFile(logPath: String) {
        val logFile = File(logPath)
        if (!logFile.exists()) {
            Toast.makeText(reactContext?.currentActivity, "日志不存在", Toast.LENGTH_SHORT).show()
            return
        }
        // The authority is the package name plus ".provider" and must match the FileProvider
        // declared in the manifest; with no current activity the URI is null.
        val uriForFile: Uri? = reactContext?.currentActivity?.let {
            FileProvider.getUriForFile(
                it,
                "${it.applicationInfo.packageName}.provider", logFile
            )
        }
        reactContext?.currentActivity?.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND).apply {
                    // The grant flags let the receiving app open the content URI.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    putExtra(Intent.EXTRA_STREAM, uriForFile)
                    type = "text/plain"
                },
                "分享日志文件"
            )
        )
    }

    companion object {
        /** Shared storage is written directly, which needs the write permission, only before Android Q. */
        private fun isWriteStorageNeeded() = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

        /**
         * On Q and later both entries become null and are dropped, leaving an empty list, so
         * hasDeniedPermission returns false.
         */
        private fun storagePermissions() = listOfNotNull(Manifest.permission.READ_EXTERNAL_STORAGE.takeIf { isWriteStorageNeeded() },
            Manifest.permission.WRITE_EXTERNAL_STORAGE.takeIf { isWriteStorageNeeded() })
    }
}
