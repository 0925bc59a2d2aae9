/*
 * Lets callers release a holder's resources and check afterwards whether that was done.
 */
package service

/** Something that holds resources to release, and reports whether it has released them. */
interface Shutdownable {
    fun isShutdown(): Boolean

    fun shutdown()
}
