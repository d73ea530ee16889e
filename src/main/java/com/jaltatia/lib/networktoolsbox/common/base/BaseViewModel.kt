/*
 * Base ViewModel that runs network calls returning GeneralResponse on viewModelScope, sends
 * loading, dialog and toast Events through the shared uiEvent holder, and offers resource, date
 * and location helpers. A launch call sends Event(true) to loading when isShowDialog is set, then
 * handleException runs the block, executeResponse checks the response, and failures are turned
 * into TpToolsErrMsg by detachError. Success, error and complete callbacks run in that order.
 * Loading is cleared in a finally step, so it is cleared on every path.
 */
package com.jaltatia.lib.networktoolsbox.common.base

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.jaltatia.base.util.DateUtils
import com.jaltatia.lib.networktoolsbox.common.model.GeneralResponse
import com.jaltatia.lib.networktoolsbox.common.model.TpToolsErrorCode
import com.jaltatia.lib.networktoolsbox.common.utils.TpToolsErrMsg
import com.jaltatia.lib.networktoolsbox.common.utils.safeLaunch
import com.jaltatia.libtputility.platform.PlatformUtils
import com.jaltatia.lib.networktoolsbox.common.utils.ErrorMessages
import event.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import logging.Logger
import org.koin.core.component.KoinComponent

open class BaseViewModel(application: Application, var mStateHandle: SavedStateHandle) :
    AndroidViewModel(application), KoinComponent {
    /**
     * Built on first access, so every observer of one ViewModel shares the same UIChange instance
     * and the same lazily created channels.
     */
    val uiEvent by lazy { UIChange() }

    val app: Application
        get() = getApplication()

    /**
     * Groups the one-shot UI events; each value is wrapped in Event, and each property is created
     * lazily on first use.
     */
    inner class UIChange {
        val showDialog by lazy { MutableLiveData<Event<TpToolsErrMsg>>() }
        val loading by lazy { MutableLiveData<Event<Boolean>>() }
        val snackBarEvent by lazy { MutableLiveData<Event<ToastItem>>() }
        val toastEvent by lazy { MutableLiveData<Event<ToastItem>>() }
    }

    fun handleSdnControllerError(tpToolsErrMsg: TpToolsErrMsg) {
        uiEvent.showDialog.postValue(Event(tpToolsErrMsg))
    }

    fun loading() {
        uiEvent.loading.postValue(Event(true))
    }

    fun stopLoading() {
        uiEvent.loading.postValue(Event(false))
    }

    /**
     * block() runs inside the try, so a failed-response TpToolsErrMsg thrown by executeResponse
     * from within success is caught here and routed to error. complete runs in finally after
     * either path.
     */
    private suspend fun <T> handleException(
        block: suspend CoroutineScope.() -> GeneralResponse<T>,
        success: suspend CoroutineScope.(GeneralResponse<T>) -> Unit,
        error: suspend CoroutineScope.(TpToolsErrMsg) -> Unit,
        complete: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            try {
                success(block())
            } catch (e: Throwable) {
                Logger.error("Launch Exception", e.toString())
                e.printStackTrace()
                error(detachError(e))
            } finally {
                complete()
            }
        }
    }

    /**
     * A TpToolsErrMsg passes through unchanged; any other throwable is logged and mapped to an
     * error code through ErrorMessages.getErrCode.
     */
    fun detachError(e: Throwable): TpToolsErrMsg {
        return if (e is TpToolsErrMsg) {
            e
        } else {
            Logger.error("jdoe", "error $e")
            TpToolsErrMsg.create(app, ErrorMessages.getErrCode(e))
        }
    }

    /**
     * 请求结果 过滤请求结果
     * @param response 请求最外层response
     * @param success 请求成功且有结果时执行的逻辑block块
     */
    private suspend fun <T> executeResponse(
        response: GeneralResponse<T>, success: suspend CoroutineScope.(T) -> Unit
    ) {
        // A response counted as successful whose result is null calls nothing, so success
        // callbacks never receive null. A failed response becomes a TpToolsErrMsg built from
        // error_code and is thrown to the caller's catch.
        coroutineScope {
            Logger.debug("OkHttp", response.toString() + ": " + response.error_code)
            if (response.isSuccess()) {
                response.result?.let { success(it) }
            } else {
                val e = TpToolsErrMsg.create(app, TpToolsErrorCode.fromCode(response.error_code))
                throw e
            }
        }
    }

    /**
     * 调用简化 Only Network 带Loading
     */
    fun <T> launchOnlyResult(
        block: suspend CoroutineScope.() -> GeneralResponse<T>,
        success: (T) -> Unit,
        error: (TpToolsErrMsg) -> Unit = { uiEvent.showDialog.postValue(Event(it)) },
        complete: () -> Unit = {},
        isShowDialog: Boolean = true
    ) {
        // Only the start of loading depends on isShowDialog; the complete step below always sends
        // Event(false).
        if (isShowDialog) {
            uiEvent.loading.postValue(Event(true))
        }
        // The last lambda handles a throwable given to it outside handleException, mapping it
        // through detachError before calling error.
        viewModelScope.safeLaunch({
            handleException(block = { block() },
                success = { executeResponse(it) { success(it ?: Unit as T) } },
                error = { error(it) },
                complete = {
                    uiEvent.loading.postValue(Event(false))
                    complete()
                })
        }, { error(detachError(it)) })
    }

    /**
     * 调用简化 Only Network 带Loading
     */
    fun <T> launchAnyResult(
        block: suspend CoroutineScope.() -> GeneralResponse<T>,
        success: (T?) -> Unit,
        error: (TpToolsErrMsg) -> Unit = { uiEvent.showDialog.postValue(Event(it)) },
        complete: () -> Unit = {},
        isShowDialog: Boolean = true
    ) {
        // Unlike launchOnlyResult, success is typed to accept null and is called with null when a
        // successful response carries no result.
        if (isShowDialog) {
            uiEvent.loading.postValue(Event(true))
        }
        viewModelScope.safeLaunch({
            handleException(block = { block() },
                success = {
                    if (it.isSuccess() && it.result == null) success(null)
                    else executeResponse(it) { success(it) }
                },
                error = { error(it) },
                complete = {
                    uiEvent.loading.postValue(Event(false))
                    complete()
                })
        }, { error(detachError(it)) })
    }

    /**
     * 不带Loading的请求调用简化
     */
    fun <T> launchBackground(
        block: suspend CoroutineScope.() -> GeneralResponse<T>,
        success: (T?) -> Unit,
        error: (TpToolsErrMsg) -> Unit = { uiEvent.showDialog.postValue(Event(it)) },
    ) {
        // Passes isShowDialog as false, so no Event(true) is sent to loading, though complete
        // still sends Event(false).
        launchAnyResult(block, success, error, {}, false)
    }


    fun getColor(@ColorRes color: Int): Int {
        return app.resources.getColor(color)
    }

    fun getStringArray(@ArrayRes id: Int): Array<String> {
        return app.resources.getStringArray(id)
    }

    fun getString(@StringRes id: Int): String {
        return app.getString(id)
    }

    fun getString(@StringRes id: Int, str: String): String {
        return app.getString(id, str)
    }

    fun getString(@StringRes id: Int, d: Int): String {
        return app.getString(id, d)
    }

    fun getDataTimeString(time: Long): String {
        // The Context handed to DateUtils comes from getKoin() rather than from app.
        val context = getKoin().get<Context>()
        return DateUtils.longToDateMs(context, time)
    }

    fun getSimpleDateTimeString(time: Long): String {
        val context = getKoin().get<Context>()
        return DateUtils.longToSimpleDateMs(context, time)
    }

    fun getFormatString(@StringRes id: Int, str: String): String {
        // Formats with the default locale; str fills the format placeholder in the string
        // resource.
        return String.format(getString(id), str)
    }

    fun isLocationEnable(context: Context?): Boolean {
        // A null context counts as location being off.
        if (null == context) return false
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isGpsProviderEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isNetworkProviderEnable =
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Either provider is enough. For example, GPS off and network on gives true.
        return isGpsProviderEnable || isNetworkProviderEnable
    }

    fun locationPermissionGranted(context: Context): Boolean {
        // All three checks must pass: location enabled, coarse permission granted and fine
        // permission granted. The checks stop at the first one that fails.
        return (isLocationEnable(context)) && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        )
    }

    fun wiFiConnected(): Boolean {
        // True only when a connection exists and it is Wi-Fi.
        return PlatformUtils.isConnected(getApplication()) && PlatformUtils.isWifi(getApplication())
    }

    /**
     * Carries the content for the snackBarEvent and toastEvent channels. Every field may be null,
     * and action runs when the user triggers actionStr.
     */
    data class ToastItem(
        val content: String? = null,
        val actionStr: String? = null,
        val action: (() -> Unit)? = null
    )
}
