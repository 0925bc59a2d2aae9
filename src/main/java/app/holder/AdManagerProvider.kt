/*
 * Global holders: app is null until assigned. darkMode's LiveData is created on first access and
 * holds no value until one is set.
 */
package app.holder

import android.app.Application
import androidx.lifecycle.MutableLiveData

/** The application the ad services are made for (DefaultValueProvider, ServiceProvider). */
object AdManagerProvider {
    @JvmField
    var app: Application? = null

    /** Whether the dark theme is on; the settings screen sets it when the theme is switched. */
    val darkMode = lazy { MutableLiveData<Boolean>() }
}
