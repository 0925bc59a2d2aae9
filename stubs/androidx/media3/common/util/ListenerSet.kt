// Stand-in for Media3 (androidx.media3, not served): the event type of the player's listener set,
// the one member the app names.
package androidx.media3.common.util

class ListenerSet<T> {

    fun interface Event<T> {
        fun invoke(listener: T)
    }
}
