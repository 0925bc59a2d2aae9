/*
 * Holds one shared Gson instance and parses a JSON object into a String-to-String HashMap,
 * returning null for null, empty or unparseable input.
 */
package app.downloader

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.util.HashMap

object JsonUtils {
    @JvmField
    val gson = Gson()

    @JvmStatic
    fun parseStringMap(jsonStr: String?): HashMap<String, String>? {
        if (jsonStr.isNullOrEmpty()) {
            return null
        }
        return try {
            // The anonymous TypeToken subclass keeps the generic HashMap<String, String> type for
            // Gson.
            gson.fromJson(jsonStr, object : TypeToken<HashMap<String, String>>() {})
        } catch (e: JsonParseException) {
            null
        } catch (e: ClassCastException) {
            null
        }
    }
}
