package com.jaltatia.lib.networktoolsbox.common.base

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Whether location services are on and location permission is granted, as LiveData that refresh()
 * updates; lastStatus is the location state before the latest refresh.
 */
class LocationStatusManager private constructor() {
    private var app: Application? = null
    private val status = MutableLiveData<Boolean>()
    private val permission = MutableLiveData<Boolean>()
    private val dialog = MutableLiveData<Void>()
    private var lastStatus: Boolean? = null

    fun initialize(application: Application) {
        app = application
    }

    fun refresh() {
        val context = app ?: return
        lastStatus = status.value
        status.value = LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        permission.value = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    fun getCurrentStatus() = status.value

    fun getLastStatus() = lastStatus

    fun observeStatus(owner: LifecycleOwner, observer: Observer<Boolean>) = status.observe(owner, observer)

    fun observePermission(owner: LifecycleOwner, observer: Observer<Boolean>) = permission.observe(owner, observer)

    /** Wrapped per owner: a non-capturing observer is one shared instance, and LiveData refuses it for a second owner. */
    fun observeDialog(owner: LifecycleOwner, observer: Observer<Void>) = dialog.observe(owner) { observer.onChanged(it) }

    companion object {
        val instance = LocationStatusManager()
    }
}
