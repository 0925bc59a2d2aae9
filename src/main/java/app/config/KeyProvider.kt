/*
 * Goes through RemoteConfigManager.getString, so an empty remote value also gives the placeholder.
 */
package app.config

/**
 * The key the timeline's Twitter parse sends as its API authorization: the remote config value
 * "twitter_parse_key", else the parser's own placeholder token.
 */
object KeyProvider {
    fun getKey(): String = RemoteConfigManager.getString("twitter_parse_key", "YOUR_AUTHORIZATION_TOKEN")
}
