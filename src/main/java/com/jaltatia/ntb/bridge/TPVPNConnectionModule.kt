/*
 * Exposes VPN setup to React Native JavaScript. It stores vendor login data and VPN configurations
 * through TPVPNStorageModule, reports connection status, generates WireGuard key pairs and PKCE
 * pairs, and decodes QR codes from images. Starting a connection stores the chosen config in
 * selectedConfig and asks the system for VPN consent when needed. It then dispatches by the
 * config's "protocol" either to a WireGuard backend held in TunnelManager or to the OpenVPN
 * library. The pending start promise lives in mVPNStartPromise and is shared by the
 * activity-result listener and a local broadcast receiver, which a lifecycle listener registers on
 * host resume and unregisters on pause.
 */
package com.jaltatia.ntb.bridge

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.VpnService
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.facebook.proguard.annotations.DoNotStrip
import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.LifecycleEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.jaltatia.ntb.bridge.model.PkceHelper
import com.jaltatia.ntb.bridge.model.TPVPNStorageModule
import com.jaltatia.ntb.bridge.model.TunnelManager
import com.wireguard.android.backend.GoBackend
import com.wireguard.android.backend.Tunnel
import de.blinkt.openvpn.OpenVpnApi
import de.blinkt.openvpn.core.OpenVPNService
import de.blinkt.openvpn.core.OpenVPNThread
import java.io.ByteArrayInputStream
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import java.security.NoSuchAlgorithmException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TPVPNConnectionModule(private val reactContext: ReactApplicationContext) :
  ReactContextBaseJavaModule(reactContext) {

  private val vpnStorageModule = TPVPNStorageModule(reactContext)
  /**
   * Request code that mActivityEventListener matches to recognise the result of the VPN consent
   * activity.
   */
  private val VPN_REQUEST = 46111;
  private val openVPNThread = OpenVPNThread()
  /**
   * Promise of the latest start call. It is set in startVPNConnection and read by both
   * mActivityEventListener and broadcastReceiver.
   */
  private var mVPNStartPromise: Promise? = null;
  /**
   * Config picked by the latest startVPNConnection. startTunnel reads this field instead of taking
   * a parameter, because when consent is needed it runs later from the activity result.
   */
  private var selectedConfig: Map<String, Any>? = null

  override fun getName(): String {
    return "VPNConnection"
  }

  private val mActivityEventListener: ActivityEventListener =
    object : BaseActivityEventListener() {
      override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
      ) {
        super.onActivityResult(activity, requestCode, resultCode, data)
        // Results for other request codes pass through untouched, and a consent result with no
        // pending start settles nothing.
        if (requestCode == VPN_REQUEST) {
          val promise = mVPNStartPromise ?: return
          if (resultCode == Activity.RESULT_OK) {
            startTunnel(promise);
          } else {
            promise.reject("Permission Denied", "");

          }
          // Cleared only after the consent result is handled, so a later consent result cannot
          // settle the same promise again.
          mVPNStartPromise = null
        }
      }
    }


  @ReactMethod(isBlockingSynchronousMethod = true)
  fun isVPNConnected(): Boolean {
    // Checks only whether the active network carries a VPN transport, not which tunnel is up. Null
    // capabilities, for example with no active network, yield false.
    val cm = ContextCompat.getSystemService(this.reactContext, ConnectivityManager::class.java)!!
    val capabilities = cm.getNetworkCapabilities(cm.activeNetwork)
    return capabilities?.hasTransport(
      NetworkCapabilities.TRANSPORT_VPN
    ) == true

  }

  @ReactMethod
  fun loadLoginInfo(vendor: String, promise: Promise) {
    val vendorData = vpnStorageModule.getVendorInfo(vendor)
    val type: Type = object : TypeToken<Map<String, Any>>() {}.type
    // Vendor data is stored as JSON. When the stored JSON parses to null, an empty map is resolved
    // instead of an error.
    val map = Gson().fromJson<Map<String, Any>?>(vendorData, type)
      ?: return promise.resolve(hashMapOf<String, Any>().toWritableMap())
    promise.resolve(map.toWritableMap())
  }


  @ReactMethod
  fun savedConfigs(promise: Promise) {
    val list = WritableNativeArray()
    // Each saved config goes through toWritableMap, so values of unsupported types are left out of
    // the result.
    vpnStorageModule.getSavedConfigs().forEach { map ->
      list.pushMap(map.toWritableMap())
    }
    promise.resolve(list)
  }


  @ReactMethod
  fun generateKeyPair(promise: Promise) {
    // A new key pair is made on every call and both keys go back base64-encoded. Nothing is stored
    // here.
    val keypair = com.wireguard.crypto.KeyPair()
    var map = WritableNativeMap()
    map.putString("publicKey", keypair.publicKey.toBase64())
    map.putString("privateKey", keypair.privateKey.toBase64())
    promise.resolve(map)
  }

  
  /**
   * Copies only String, Boolean, Int, Double and nested Map values. Lists, Longs and nulls are
   * skipped without error. Gson parses stored JSON numbers as Double, so they arrive as doubles.
   */
  private fun Map<String, Any?>.toWritableMap(): WritableMap {
    val writableMap = Arguments.createMap()

    for ((key, value) in this) {
      when (value) {
        is String -> writableMap.putString(key, value)
        is Boolean -> writableMap.putBoolean(key, value)
        is Int -> writableMap.putInt(key, value)
        is Double -> writableMap.putDouble(key, value)
        is Map<*, *> -> writableMap.putMap(key, (value as Map<String, Any?>).toWritableMap())
      }
    }

    return writableMap
  }

  /// QR Code Scanning

  private val barCodeScanner by lazy {
    // The client is built on first use and limited to QR codes, so other barcode formats in the
    // image are not reported.
    val options = BarcodeScannerOptions.Builder()
      .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
      .build()
    BarcodeScanning.getClient(options)
  }

  @ReactMethod
  fun decodeImageQRCode(imageUri: String, promise: Promise) {
    try {
      // An unreadable or unparsable URI throws here and is rejected as IMAGE_PROCESS_FAILED by the
      // catch below.
      val inputImage = InputImage.fromFilePath(
        this.reactApplicationContext,
        Uri.parse(imageUri)
      )
      // A result with no barcode value rejects the promise. Otherwise each barcode with a value
      // tries to resolve it, and only the first one counts.
      barCodeScanner.process(inputImage)
        .addOnSuccessListener { barcodes ->
          if (barcodes.none { it.rawValue != null }) {
            promise.reject("NO_QR_CODE_FOUND", "No QR code found in image.")
          }
          for (barcode in barcodes) {
            barcode.rawValue?.let { promise.resolve(it) }
          }
        }
        .addOnFailureListener {
          promise.reject("QR_CODE_PROCESS_FAILED", "QR code scanning failed")
        }
    } catch (e: Exception) {
      promise.reject("IMAGE_PROCESS_FAILED", "Image processing failed: ${e.message}")
    }
  }



  /// VPN Management
  
  @ReactMethod
  fun vpnStatus(promise: Promise) {
    // A null map means either no enabled identifier is stored or it matches no saved config. Both
    // cases resolve { isEmpty: true }.
    val map = this.activeConfiguration()?.toMap()
    if ( map != null) {
      val config = map.toWritableMap()

      // Reports connected if either engine is up, whatever protocol the enabled config names.
      if (isVPNTunnelOn())  {
        config.putBoolean("isConnected", true)
      } else {
        config.putBoolean("isConnected", false)
      }

      promise.resolve(config)
    } else {
      val map = WritableNativeMap()
      map.putBoolean("isEmpty", true)
      promise.resolve(map)
    }
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  fun saveLoginInfo(login: ReadableMap, vendor: String): String {
    // The whole login map is stored as JSON under the vendor key, replacing any earlier data for
    // that vendor.
    var map = login.toHashMap()
    val gson = Gson()
    val json = gson.toJson(map)
    vpnStorageModule.setVendorInfo(vendor, json)
    return vendor

  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  fun setEnabledConfig(identifier: String): String {
    // Only the identifier is stored. It is not checked against the saved configs, so vpnStatus may
    // later find no match.
    vpnStorageModule.setEnabledConfig(identifier)
    return identifier;
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  fun enabledConfig(): String? {
    return vpnStorageModule.getEnabledConfig()

  }


  /**
   * The chosen config is stored before the permission check because the activity result path calls
   * startTunnel later and reads it from the field. If the identifier is unknown, the field becomes
   * null and startTunnel rejects the promise.
   */
  @ReactMethod
  fun startVPNConnection(identifier: String, promise: Promise) {
    selectedConfig = this.retrieveConfig(identifier)
    // prepare returns null when consent was already granted, and the tunnel then starts at once.
    // Otherwise the consent activity is launched and startTunnel runs from onActivityResult.
    val vpnIntent = VpnService.prepare(this.reactContext)
    mVPNStartPromise = promise;

    if (vpnIntent != null) {
      this.reactContext.addActivityEventListener(mActivityEventListener)
      currentActivity?.startActivityForResult(vpnIntent, VPN_REQUEST)

    } else {
      startTunnel(promise)

    }
  }

  @ReactMethod
  fun stopVPNConnection(promise: Promise) {
    val backend = TunnelManager.getInstance().backend
    val tunnel = TunnelManager.getInstance().tunnel
    // Both engines are torn down. The OpenVPN thread is stopped first, then the WireGuard tunnel
    // is set DOWN on the IO dispatcher.
    openVPNThread.stop()

    val scope = CoroutineScope(Dispatchers.Main)
    scope.launch {
      try {
        withContext(Dispatchers.IO) {
          // When no WireGuard backend was ever created, the call is skipped and the promise still
          // resolves true.
          backend?.setState(
            tunnel,
            Tunnel.State.DOWN, null
          )
          promise.resolve(true)
        }
        promise.resolve(true)
      } catch (e: java.lang.Exception) {
        e.printStackTrace()
        promise.reject("Error", e)
      }

    }
  }

  @ReactMethod(isBlockingSynchronousMethod = true)
  @Throws(NoSuchAlgorithmException::class)
  fun generateCodeChallengePair(): String {
    // A fresh verifier and its challenge from PkceHelper are returned as a JSON object with the
    // keys CodeVerifier and CodeChallenge.
    val helper = PkceHelper()
    val challengePair= helper.generateVerifier().let { verifier ->
      val challenge = helper.computeChallenge(verifier)
      return@let hashMapOf(
        "CodeVerifier" to verifier,
        "CodeChallenge" to challenge
      )
    }
    val gson = Gson()
    val json = gson.toJson(challengePair)
    return json
  }


  @ReactMethod
  fun delete(identifier: String, promise: Promise) {
    val configs = vpnStorageModule.getSavedConfigs()
    // Removes every entry with that identifier and saves the list even when none matched. A stored
    // enabled identifier that pointed at a removed entry is left as it is.
    val hasRemoved = configs.removeAll { it["identifier"] == identifier}
    vpnStorageModule.setSavedConfigs(configs)
    if (hasRemoved) {
      promise.resolve(true)
    } else {
      promise.reject("CONFIG_NOT_FOUND", "Config with identifier $identifier not found.")
    }
  }
  

  @ReactMethod
  fun save(config: ReadableMap, promise: Promise) {
    val configList = vpnStorageModule.getSavedConfigs()
    // The first config saved into an empty list becomes the enabled one.
    if (configList.isEmpty()) {
      vpnStorageModule.setEnabledConfig(config.getString("identifier"))
    }
    // An existing entry with the same identifier is replaced and the new one is appended. For
    // example, re-saving the first of three configs moves it to third place.
    configList.removeAll { it["identifier"] == config.getString("identifier") }
    val dict = config.toHashMap()
    configList.add(dict)
    vpnStorageModule.setSavedConfigs(configList)
    promise.resolve(true)
  }

  

  /// private methods
  private fun activeConfiguration(): Map<String, Any>? {
    // Null when no enabled identifier is stored or when it matches no saved config.
    return vpnStorageModule.getEnabledConfig()?.let { this.retrieveConfig(it) }
  }
  
  private fun retrieveConfig(identifier: String): Map<String, Any>? {
    val configs = vpnStorageModule.getSavedConfigs()
    // If several entries share the identifier, the earliest in the list wins.
    return configs.firstOrNull { it["identifier"] == identifier }
  }
  
  private fun isWireguardVPNTunnelConnected(): Boolean {
    val backend = TunnelManager.getInstance().backend
    val tunnel = TunnelManager.getInstance().tunnel

    // With no backend yet, state is null and the tunnel counts as not connected.
    val state = backend?.getState(tunnel)
    return state == Tunnel.State.UP
  }
  
  private fun isOpenVPNTunnelConnected(): Boolean {
    val status = OpenVPNService.getStatus()
    // Any status other than these three values counts as connected.
    if (status == "DISCONNECTED" || status == "NONETWORK" || status == "") {
      return false
    }
    return true
  }

  private fun isVPNTunnelOn(): Boolean {
    return if (isOpenVPNTunnelConnected() || isWireguardVPNTunnelConnected()) true else false
  }

  private fun startTunnel(promise: Promise) {
    val selectedConfig = this.selectedConfig
      ?: return promise.reject("CONFIG_NOT_FOUND", "Config not found.")

    // The cast throws when "protocol" is missing or not a string. The supported values are
    // "wireguard" and "openvpn".
    val protocol = selectedConfig["protocol"] as String
    if (protocol == "wireguard") {
      this.startWGVPNTunnel(selectedConfig, promise)
     
    } else if (protocol == "openvpn") {
      this.startOpenVPNTunnel(selectedConfig, promise)
     
    } else {
      promise.reject("CONFIG_NOT_FOUND", "protocol not supported")
    }
  }
  /**
   * The backend is created once and cached in TunnelManager, so later status and stop calls reach
   * the same object.
   */
  private fun startWGVPNTunnel(config: Map<String, Any?>, promise: Promise) {
    val backend = TunnelManager.getInstance().backend
      ?: GoBackend(reactContext).also {
        TunnelManager.getInstance().backend = it
      }


    val wireguardConfig = config["config"] as String
    val tunnel = TunnelManager.getInstance().tunnel

    val scope = CoroutineScope(Dispatchers.Main)
    scope.launch {
      try {
        withContext(Dispatchers.IO) {
          // Works as a toggle. If the tunnel is already UP, a start call brings it DOWN. Otherwise
          // the config text is parsed as a WireGuard config and the tunnel is brought UP.
          val state = backend.getState(tunnel)
          if (state === Tunnel.State.UP) {
            backend.setState(
              tunnel,
              Tunnel.State.DOWN, null
            )
          } else {
            backend.setState(
              tunnel, Tunnel.State.UP,
              com.wireguard.config.Config.parse(
                ByteArrayInputStream(
                  wireguardConfig.toByteArray(
                    StandardCharsets.UTF_8
                  )
                )
              )
            )
          }
        }
        // Resolves true on both branches of the toggle. A parse or backend failure instead rejects
        // below.
        promise.resolve(true)
      } catch (e: java.lang.Exception) {
        e.printStackTrace()
        promise.reject("Error", e)
      }

    }
  }

  private fun startOpenVPNTunnel(config: Map<String, Any>, promise: Promise) {
    // The OpenVPN fields sit in a nested map under "config". Missing fields default to empty
    // strings.
    val config = config["config"] as Map<String, Any>
    val username = config!!.getOrDefault("username", "") as String
    val password = config!!.getOrDefault("password", "") as String
    val configData = config!!.getOrDefault("fileData", "") as String
    val country = config!!.getOrDefault("country", "") as String
    val certFileData = config!!.getOrDefault("certFileData", "") as String

    // Username, password and fileData are required. Country and certFileData may stay empty.
    if (username == "" || password == "" || configData == "") {
      promise.reject("Error", "missing VPN config data")
      return
    }

    try {
      // The promise is not resolved here. broadcastReceiver settles it through mVPNStartPromise
      // when a connectionState broadcast reports the outcome.
      OpenVpnApi.startVpn(
        this.reactContext,
        configData,
        country,
        username,
        password,
        certFileData
      )
     
    } catch (e: java.lang.Exception) {
      e.printStackTrace()
      promise.reject("Error", e)

    }

  }

  /**
   * Settles the pending start promise from connectionState broadcasts. DISCONNECTED resolves
   * false, AUTH_FAILED rejects and CONNECTED resolves true. Other states, and broadcasts with no
   * pending promise, are ignored. The field is not cleared here.
   */
  var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      try {
        val state = intent.getStringExtra("state")
        if (state != null) {
          if (state == "DISCONNECTED") {
            val promise = mVPNStartPromise ?: return
            promise.resolve(false)
          } else if (state == "AUTH_FAILED") {
            val promise = mVPNStartPromise ?: return
            promise.reject("AUTH_FAILED", "")
          } else if (state == "CONNECTED") {
            val promise = mVPNStartPromise ?: return
            promise.resolve(true)

          }
        }
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }
  }

  private class LifecycleListener(
    private val context: ReactApplicationContext,
    private val tpvpnConnectionModule: TPVPNConnectionModule
  ) : LifecycleEventListener {
    override fun onHostResume() {
      // The receiver listens only while the host is resumed. Broadcasts sent while paused are not
      // seen.
      LocalBroadcastManager.getInstance(this.context)
        .registerReceiver(tpvpnConnectionModule.broadcastReceiver, IntentFilter("connectionState"))
    }

    override fun onHostPause() {
      LocalBroadcastManager.getInstance(this.context).unregisterReceiver(tpvpnConnectionModule.broadcastReceiver)
    }

    override fun onHostDestroy() {
    }

  }

  init {
    // Registered once per module instance, so the receiver's lifetime follows the host's
    // foreground state from construction onward.
    reactContext.addLifecycleEventListener(LifecycleListener(reactContext, this))

  }
}
