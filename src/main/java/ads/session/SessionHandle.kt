/*
 * Binds a Transport to a session for a view request. Its stateless default factory simply calls
 * the constructor.
 */
package ads.session

import view.request.ViewRequest

internal class SessionHandle(
    val transport: Transport,
    request: ViewRequest
) {

    class DefaultFactory : SessionFactory {
        override fun create(transport: Transport, request: ViewRequest): SessionHandle {
            return SessionHandle(transport, request)
        }

        /**
         * Every DefaultFactory equals every other and hashes by class, so instances are
         * interchangeable as keys.
         */
        override fun equals(other: Any?): Boolean = other is DefaultFactory

        override fun hashCode(): Int = javaClass.hashCode()
    }
}
