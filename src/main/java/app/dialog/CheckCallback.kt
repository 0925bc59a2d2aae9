/*
 * A null result, or one whose exists is false, counts as missing and passes true on. Only exists
 * == true passes false.
 */
package app.dialog

import android.content.Context
import file.info.UriFileInfoReader.FileInfo

/** Answers the local file check with true when the task's file is missing, else false. */
internal class CheckCallback(
    private val context: Context,
    private val callback: (Boolean) -> Any?,
) : (FileInfo?) -> Any? {
    override fun invoke(info: FileInfo?): Any? = callback(info?.exists != true)
}
