/*
 * The first getContentIfNotHandled call takes the value; later calls get null. peekContent always
 * returns it.
 */
package app.event

/** A value posted through LiveData that is handled once (a toast, a refresh). */
open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }

    fun peekContent(): T = content
}
