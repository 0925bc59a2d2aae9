/*
 * A single-method factory that builds a session handle from a transport and view request.
 */
package ads.session

import view.request.ViewRequest

internal fun interface SessionFactory {

    companion object {

        val DEFAULT = SessionHandle.DefaultFactory()
    }

    fun create(transport: Transport, request: ViewRequest): SessionHandle
}
