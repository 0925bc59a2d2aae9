/*
 * Builds one of three log lines, chosen by type. Type 0 reports client parse success only for code
 * 2000, type 1 describes the result through ShortcodeFinder.describe, and any other type prints a
 * Task's result. The object o must match the type, or the cast throws.
 */
package app.parser

import app.instagram.ShortcodeFinder
import api.ApiResponse
import com.google.android.gms.tasks.Task
import kotlin.jvm.internal.Ref

internal class ParseCompleteMessage(private val o: Any, private val type: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (type) {
            0 -> {
                "FbdParser:: ClientParser parse complete: ${if ((o as Ref.ObjectRef<ApiResponse<*>?>).element?.code == 2000) "success" else "fail, ${o.element}"}"

            }
            1 -> "InsParser:: NativeAudio parse complete: ${ShortcodeFinder.describe((o as Ref.ObjectRef<ApiResponse<*>?>).element)}"

            else -> "FbdParser:: ServerParser parse: task.result=" + (o as Task<*>).result
        }
    }
}
