package app.holder

import android.app.Application

/** The application the ad services are made for (DefaultValueProvider, ServiceProvider). */
object AdManagerProvider {
    @JvmField
    var app: Application? = null
}
