/*
 * Holds one detected camera: its IP, MAC, optional name and brand, and a type Drawable.
 */
package com.jaltatia.lib.networktoolsbox.common.model.camera_detection

import android.graphics.drawable.Drawable

data class CameraDevicesItem(
    var ip: String, var mac: String, var name: String?, var brand: String?, var type: Drawable
)
