/*
 * A value LiveData delivers again, for example to a new observer, reaches onEvent only if nothing
 * took it before.
 */
package app.event

import androidx.lifecycle.Observer

/** Observes [Event]s and hands each content to [onEvent] once, skipping events already handled. */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onEvent)
    }
}
