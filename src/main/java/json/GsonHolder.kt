package json

import com.google.gson.Gson

/** The one shared Gson; it keeps no state between calls, so every caller may use it at once. */
object GsonHolder {
    @JvmStatic
    val gson: Gson = Gson()
}
