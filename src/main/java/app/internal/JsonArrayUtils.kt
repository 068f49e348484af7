package app.internal

import org.json.JSONArray

/** Conversions of JSON arrays. */
object JsonArrayUtils {

    // The array's items as strings; null items are left out.
    @JvmStatic
    fun toList(array: JSONArray): List<String> =
        (0 until array.length()).mapNotNull { i -> if (array.isNull(i)) null else array.optString(i) }
}
