/*
 * Names the testType values that tell channel tests from AP tests.
 */
package com.jaltatia.lib.networktoolsbox.ui.wifi_interfer.model

const val INTERFER_TEST_CHANNEL = "channelTest"
const val INTERFER_TEST_AP = "apTest"
