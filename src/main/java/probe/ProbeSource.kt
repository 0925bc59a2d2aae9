/*
 * Reports the app start as warm or cold once the launch messages queued ahead of it have run, and
 * reports nothing when no activity came with the process.
 */
package probe

import app.launch.AppStartTracker
import kotlin.jvm.internal.Ref

/**
 * Posted to the main looper by App.onCreate, so it runs after the messages already queued: the
 * launch of the first activity, when the process was started for one. Kind 1 is App's start probe;
 * the refs are the ones ActivityLifecycleTracker fills (an activity was created, and it was
 * restored from saved state).
 */
class ProbeSource(
    private val kind: Int,
    private val firstCreated: Ref.BooleanRef,
    private val restoredFromState: Ref.BooleanRef
) : Runnable {

    override fun run() {
        // Any kind other than 1 returns without touching the refs.
        if (kind != 1) {
            return
        }
        if (!firstCreated.element) {
            // No activity came with the process (a service, receiver or push started it). Closing
            // the tracker's first-activity slot keeps a later launch from counting as this start.
            firstCreated.element = true
            return
        }
        // restoredFromState true reports warm and false reports cold; this path leaves
        // firstCreated unchanged.
        AppStartTracker.track(if (restoredFromState.element) "warm" else "cold")
    }
}
