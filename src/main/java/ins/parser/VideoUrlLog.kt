/*
 * Reads the ref's element when invoked, so the message shows its latest value.
 */
package ins.parser

import kotlin.jvm.internal.Ref

class VideoUrlLog(val videoUrl: Ref.ObjectRef<String>) : () -> Any? {
    override fun invoke(): Any? = "StoriesP:: parseUserMedia: videoUrl: ${videoUrl.element}"
}
