/*
 * Computes a file's MD5 as lowercase hex by streaming it through MessageDigest in 1024-byte
 * chunks, and checks a file against an expected digest string.
 */
package com.jaltatia.rn.tppackageupdate.utils

import logging.Logger
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object Md5Utils {

    /**
     * 计算文件的 MD5，失败时返回空字符串
     */
    fun computeFileMd5(file: File): String {
        // Any I/O or digest failure yields an empty string; the stream is closed even when read
        // throws.
        return try {
            val buffer = ByteArray(1024)
            var length: Int
            val messageDigest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { fileInputStream ->
                while (fileInputStream.read(buffer).also { length = it } != -1) {
                    messageDigest.update(buffer, 0, length)
                }
            }
            val md5Bytes = messageDigest.digest()
            // Each byte becomes two lowercase hex digits, negatives included, so the 16-byte
            // digest always yields 32 characters; a byte of 10 becomes "0a".
            md5Bytes.joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            Logger.debug("Md5Utils - generate md5 failed, errMsg: ${e.message}")
            ""
        }
    }

    fun verifyFileMd5(file: File, md5String: String): Boolean {
        if (!file.exists() || file.isDirectory || md5String.isEmpty()) {
            Logger.info("md5String:file do not exist")
            return false
        }
        // The match is exact and case-sensitive, so an uppercase expected digest fails; an empty
        // expected value is rejected above, so a failed computation's "" never matches.
        return computeFileMd5(file) == md5String
    }
}
