package ins.parser

import kotlin.jvm.internal.Ref

// Mode 0 builds a log message; any other mode runs the reschedule work in a transaction.
class ParseDataOrReschedule(val target: Any?, val mode: Int) : () -> Any? {
    /**
     * target must be a Ref.ObjectRef for mode 0 and an n2.P for any other mode; a mismatch throws
     * ClassCastException.
     */
    override fun invoke(): Any? = when (mode) {
        0 -> "InsParser:: parse: data: ${(target as Ref.ObjectRef<*>).element}"
        else -> {
            val workManagerImpl = target as n2.P
            val workDatabase = workManagerImpl.c
            workDatabase.runInTransaction(O6.g_2(2, workDatabase, workManagerImpl))
            n2.u_2.b(workManagerImpl.b, workManagerImpl.c, workManagerImpl.e)
            Unit
        }
    }
}
