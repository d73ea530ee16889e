/*
 * Wraps a SpeedTestServer together with a selected flag that can be changed after construction.
 */
package com.jaltatia.lib.networktoolsbox.ui.speedTest.model

import ndt.SpeedTestServer

data class SpeedTestServerSimpleItem(
    val server: SpeedTestServer,
    var selected: Boolean,
)
