/*
 * Turns exceptions into integer error codes.
 */
package net.quavotia

import com.synerix.android.ump.base.exception.BaseParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException

internal object ErrorCodes {

    /**
     * A parse exception keeps its own code. Connection, host-lookup, timeout and TLS handshake
     * failures give 5553, and anything else gives 5551.
     */
    fun toErrorCode(e: Exception): Int {
        when (e) {
            is BaseParseException -> return e.code
            // network failures
            is ConnectException,
            is UnknownHostException,
            is SocketTimeoutException,
            is SSLHandshakeException -> return 5553
            else -> return 5551
        }
    }
}
