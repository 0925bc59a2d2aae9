/*
 * Supplies a fixed log message, built only when the logger evaluates it, before the content wait
 * starts.
 */
package com.synerix.android.ump.fb.hd

object AwaitTimeoutLog : () -> Any {
    override fun invoke(): Any {
        return " await 60s "
    }
}
