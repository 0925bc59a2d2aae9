/*
 * Implementers suspend in awaitReady until ready, so a caller can wait without blocking a thread.
 */
package platform

/** An ad platform the launcher can wait on until its SDK is ready (StartupActivity). */
interface AwaitablePlatform {
    suspend fun awaitReady()
}
