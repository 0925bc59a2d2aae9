/*
 * Static wrappers that read and write single values in the common_sp file, looking the file up by
 * name on every call. Writes use apply, so the new value is visible in memory at once and reaches
 * disk in the background.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's common preferences file, "common_sp" (StartupActivity reads open_times from it).
 */
object PrefsUtils {

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("common_sp", Context.MODE_PRIVATE)

    /**
     * An unset key reads as 0, the same as a stored 0.
     */
    @JvmStatic
    fun getInt(context: Context, key: String): Int = prefs(context).getInt(key, 0)

    /** The value comes before the key. */
    @JvmStatic
    fun putInt(context: Context, value: Int, key: String) = prefs(context).edit().putInt(key, value).apply()

    /**
     * Unlike putInt, the key comes before the value.
     */
    @JvmStatic
    fun putLong(context: Context, key: String, value: Long) = prefs(context).edit().putLong(key, value).apply()

    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        prefs(context).getBoolean(key, defaultValue)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) =
        prefs(context).edit().putBoolean(key, value).apply()

    /** Null when the key is unset. */
    @JvmStatic
    fun getString(context: Context, key: String): String? = prefs(context).getString(key, null)

    /** A null value removes the key. */
    @JvmStatic
    fun putString(context: Context, key: String, value: String?) =
        prefs(context).edit().putString(key, value).apply()
}
