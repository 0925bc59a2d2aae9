/*
 * Holds one shared OkHttpClient, built on first access with 30-second connect, read and write
 * timeouts, matching TIMEOUT_SECONDS.
 */
package app.tiktok

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object ParserConfig {
    val client: OkHttpClient by lazy {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)

        builder.build()
    }

    const val TIMEOUT_SECONDS = 30L
}
