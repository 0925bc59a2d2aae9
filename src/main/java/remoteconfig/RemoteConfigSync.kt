/*
 * Starts one Remote Config fetch-and-activate per call and reports its outcome through the shared
 * session.
 */
package remoteconfig

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import listener.ConfigLoadedListener
import session.SyncSession

/** The main screen's remote-config refresh: fetches and activates, then ends [session] and tells the listener. */
object RemoteConfigSync {
    @Volatile
    var session: SyncSession? = null

    fun fetch(context: Context, listener: ConfigLoadedListener) {
        // Only a null session is replaced, so repeated fetches share one session, and the last
        // fetch to complete sets its success.
        val current = session ?: SyncSession().also { session = it }
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener { task ->
            current.finish(task.isSuccessful)
            listener.onConfigLoaded(current)
        }
    }
}
