/*
 * Each call sends one "app_start" event with the given kind under "type"; the caller decides which
 * kind applies.
 */
package app.launch

import androidx.core.os.bundleOf
import app.base.EventAgent

/**
 * Logs how the app came to the front: "cold" (a new process launched with an activity), "warm" (a
 * new process whose first activity is restored from saved state) or "hot" (back from the
 * background).
 */
object AppStartTracker {
    fun track(type: String) {
        EventAgent.logEvent(bundleOf("type" to type), "app_start")
    }
}
