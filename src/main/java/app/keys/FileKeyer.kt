/*
 * Builds a cache key from a File: its path alone, or path, colon and last-modified time when
 * includeTimestamp is set, for example /a/b.png:123.
 */
package app.keys

import request.RequestOptions

import java.io.File

class FileKeyer(@JvmField val includeTimestamp: Boolean) : CacheKeyProvider {

    override fun key(data: Any, request: RequestOptions): String {
        data as File

        return if (includeTimestamp) {
            "${data.path}:${data.lastModified()}"
        } else {
            data.path
        }
    }
}
