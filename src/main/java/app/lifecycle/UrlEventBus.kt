/*
 * Posting wraps the URL in an Event, so only one observer acts on it.
 */
package app.lifecycle

import androidx.lifecycle.MutableLiveData
import app.event.Event

/** App-wide request to open a URL (or search text) in the main screen's browser, handled once. */
object UrlEventBus {
    val loadUrlEvent = MutableLiveData<Event<String>>()
}
