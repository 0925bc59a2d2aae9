/*
 * Builds, only when invoked, a message with insPostData serialized by a new Gson instance.
 */
package ins.parser

import com.synerix.android.ump.ins.data.InsPostData
import com.google.gson.Gson

class InsPostDataLog(val insPostData: InsPostData?) : () -> Any? {
    override fun invoke(): Any? = "StoriesP:: parseUserMedia: insPostData: ${Gson().toJson(insPostData)}"
}
