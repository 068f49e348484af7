package json

import logging.Logger
import org.json.JSONException
import org.json.JSONObject

/** JSON building that logs a value it cannot take (such as NaN) instead of failing. */
object JsonHelper {

    @JvmStatic
    fun put(json: JSONObject, key: String, value: Any?) {
        try {
            json.put(key, value)
        } catch (e: JSONException) {
            Logger.warning(this, e, "Could not put $key = $value")
        }
    }
}
