/*
 * Backs the settings screen: it builds an encrypted request body for the FAQ page, reads the app's
 * encrypted log, and keeps a first-time flag for the camera permission in storage. getFaqsPostBody
 * chains the private helpers: device and locale details go into a FaqsParamBean, whose string form
 * is RSA-encrypted and Base64-encoded, then URL-encoded and placed as the "params" field of a JSON
 * object. Only the callback of readAppEncryptLog fills appEncryptLog and isAppLogRead, so those
 * stay at their defaults until it has run.
 */
package com.jaltatia.lib.networktoolsbox.ui.settings.viewModel

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Base64
import androidx.lifecycle.SavedStateHandle
import applog.AppLogManager
import com.jaltatia.lib.networktoolsbox.common.base.BaseViewModel
import com.jaltatia.lib.networktoolsbox.common.repository.StorageRepository
import com.jaltatia.lib.networktoolsbox.ui.settings.model.FaqsParamBean
import com.jaltatia.lib.networktoolsbox.ui.settings.model.NotificationSettings
import com.jaltatia.libtputility.platform.PlatformUtils
import com.jaltatia.libtputility.security.PlainEncryptKeyDelegate
import crypto.RsaCipher
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import privacy.PrivacySettingHelper
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class SettingsViewModel(application: Application, savedStateHandle: SavedStateHandle) :
    BaseViewModel(application, savedStateHandle) {
    private val storageRepo: StorageRepository = getKoin().get<StorageRepository>()
    private var disposableAppLog: Disposable? = null
    /**
     * Set to true only after a log read has stored its text in appEncryptLog; isAppLogEnable
     * reports it.
     */
    private val isAppLogRead by lazy { AtomicBoolean(false) }
    fun isAppLogEnable() = isAppLogRead.get()
    /**
     * Stays empty until the callback in readAppLogSync stores the encrypted log text.
     */
    var appEncryptLog: String? = ""

    companion object {
        private const val FIRST_TIME_APPLY_CAMERA_PERMISSION = "first_time_apply_camera_permission"
    }

    /**
     * Returns the region code of the configuration locale, or "EN" if reading it throws.
     */
    private fun getCountry(ct: Context): String {
        return try {
            ct.resources.configuration.locale.country
        } catch (e: Exception) {
            "EN"
        }
    }

    /**
     * Returns the language code of the configuration locale, or "en" if reading it throws.
     */
    private fun getLanguage(ct: Context): String {
        return try {
            var language = ct.resources.configuration.locale.language
            if (language.equals("pt", ignoreCase = true) &&
                ct.resources.configuration.locale.country.equals("BR", ignoreCase = true)
            ) {
                language = "br"
            }
            language
        } catch (e: Exception) {
            "en"
        }
    }

    private fun getFaqsPostData(): String {
        // The day stamp and the log file name both use this one timestamp, so they name the same
        // moment; the file name adds hours, minutes and seconds to the day.
        val currentTime: Timestamp = Timestamp(System.currentTimeMillis())
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
        val logFileNameFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
        val deviceTimeStamp = dateFormat.format(currentTime)
        val buildBrand = Build.BRAND
        val buildModel = Build.MODEL
        val buildDevice = Build.DEVICE
        // All three build fields must be non-null, or mobileType is empty; when they are present
        // it reads like "brand model(device)".
        val mobileType: String = if (buildBrand != null && buildModel != null && buildDevice != null
        ) {
            "$buildBrand $buildModel($buildDevice)"
        } else {
            ""
        }
        val faqsParamBean = FaqsParamBean("wifi-toolkit")

        faqsParamBean.area = getLanguage(getApplication())
        faqsParamBean.country = getCountry(getApplication())
        faqsParamBean.appVersion = PlatformUtils.getPackageVersionName(getApplication(), app.packageName)
        faqsParamBean.mobileType = mobileType
        // The parts are joined with no separator and lowercased, so release 13 gives "android13".
        faqsParamBean.mobileOsVersion = ("android" + Build.VERSION.RELEASE).lowercase(Locale.getDefault())
        faqsParamBean.timeStamp = deviceTimeStamp
        faqsParamBean.uploadLogSupport = true
        faqsParamBean.appLogFileName = "app_log_" + logFileNameFormat.format(currentTime) + ".log"
        return faqsParamBean.toString()
    }

    /**
     * Encrypts the text with the public key from PlainEncryptKeyDelegate and returns it
     * Base64-encoded on a single line. Any exception during encryption yields an empty string
     * instead.
     */
    private fun getRsaEncryptData(originData: String): String {
        Logger.log(originData)
        val key = PlainEncryptKeyDelegate.getPublicKey()
        val encryptor = RsaCipher.Builder().setPublicKey(key).build()
        return try {
            String(Base64.encode(encryptor.encrypt(originData), Base64.NO_WRAP), Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * The log is read as soon as this method runs. The lambda given to doOnSuccess then stores the text
     * before it sets isAppLogRead, so a true flag means the text is already in place.
     */
    private fun readAppLogSync(): Single<String> {
        return Single.just(
            AppLogManager.getInstance(getApplication())
                .readEncryptLog()
        ).doOnSuccess {
            appEncryptLog = it
            isAppLogRead.set(true)
        }
    }

    private fun urlParamsEncode(urlParams: String, enc: String): String {
        return try {
            URLEncoder.encode(urlParams, enc)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * If encryption fails, the result is still a JSON body, with an empty params value. Only a
     * JSONException makes the whole result an empty string.
     */
    fun getFaqsPostBody(): String {
        return JSONObject().let {
            try {
                it.put("params", urlParamsEncode(getRsaEncryptData(getFaqsPostData()), "UTF-8"))
                it.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
                ""
            }
        }
    }

    fun initPrivacySetting(context: Context): Boolean {
        return PrivacySettingHelper.initPrivacySetting(context)
    }

    val notificationSettings: NotificationSettings
        get() = NotificationSettings(storageRepo.getUnknownWifiRemind())

    fun saveUnknownWifiRemind(isOn: Boolean) = storageRepo.setUnknownWifiRemind(isOn)

    fun isFirstTimeApplyCameraPermission(): Boolean {
        // Returns true until setCameraPermissionApply stores false under the same key.
        return storageRepo.getSPBoolean(FIRST_TIME_APPLY_CAMERA_PERMISSION, true)
    }

    fun setCameraPermissionApply() {
        storageRepo.setSPBoolean(FIRST_TIME_APPLY_CAMERA_PERMISSION, false)
    }

    fun readAppEncryptLog() {
        disposableAppLog = readAppLogSync()
            .subscribe()
    }

    override fun onCleared() {
        super.onCleared()
        disposableAppLog?.takeIf { !it.isDisposed }?.also {
            disposableAppLog?.dispose()
            disposableAppLog = null
        }
    }
}
