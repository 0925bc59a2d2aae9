/*
 * Sends one HTTP request on the shared client and returns the raw response.
 */
package network

import app.http.HttpClientHolder
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/** One request on the shared OkHttp client: GET, or POST when a body is given, with the given headers. */
object HttpClient {
    fun request(url: String, body: RequestBody?, headers: Map<String, String>?): Response {
        val builder = Request.Builder().url(url)
        // header() replaces an earlier value of the same name, so each name carries one value.
        headers?.forEach { (name, value) -> builder.header(name, value) }
        // With no body the builder's default, GET, is sent.
        if (body != null) builder.post(body)
        // Runs on the calling thread and blocks until the response arrives. The caller must close
        // the returned Response.
        return HttpClientHolder.lazyClient.value.newCall(builder.build()).execute()
    }
}
