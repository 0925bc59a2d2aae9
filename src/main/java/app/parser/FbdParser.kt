/*
 * Builds the chain of media parsers and classifies links by path pattern. The script engine loads
 * four bundled asset scripts when ParserConfig.app is set, then gets a chain config that lists
 * those same four names with source type "all". The chain takes its order from
 * ParserConfig.instance.sequence and links the named parsers through their next fields, keeping
 * the first as the head. Both values are lazy, so ParserConfig.app and instance must be set before
 * first access; otherwise the assets are skipped or the defaults are used for good.
 */
package app.parser

import app.chain.ChainParser
import app.chain.ParserChainMessage
import logging.AppLogger
import app.spider.FbdSpiderParser
import app.spider.SpiderParserA
import app.spider.SpiderParserB
import com.synerix.android.ump.jsspider.JsSpider
import com.synerix.android.ump.jsspider.ParserChainConfig
import com.synerix.android.ump.jsspider.SpiderConfig
import org.json.JSONArray

internal object FbdParser {

    /**
     * Runs once, on first access; if ParserConfig.app is still null then, the asset scripts are
     * never loaded by this engine.
     */
    internal val spiderEngine: JsSpider by lazy {
        JsSpider().apply {
            val app = ParserConfig.app
            val assetConfigs = if (app != null) {
                listOf(
                    SpiderConfig.Companion.fromAsset(app, "jsSpider/fbdownloader_to.js", "fbdownloader.to"),
                    SpiderConfig.Companion.fromAsset(app, "jsSpider/fdownloader_net.js", "fdownloader.net"),
                    SpiderConfig.Companion.fromAsset(app, "jsSpider/likeedownloader.js", "likeedownloader.com"),
                    SpiderConfig.Companion.fromAsset(app, "jsSpider/snapsave_app.js", "snapsave.app")
                )
            } else {
                emptyList<SpiderConfig>()
            }
            // Existing configs are cleared only when there are asset configs to replace them, so
            // with no app the engine keeps whatever configs it started with; entries are keyed by
            // name.
            if (assetConfigs.isNotEmpty()) {
                configs.clear()
                for (config in assetConfigs) {
                    configs[config.name] = config
                }
            }
            // The source list reuses the asset config names, each with source type "all", and
            // sourceTypeMinCount sets 2 for that type; priorities are 3 for the first two and 1
            // for the others.
            chainConfig = ParserChainConfig(
                sourceTypeMinCount = mapOf("all" to 2),
                sourceConfigList = listOf(
                    SpiderConfig(name = "fbdownloader.to", priority = 3, sourceType = "all"),
                    SpiderConfig(name = "fdownloader.net", priority = 3, sourceType = "all"),
                    SpiderConfig(name = "likeedownloader.com", priority = 1, sourceType = "all"),
                    SpiderConfig(name = "snapsave.app", priority = 1, sourceType = "all")
                )
            )
        }
    }

    private val parserChain: ChainParser by lazy {
        val sequence = ParserConfig.instance.sequence.trim()
        // The sequence is parsed as a JSON array of parser names; malformed JSON yields an empty
        // list.
        val parsedOrder = try {
            val array = JSONArray(sequence)
            (0 until array.length()).map { array.getString(it) }
        } catch (e: Exception) {
            emptyList<String>()
        }
        // An empty or invalid sequence falls back to client then server; for example, "[]" or
        // "oops" both give [client, server].
        val list = (parsedOrder.takeIf { it.isNotEmpty() } ?: listOf("client", "server")).toMutableList()
        // When disabled, every "client" entry is removed; for example, [client, spider, server]
        // becomes [spider, server].
        if (!ParserConfig.instance.isEnabled) {
            list.removeAll(ClientSourceFilter)
        }
        val order = list.toList()
        // Parsers are indexed by their own name property, and for a repeated name associateBy
        // keeps the last one.
        val parsersByName = arrayOf<ChainParser>(
            SpiderParserA("client"),
            FbdSpiderParser(spiderEngine),
            SpiderParserB("server")
        ).associateBy { it.name }
        // A name with no matching parser maps to null and stays in the list.
        val chain = order.map { parsersByName[it] }
        // Each non-null parser points to the following entry, which may be null; for example,
        // [client, foo, server] leaves client.next null, so server is not reachable from the head.
        // The last parser's next is left unchanged.
        chain.forEachIndexed { index, parser ->
            if (index < chain.size - 1 && parser != null) {
                parser.next = chain[index + 1]
            }
        }
        // Throws when the order is empty (for example, a disabled config whose sequence is only
        // [client]) or when its first name has no parser, since firstOrNull then returns null.
        val first = chain.firstOrNull() ?: throw IllegalArgumentException("Parser list is empty")
        val logger = AppLogger.forest
        logger.tag("SpiderJsExecutor:::")
        logger.d(ParserChainMessage(first, order))
        first
    }

    /**
     * Sets the FbdParser tag on the shared forest logger and returns that same instance.
     */
    fun logger(): AppLogger.Forest {
        AppLogger.forest.tag("FbdParser")
        return AppLogger.forest
    }

    /**
     * Checks substrings case-insensitively in a fixed order, and the first match wins; for
     * example, a url holding both /reel/ and /videos/ gives Reel. Null gives Empty, and no match
     * gives other.
     */
    fun classifyUrl(url: String?): String {
        if (url == null) {
            return "Empty"
        }
        if (
            url.contains("/r/", true)
            || url.contains("/reel/", true)
        ) {
            return "Reel"
        }
        // "/photo/" does not match "/photos/", so both forms are listed; "/p/" does not match
        // "/posts/".
        if (
            url.contains("/p/", true)
            || url.contains("/photo/", true)
            || url.contains("/photos/", true)
            || url.contains("/photo.php?", true)
        ) {
            return "Photo"
        }
        if (
            url.contains("/v/", true)
            || url.contains("/video/", true)
            || url.contains("/videos/", true)
            || url.contains("/video.php?", true)
        ) {
            return "Video"
        }
        if (
            url.contains("/fb.gg/", true)
            || url.contains("/gaming/", true)
        ) {
            return "Game"
        }
        // Group comes before Watch and Posts, so /groups/x/posts/1 gives Group.
        if (
            url.contains("/groups/", true)
        ) {
            return "Group"
        }
        if (
            url.contains("/watch/", true)
            || url.contains("/fb.watch/", true)
        ) {
            return "Watch"
        }
        if (
            url.contains("/posts/", true)
        ) {
            return "Posts"
        }
        if (
            url.contains("/stories/", true)
            || url.contains("/story.php?", true)
        ) {
            return "Story"
        }
        // "/login/" gives ipBan and is checked before "/login.php?", which gives Login.
        if (
            url.contains("/login/", true)
        ) {
            return "ipBan"
        }
        if (
            url.contains("/login.php?", true)
        ) {
            return "Login"
        }
        if (
            url.contains("/profile.php?", true)
        ) {
            return "Profile"
        }
        if (
            url.contains("/help/", true)
        ) {
            return "Help"
        }
        if (
            url.contains("/events/", true)
        ) {
            return "Events"
        }
        return "other"
    }
}
