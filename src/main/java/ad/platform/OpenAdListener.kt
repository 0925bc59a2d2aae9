/*
 * Two independent callbacks with no state; their order and thread are left to the caller.
 */
package ad.platform

/** Hears the app-open path (ads.AdManager.AppLifecycleObserver): the app came to the foreground, no open ad was ready. */
interface OpenAdListener {
    fun onForeground()

    fun onAdUnavailable()
}
