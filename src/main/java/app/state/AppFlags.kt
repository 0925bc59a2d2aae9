/*
 * A process-wide flag; Volatile makes a write on one thread visible to reads on others.
 */
package app.state

/**
 * The switch that keeps the downloads waiting for the SD-card grant (storage.SdCardHelper) over a
 * hot start; while it is off, ActivityLifecycleTracker drops them.
 */
object AppFlags {
    @Volatile
    var enabled = false

    fun isEnabled() = enabled
}
