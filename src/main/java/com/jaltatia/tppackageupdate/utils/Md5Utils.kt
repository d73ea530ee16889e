/*
 * Computes a file's MD5 as a lowercase hex string and compares it with an expected value.
 * generateMd5 streams the file through the digest and returns an empty string on any exception.
 * verifyMd5 rejects missing files, directories and empty expected values before hashing.
 */
package com.jaltatia.tppackageupdate.utils

import logging.Logger
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

object Md5Utils {

    fun generateMd5(file: File): String {
        return try {
            val buffer = ByteArray(1024)
            val digest = MessageDigest.getInstance("MD5")
            FileInputStream(file).use { fileInputStream ->
                var numRead = 0
                // numRead starts at 0 so the loop runs once. It ends when read returns -1.
                while (numRead != -1) {
                    numRead = fileInputStream.read(buffer)
                    if (numRead > 0) digest.update(buffer, 0, numRead)
                }
            }

            val md5Bytes = digest.digest()

            md5Bytes.joinToString("") {
                formatByte(it)
            }

        } catch (e: Exception) {
            Logger.error("Md5Utils - generate md5 failed, errMsg: ${e.message}")
            ""
        }
    }

    fun verifyMd5(file: File, md5String: String): Boolean {
        if (!file.exists() || file.isDirectory || md5String.isEmpty()) {
            Logger.warn("md5String:file do not exist")
            return false
        }

        val newMd5String = generateMd5(file)
        // The comparison is case-sensitive, so an uppercase expected hash fails. A failed hash
        // ("") never matches, because empty expected values were rejected above.
        return newMd5String == md5String
    }

    private fun formatByte(byte : Byte) : CharSequence {
        // %x formats a negative byte as unsigned, so -1 gives "ff".
        return String.format("%02x", byte)
    }
}
