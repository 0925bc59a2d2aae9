/*
 * Suspending, so a condition can wait without blocking the caller's thread.
 */
package ad.init

/** A placement-map entry that gates the platform's init (AdPlatform.waitInitCondition): false stops it. */
interface InitCondition {
    suspend fun await(): Boolean
}
