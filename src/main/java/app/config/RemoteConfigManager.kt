/*
 * Every read goes to the shared FirebaseRemoteConfig instance. Strings fall back to the caller's
 * default when empty, and JSON is parsed again on each call.
 */
package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.json.JSONException
import org.json.JSONObject

/** Reads the app's remote config: the fetched values, or the defaults App sets at start. */
object RemoteConfigManager {
    @JvmStatic
    fun getInstance(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /** An empty value (no fetched value and no default) gives the caller's default. */
    @JvmStatic
    fun getString(key: String, defaultValue: String): String =
        getInstance().getString(key).ifEmpty { defaultValue }

    /** The value as a JSON object; null when it is empty or not a JSON object. */
    @JvmStatic
    fun getJSONObject(key: String): JSONObject? = try {
        // An empty value, or text that is not an object such as an array, throws JSONException
        // here and becomes null.
        JSONObject(getInstance().getString(key))
    } catch (e: JSONException) {
        null
    }
}
