/*
 * Reports an install's result: success, or a numeric error code and message.
 */
package app.install

// 安装回调
interface CheckCallback {
    fun onSuccess()
    fun onFailure(errCode: Int, errMsg: String)
}
