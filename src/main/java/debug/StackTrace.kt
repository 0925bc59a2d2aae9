/*
 * The frames are captured once, at construction, and toString formats them on every call.
 */
package debug

/**
 * The call stack where this is created, as text for a log line; [skip] leaves out that many of the
 * innermost caller frames (1: start at the caller's caller).
 */
class StackTrace(skip: Int) {
    /**
     * Frame 0 is this constructor, so skip 0 starts at the code that created the object.
     */
    private val frames = Throwable().stackTrace.drop(1 + skip)

    override fun toString(): String = frames.joinToString("\n") { "\tat $it" }
}
