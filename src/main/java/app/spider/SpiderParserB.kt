/*
 * Binds SpiderParserBase to SpiderResult for a given source URL, adding nothing.
 */
package app.spider

import model.SpiderResult
import parser.SpiderParserBase

class SpiderParserB(fromUrl: String) : SpiderParserBase<SpiderResult>(fromUrl)
