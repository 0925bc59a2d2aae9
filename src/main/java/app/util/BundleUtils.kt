/*
 * Turns alternating keys and values into a Bundle; the four other names all call of, so any change
 * belongs there.
 */
package app.util

import android.os.Bundle

/** Builds an event Bundle from key/value pairs: BundleUtils.of("site", site, "from", page). */
object BundleUtils {

    @JvmStatic
    fun of(vararg keysAndValues: Any?): Bundle {
        val bundle = Bundle()
        var i = 0
        // Stops before a key that has no value, so an odd count drops the last key: of("a", 1,
        // "b") gives only a=1.
        while (i + 1 < keysAndValues.size) {
            // Keys go through toString, so a null key becomes the key "null".
            val key = keysAndValues[i].toString()
            // Each boxed type picks its matching put; any other type, such as a Short or a list,
            // is stored as its toString text.
            when (val value = keysAndValues[i + 1]) {
                // A null value is stored as a null String, so the key is still present in the
                // Bundle.
                null -> bundle.putString(key, null)
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is Double -> bundle.putDouble(key, value)
                is Float -> bundle.putFloat(key, value)
                else -> bundle.putString(key, value.toString())
            }
            i += 2
        }
        return bundle
    }

    @JvmStatic
    fun bundleOf(vararg keysAndValues: Any?): Bundle = of(*keysAndValues)

    @JvmStatic
    fun create(vararg keysAndValues: Any?): Bundle = of(*keysAndValues)

    @JvmStatic
    fun createBundle(vararg keysAndValues: Any?): Bundle = of(*keysAndValues)

    @JvmStatic
    fun stringBundle(vararg keysAndValues: Any?): Bundle = of(*keysAndValues)
}
