/*
 * Supplies a fixed log message string each time it is invoked, so logging builds text only when
 * needed.
 */
package com.synerix.android.ump.fb.hd

object ExecutorWaitLog : () -> Any {
    override fun invoke(): Any {
        return "等待执行器 进行>>>>>>>>>>>>>. "
    }
}
