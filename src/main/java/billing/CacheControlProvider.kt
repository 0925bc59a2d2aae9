/*
 * Turns a caller-supplied builder into a Cache-Control header value with a 360-day max-age, i.e.
 * "max-age=31104000" (360 × 86400 seconds).
 */
package billing

import okhttp3.CacheControl
import java.util.concurrent.TimeUnit

class CacheControlProvider {
    companion object {
        private const val CACHE_DURATION_DAYS: Int = 360

        @JvmStatic
        fun buildCacheControl(builder: CacheControl.Builder): String {
            return builder.maxAge(CACHE_DURATION_DAYS, TimeUnit.DAYS).build().toString()
        }
    }
}
