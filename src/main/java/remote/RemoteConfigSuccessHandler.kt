/*
 * Logs the fetchAndActivate result under the RemoteConfig tag.
 */
package remote

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import logging.AppLogger

/** The end of App's remote-config fetch: logs whether fetched values became active. */
class RemoteConfigSuccessHandler(private val config: FirebaseRemoteConfig, private val context: Context) {
    fun invoke(activated: Boolean) {
        // False means the fetch activated nothing new, for example when those values were already
        // active.
        AppLogger.tag("RemoteConfig").log { "fetchAndActivate: activated=$activated" }
    }
}
