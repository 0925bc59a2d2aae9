/*
 * When a Play services Task fails, clears the refresh flag and removes each pending Runnable from
 * the main handler. Each waiting callback is then completed with (null, null) and the map is
 * emptied, all under the registry's lock.
 */
package app.media2

import com.google.android.gms.tasks.OnFailureListener
import free.video.downloader.converter.music.App

class PendingCallbackFailureListener : OnFailureListener {
    override fun onFailure(exception: Exception) {
        CallbackRegistry.isRefreshing = false
        synchronized(CallbackRegistry) {
            for (callback in CallbackRegistry.pendingCallbacks.keys) {
                App.instance?.mainHandler?.removeCallbacks(CallbackRegistry.pendingCallbacks[callback]!!)
                callback(null, null)
            }
            CallbackRegistry.pendingCallbacks.clear()
        }
    }
}
