/*
 * Each invoke creates a new parser, runs the Setup initializer through a fresh lazy, and maps one
 * host key to it.
 */
package app.spider

import sites.PublerParser

class PublerSpiderProvider : () -> Map<String, PublerParser> {
    override fun invoke(): Map<String, PublerParser> {
        val publerParser = PublerParser()
        lazy(PublerParser.Setup).value
        return mapOf(
            "publer.io" to publerParser
        )
    }

    companion object {
        val instance = PublerSpiderProvider()
    }
}
