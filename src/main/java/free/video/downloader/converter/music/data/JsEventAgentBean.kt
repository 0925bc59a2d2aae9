/*
 * Immutable data-class value whose key and type are required, while site, isLink and reason may be
 * null.
 */
package free.video.downloader.converter.music.data

data class JsEventAgentBean(val key: String, val site: String?, val isLink: String?, val reason: String?, val type: String)
