package testsupport

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableMap

/** A React promise that keeps what the module settled it with, as the JavaScript side would see it. */
class RecordingPromise : Promise {
    @Volatile var settled = false
    @Volatile var value: Any? = null
    @Volatile var code: String? = null
    @Volatile var message: String? = null

    private fun rejectWith(code: String?, message: String?) {
        if (!settled) { settled = true; this.code = code; this.message = message }
    }

    override fun resolve(value: Any?) {
        if (!settled) { settled = true; this.value = value }
    }

    override fun reject(code: String?, message: String?) = rejectWith(code, message)
    override fun reject(code: String?, throwable: Throwable?) = rejectWith(code, throwable?.message)
    override fun reject(code: String?, message: String?, throwable: Throwable?) = rejectWith(code, message)
    override fun reject(throwable: Throwable?) = rejectWith(null, throwable?.message)
    override fun reject(throwable: Throwable?, userInfo: WritableMap?) = rejectWith(null, throwable?.message)
    override fun reject(code: String?, userInfo: WritableMap) = rejectWith(code, null)
    override fun reject(code: String?, throwable: Throwable?, userInfo: WritableMap?) = rejectWith(code, throwable?.message)
    override fun reject(code: String?, message: String?, userInfo: WritableMap) = rejectWith(code, message)
    override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: WritableMap?) = rejectWith(code, message)
    @Deprecated("as Promise") override fun reject(message: String?) = rejectWith(null, message)
}
