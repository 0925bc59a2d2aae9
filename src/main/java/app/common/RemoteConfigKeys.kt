package app.common

/** Remote config keys the app reads. */
object RemoteConfigKeys {
    /** The contact for privacy requests, a JSON object with "name" and "email". */
    const val KEY_AUTHOR_LINK = "author_link"
}
