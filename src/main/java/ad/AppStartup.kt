/*
 * invoke returns the start-up message for kind 0 and null for any other kind. init asks
 * androidx.startup's AppInitializer to run AppContextHolder's initializer, which AppInitializer
 * runs once per process and serves from its cache afterwards.
 */
package ad

import android.app.Application
import androidx.startup.AppInitializer
import com.synerix.android.appcontext.AppContextHolder

/**
 * The ad SDK's start-up step: init runs the AppContextHolder initializer, which tracks the current
 * activity the ads show over. App registers kind 0 with its logger as the start-up message.
 */
class AppStartup(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = if (kind == 0) "AppStartup: ad SDK start-up registered" else null

    companion object {
        fun init(application: Application) {
            AppInitializer.getInstance(application).initializeComponent(AppContextHolder::class.java)
        }
    }
}
