/*
 * Holds one shared LiveData switch, starting true.
 */
package settings

import androidx.lifecycle.MutableLiveData

/** App-wide switches: enabledLiveData is false while downloads are paused for an app update. */
class SettingsFlags {
    val enabledLiveData = MutableLiveData(true)

    companion object {
        // Created once with the companion and never null, despite its nullable type.
        @JvmStatic
        val instance: SettingsFlags? = SettingsFlags()
    }
}
