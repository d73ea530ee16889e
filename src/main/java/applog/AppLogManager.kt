package applog

import android.content.Context
import android.util.Base64
import app.filelog.FileLogger
import com.jaltatia.libtputility.security.PlainEncryptKeyDelegate
import crypto.RsaCipher

/**
 * The app's file log (app.filelog.FileLogger) as the web pages get it: flushed, read whole and
 * RSA-encrypted with PlainEncryptKeyDelegate's public key, Base64 on one line.
 */
class AppLogManager private constructor(private val context: Context) {

    /** Blocks until the log thread has written every queued line; "" when the log is empty. */
    fun readEncryptLog(): String {
        val log = FileLogger.getInstance(context).flush().get()
        if (log.isEmpty()) return ""
        val cipher = RsaCipher.Builder().setPublicKey(PlainEncryptKeyDelegate.getPublicKey()).build()
        return Base64.encodeToString(cipher.encrypt(log), Base64.NO_WRAP)
    }

    companion object {
        @Volatile
        private var instance: AppLogManager? = null

        @JvmStatic
        fun getInstance(context: Context): AppLogManager =
            instance ?: synchronized(this) {
                instance ?: AppLogManager(context.applicationContext).also { instance = it }
            }
    }
}
