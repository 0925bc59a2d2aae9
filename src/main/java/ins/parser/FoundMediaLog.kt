/*
 * Builds, only when invoked, a message string that embeds the text of mediaJson.
 */
package ins.parser

import org.json.JSONObject

class FoundMediaLog(val mediaJson: JSONObject?) : () -> Any? {
    override fun invoke(): Any? = "StoriesP:: parseUserMedia: 找到媒体资源了!!!：$mediaJson"
}
