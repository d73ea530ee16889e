/*
 * Downloads update packages over HTTP into one zip file per package and MD5, resuming partial
 * files with a byte range request. downloadPackages checks each package's existing file. A
 * matching MD5 is reported as finished at once, a usable partial file sets the resume offset, and
 * anything else is deleted. The transfer itself is queued on a five-thread pool, where
 * downloadPackage writes the body to disk and reports progress, analytics events and failure to
 * the stored callback.
 */
package app.update.download

import com.jaltatia.cloud.bean.ota.result.AppResourceInfo
import com.jaltatia.rn.tppackageupdate.PackageUpdateUnknownException
import com.jaltatia.rn.tppackageupdate.analysticsmodel.UpdateDownloadAnalysisBean
import com.jaltatia.rn.tppackageupdate.utils.Md5Utils
import app.config.PackageConfigManager
import app.update.AnalyticsTracker
import app.update.PackageFileUtils
import app.update.PackageUpdateLog
import logging.Logger
import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

class PackageDownloadManager(
    private val configManager: PackageConfigManager,
    private val tprnVersionCode: Int,
    private val tprnVersionName: String
) {
    private val tag: String = "TPPackageDownloadManager"
    /**
     * Set by each downloadPackages call and read by pool tasks only when they run, so tasks still
     * queued from an earlier call report to whichever callback was set last.
     */
    private var downloadCallback: DownloadCallback? = null
    /**
     * At most five packages transfer at once; further tasks wait in the pool's queue.
     */
    private val executor = Executors.newFixedThreadPool(5)

    /**
     * Sends one analytics event: download_start when isEnd is false, otherwise download_end, with
     * value 1 for success, 0 for failure and none for the start.
     */
    private fun reportDownloadEvent(
        appPluginVersionInfo: AppResourceInfo,
        isEnd: Boolean,
        isResumed: Boolean = false,
        startTimestampMs: Long,
        endTimestampMs: Long? = null,
        downloadTrackId: String?,
        errCode: String? = null,
        speedList: List<Int>? = null,
        value: Int? = null
    ) {
        // Truncated mean of the per-interval speeds, so 100, 200 and 250 give 183; an empty or
        // missing list gives null.
        val averageDownloadSpeed =
            if (speedList != null && speedList.isNotEmpty()) speedList.average().toInt() else null
        AnalyticsTracker.trackEvent(
            "TPPackageUpdate",
            if (isEnd) "download_end" else "download_start",
            UpdateDownloadAnalysisBean(
                isResumed,
                startTimestampMs,
                endTimestampMs,
                downloadTrackId,
                errCode,
                averageDownloadSpeed,
                appPluginVersionInfo.resourcePackageName,
                appPluginVersionInfo.resourceVersionCode.toInt(),
                appPluginVersionInfo.resourceVersionName,
                tprnVersionCode,
                tprnVersionName
            ).toString(),
            value
        )
    }

    /**
     * Transfers one package into downloadZipPath from startPos on a pool thread. Once the file has
     * opened, onDownloadEnded fires from the finally block on success and failure alike, unless a
     * close throws first. If opening fails, only onDownloadFailed fires.
     */
    private fun downloadPackage(
        vInfo: AppResourceInfo,
        downloadZipPath: String,
        startPos: Long
    ) {
        PackageUpdateLog.log("downloadPackage startPos=$startPos")
        val file = try {
            RandomAccessFile(downloadZipPath, "rwd")
        } catch (e: IOException) {
            downloadCallback?.onDownloadFailed(vInfo.resourcePackageName, e)
            return
        }
        var conn: HttpURLConnection? = null
        var bufferedIn: BufferedInputStream? = null
        //开始下载状态
        val isResumed = startPos != 0L

        //设置修改时间为当前时间
        if (!isResumed) File(downloadZipPath).setLastModified(System.currentTimeMillis())

        //文件最后修改时间
        val startTimestamp = File(downloadZipPath).lastModified()
        // A fresh download stamps the file with the current time just before this, so
        // startTimestamp is its start; a resume takes the file's existing modification time
        // instead. The id has the form md5_millis, linking the start and end events of one
        // attempt.
        val downloadTrackId = "${vInfo.md5}_$startTimestamp"
        //用于计算下载速度，值为两次读取之间每毫秒下载的字节数
        var speedList = mutableListOf<Int>()

        val packageName = vInfo.resourcePackageName
        val versionCode = vInfo.resourceVersionCode.toInt()
        val versionName = vInfo.resourceVersionName
        val packageMD5 = vInfo.md5

        var totalSize = 0
        var currentSize = 0

        try {
            // Stored before connecting, so the config marks this package as downloading even if
            // the connection then fails.
            configManager.updateDownloadMd5(packageName, packageMD5)
            configManager.updateDownloadInstallState(packageName, "downloading")
            conn = URL(vInfo.resourceUrl).openConnection() as HttpURLConnection
            // Asks for an uncompressed body so the bytes read can match the content length that
            // the final check compares against.
            conn.setRequestProperty("Accept-Encoding", "identity")
            if (startPos > 0) {
                conn.setRequestProperty("RANGE", "bytes=$startPos-")
            }
            bufferedIn = BufferedInputStream(conn.inputStream)
            // Writing starts at startPos so earlier bytes of a partial file are kept; when the
            // server sends the whole file instead of the range, the file is rewritten from the start.
            if (startPos > 0 && conn.responseCode != HttpURLConnection.HTTP_PARTIAL) {
                file.setLength(0)
                file.seek(0)
            } else {
                file.seek(startPos)
            }
            // For a 206 reply this is the remaining length, not the file size, so progress and the
            // final check count only this session: resuming a 1000-byte file at 400 gives 600. A
            // server that sends no length yields -1, which fails the final check.
            totalSize = conn.contentLength
            currentSize = 0
            val buffer = ByteArray(262144)
            val headBuf = ByteArray(4)
            //开始下载
            reportDownloadEvent(vInfo, false, isResumed, startTimestamp, downloadTrackId = downloadTrackId)
            var summarySize = 0
            var summaryStartTimestamp = System.currentTimeMillis()
            while (true) {
                val numread = bufferedIn.read(buffer, 0, buffer.size)
                if (numread < 0) {
                    break
                }
                if (currentSize < headBuf.size) {
                    var i = 0
                    while (i < numread && (currentSize + i) < headBuf.size) {
                        headBuf[currentSize + i] = buffer[i]
                        i++
                    }
                }
                currentSize += numread
                file.write(buffer, 0, numread)
                summarySize += numread
                val summaryEndTimestamp = System.currentTimeMillis()

                // Reads that finish within the same millisecond accumulate, which also avoids
                // dividing by zero; 524288 bytes over 4 ms records 131072 bytes per ms.
                if (summaryEndTimestamp > summaryStartTimestamp) {
                    speedList.add((summarySize.toLong() / (summaryEndTimestamp - summaryStartTimestamp)).toInt())
                    summarySize = 0
                    summaryStartTimestamp = summaryEndTimestamp
                }
                downloadCallback?.onDownloadProgress(
                    packageName,
                    DownloadProgress(
                        packageName,
                        versionCode,
                        versionName,
                        packageMD5,
                        totalSize,
                        currentSize
                    )
                )
            }
            // The byte count must match the content length exactly. A short body or an unknown
            // length throws here and falls into the catch below like any other error.
            if (totalSize == currentSize) {
                reportDownloadEvent(
                    vInfo,
                    true,
                    isResumed,
                    startTimestamp,
                    System.currentTimeMillis(),
                    downloadTrackId,
                    speedList = speedList,
                    value = 1
                )
            } else
                throw PackageUpdateUnknownException("Received $currentSize bytes, expected $totalSize")
        } catch (e: Throwable) {
            // Every failure, including an Error, is logged as a download_end with value 0 before
            // the callback hears of it.
            reportDownloadEvent(
                vInfo,
                true,
                isResumed,
                startTimestamp,
                System.currentTimeMillis(),
                downloadTrackId,
                speedList = speedList,
                value = 0
            )

            downloadCallback?.onDownloadFailed(packageName, e)
        } finally {
            // Runs on every path once the file is open. If a close throws, the later closes and
            // onDownloadEnded are skipped, and the failure callback fires instead.
            try {
                file.close()
                bufferedIn?.close()
                conn?.disconnect()
                downloadCallback?.onDownloadEnded(
                    packageName,
                    DownloadProgress(
                        packageName,
                        versionCode,
                        versionName,
                        packageMD5,
                        totalSize,
                        currentSize
                    )
                )
            } catch (e: IOException) {
                downloadCallback?.onDownloadFailed(packageName, e)
                Logger.e(tag, "Error closing IO resources.$e")
            }
        }
    }

    /**
     * Builds packageUpdatePath/packageName/md5/download.zip and creates the directories, so each
     * package version gets its own file and only a file with the same MD5 is resumed.
     */
    private fun buildZipPath(
        packageUpdatePath: String,
        versionInfo: AppResourceInfo
    ): String {
        val packageNameDir =
            PackageFileUtils.joinPath(packageUpdatePath, versionInfo.resourcePackageName)
        val versionMD5Dir = PackageFileUtils.joinPath(packageNameDir, versionInfo.md5)
        val versionMD5FileDir = File(versionMD5Dir)
        if (!versionMD5FileDir.exists()) {
            versionMD5FileDir.mkdirs()
        }
        return PackageFileUtils.joinPath(versionMD5FileDir.absolutePath, "download.zip")
    }

    fun downloadPackages(
        packageUpdatePath: String,
        versionInfoList: List<AppResourceInfo>,
        downloadCallback: DownloadCallback
    ) {
        this.downloadCallback = downloadCallback

        for (vInfo in versionInfoList) {
            var startPos = 0L
            val downloadZipPath = buildZipPath(packageUpdatePath, vInfo)
            val downloadZipFile = File(downloadZipPath)
            if (downloadZipFile.exists()) {/* downloaded file exists */
                // A file already matching the MD5 gets a single progress report with received
                // equal to total, and no transfer, onDownloadEnded or analytics.
                if (Md5Utils.verifyFileMd5(downloadZipFile, vInfo.md5)) {
                    downloadCallback.onDownloadProgress(
                        vInfo.resourcePackageName,
                        DownloadProgress(
                            vInfo.resourcePackageName,
                            vInfo.resourceVersionCode.toInt(),
                            vInfo.resourceVersionName,
                            vInfo.md5,
                            vInfo.size.toInt(), vInfo.size.toInt()
                        )
                    )
                    continue
                }
                val fileLen = downloadZipFile.length()
                val config =
                    configManager.getPackageSize(vInfo.resourcePackageName, vInfo.md5)
                // Only a non-empty file shorter than the stored size is resumed. With a size of
                // 1000, a 600-byte file resumes at 600, while a 0- or 1000-byte file with the
                // wrong MD5 is deleted and fetched from zero.
                if (fileLen in 1 until config) {
                    startPos = fileLen
                } else {
                    downloadZipFile.delete()
                }
            }
            executor.execute {
                downloadPackage(vInfo, downloadZipPath, startPos)
            }
        }
    }
}
