/*
 * Returns the id of whichever thread calls it.
 */
package filelock

internal object ThreadIds {
    fun currentThreadId(): Long = Thread.currentThread().id
}
