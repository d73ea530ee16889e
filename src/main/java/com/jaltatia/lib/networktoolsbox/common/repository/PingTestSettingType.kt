/*
 * Gson type token getPingTestSetting uses to parse the stored PingTestSetting JSON.
 */
package com.jaltatia.lib.networktoolsbox.common.repository

import com.google.gson.reflect.TypeToken
import com.jaltatia.lib.networktoolsbox.ui.pingTest.model.PingTestSetting

class PingTestSettingType : TypeToken<PingTestSetting>()
