/*
 * Captures the application context at startup and tracks the most recent created, started or
 * resumed activity through a weak reference. The startup library calls create, which stores the
 * application context and registers this same instance for activity lifecycle callbacks.
 * appContext must not be read before create runs, or the lateinit access throws. Destroying the
 * held activity clears the reference.
 */
package com.synerix.android.appcontext

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import java.lang.ref.WeakReference

class AppContextHolder : Initializer<Unit>, Application.ActivityLifecycleCallbacks {

    companion object {
        lateinit var appContext: Context
            private set

        private var currentActivityRef: WeakReference<Activity>? = null

        /** The remembered activity, as the ad SDK reads it (ads.AdManager.findActivity). */
        val activityRef: WeakReference<Activity>? get() = currentActivityRef

        private fun rememberActivity(activity: Activity) {
            // Comparing against the referent avoids allocating a new WeakReference on each
            // callback for the activity already held.
            if (currentActivityRef?.get() != activity) {
                currentActivityRef = WeakReference(activity)
            }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        appContext = context.applicationContext
        (appContext as? Application)?.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        rememberActivity(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the held activity clears it, so destroying an older activity after a newer one was
        // remembered keeps the newer one.
        if (currentActivityRef?.get() == activity) {
            currentActivityRef = null
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        rememberActivity(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        rememberActivity(activity)
    }

    override fun onActivityStopped(activity: Activity) {}
}
