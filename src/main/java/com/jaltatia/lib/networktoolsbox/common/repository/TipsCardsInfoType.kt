/*
 * Gson type token getTipsCardsInfo uses to parse the stored TipsCardInfo list.
 */
package com.jaltatia.lib.networktoolsbox.common.repository

import com.google.gson.reflect.TypeToken
import com.jaltatia.lib.networktoolsbox.ui.monitor.model.TipsCardInfo

class TipsCardsInfoType : TypeToken<ArrayList<TipsCardInfo>>() {

}
