/*
 * Lazy log line with the config response's HTTP status, such as "config response code: 200".
 */
package app.probe

import okhttp3.Response

/** Log text built when the logger asks for it. */
class VolumeLogAction(private val response: Response, private val kind: Int) : () -> String {
    override fun invoke(): String = "config response code: ${response.code}"
}
