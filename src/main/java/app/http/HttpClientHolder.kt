/*
 * Exposes one shared HTTP client, which callers read through lazyClient.value.
 */
package app.http

object HttpClientHolder {

    @JvmField
    val lazyClient = lazyMode(HttpClientInit(3))

}
