/*
 * Adapts a Kotlin function into a LiveData Observer that passes each changed value to it. Equality
 * and hash code come from the wrapped function, so two wrappers around one function count as the
 * same observer.
 */
package free.video.downloader.converter.music.web.ui

import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.functions.Function1

internal class ObserverFunctionWrapper(private val function: Function1<Any?, Unit>) :
    androidx.lifecycle.Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        if (other !is androidx.lifecycle.Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = function.hashCode()
}
