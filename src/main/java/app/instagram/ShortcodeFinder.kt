/*
 * Holds small helpers for parsed JSON trees, HTML text and ApiResponse status codes.
 */
package app.instagram

import api.ApiResponse
import android.text.Html
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ShortcodeFinder {
    // Depth-first search through nested JSON for the media web-info node.
    @Throws(JSONException::class)
    fun findShortcode(obj: Any?): Any? {
        if (obj is JSONObject) {
            val myJsonObj = obj
            // A node's own key is checked before its children, and the first hit in key or index
            // order is returned; scalars and trees without the key give null.
            if (myJsonObj.has("xdt_api__v1__media__shortcode__web_info")) {
                return myJsonObj["xdt_api__v1__media__shortcode__web_info"]
            }
            for (key in myJsonObj.keys()) {
                val value = myJsonObj[key]
                val result = findShortcode(value)
                if (result != null) return result
            }
        } else if (obj is JSONArray) {
            val jsonArray = obj
            for (i in 0 until jsonArray.length()) {
                val item = jsonArray[i]
                val result = findShortcode(item)
                if (result != null) return result
            }
        }
        return null
    }

    fun stripHtml(html: String?): String {
        val content = html ?: ""
        // A null input is treated as empty, so a string is always returned.
        return Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY).toString()
    }

    fun isSuccess(response: ApiResponse<*>?): Boolean {
        // Only code 2000 counts as success; a null response yields null, which is not 2000, so it
        // gives false.
        return response?.code == 2000
    }

    fun describe(response: ApiResponse<*>?): String {
        return if (isSuccess(response)) "success" else "fail, $response"
    }
}
