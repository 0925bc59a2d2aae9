/*
 * Checks whether any registered tree accepts a priority, builds the message once if so, and hands
 * it to each tree that does. Trees can be added at run time. A thread-local tag is set by tag()
 * and cleared after each write, even when nothing is written.
 */
package logging

import android.util.Log
import free.video.downloader.converter.music.data.GlobalConfig

/**
 * The app's logger. Messages are built lazily (a lambda or a supplier such as functions.Supplier)
 * and only when a planted tree takes the priority. The tree planted by default writes through
 * android.util.Log while the app's log switch (GlobalConfig.logSwitchEnable) is on. A tag set
 * with tag() applies to the next message on the same thread.
 */
class AppLogger private constructor() {

    abstract class Tree {
        /**
         * Trees accept every priority unless they override this.
         */
        open fun isLoggable(priority: Int): Boolean = true

        abstract fun log(priority: Int, message: String?, t: Throwable?)
    }

    /** Writes to logcat under the pending tag, or DEFAULT_TAG. */
    class LogcatTree : Tree() {
        /**
         * Ignores the priority and reads the switch on each call, so turning it on or off takes
         * effect at once.
         */
        override fun isLoggable(priority: Int): Boolean = GlobalConfig.logSwitchEnable

        override fun log(priority: Int, message: String?, t: Throwable?) {
            val tag = pendingTag.get() ?: DEFAULT_TAG
            // The tag is cleared once read, so it covers only this one message.
            pendingTag.remove()
            // When a throwable is given, its stack trace is appended on a new line; a null message
            // prints as empty.
            val text = if (t == null) message ?: "" else "${message ?: ""}\n${Log.getStackTraceString(t)}"
            Log.println(priority, tag, text)
        }
    }

    companion object Forest {
        const val DEFAULT_TAG = "AppLogger"

        /**
         * Thread-local, so a tag set on one thread never labels another thread's message.
         */
        private val pendingTag = ThreadLocal<String>()

        @JvmField
        var trees: Array<Tree> = arrayOf(LogcatTree())

        @JvmField
        val forest: Forest = this

        @JvmField
        val instance: Forest = this

        @JvmField
        val logger: Forest = this

        @JvmField
        val shared: Forest = this

        @JvmStatic
        fun plant(tree: Tree) {
            trees += tree
        }

        @JvmStatic
        fun tag(tag: String): Forest {
            pendingTag.set(tag)
            // Returning the object allows chaining, as in tag("X") followed by d.
            return this
        }

        @JvmStatic
        fun isLoggable(priority: Int): Boolean = trees.any { it.isLoggable(priority) }

        @JvmStatic
        fun isEnabled(priority: Int): Boolean = isLoggable(priority)

        /** Builds the message once, for the first tree that takes it, and hands it to each. */
        @JvmStatic
        fun write(priority: Int, t: Throwable?, message: (() -> Any?)?) {
            // With the switch off, a WARN call returns here and never runs the lambda. It still
            // clears the tag so the tag cannot stick to a later message.
            if (!isLoggable(priority)) {
                pendingTag.remove()
                return
            }
            var text: String? = null
            for (tree in trees) {
                if (tree.isLoggable(priority)) {
                    // The lambda runs only at the first accepting tree, and that text is reused
                    // for the rest.
                    if (text == null) text = message?.invoke()?.toString()
                    tree.log(priority, text, t)
                }
            }
            // Clears any tag no tree consumed.
            pendingTag.remove()
        }

        /** Logs under the given tag (the tag-and-text form some screens use). */
        @JvmStatic
        fun log(tag: String, message: String) {
            // Sets the tag first, because write reads it while logging.
            tag(tag)
            write(Log.DEBUG, null, { message })
        }

        @JvmStatic
        fun d(tag: String, message: String) = log(tag, message)

        @JvmStatic
        fun log(message: () -> Any?) = write(Log.DEBUG, null, message)

        @JvmStatic
        fun d(message: () -> Any?) = write(Log.DEBUG, null, message)

        @JvmStatic
        fun debug(message: () -> Any?) = write(Log.DEBUG, null, message)

        @JvmStatic
        fun print(message: () -> Any?) = write(Log.DEBUG, null, message)

        @JvmStatic
        fun v(message: () -> Any?) = write(Log.VERBOSE, null, message)

        @JvmStatic
        fun i(message: () -> Any?) = write(Log.INFO, null, message)

        @JvmStatic
        fun w(message: () -> Any?) = write(Log.WARN, null, message)

        @JvmStatic
        fun info(message: () -> Any?) = write(Log.INFO, null, message)

        @JvmStatic
        fun warn(t: Throwable?, message: () -> Any?) = write(Log.WARN, t, message)

        @JvmStatic
        fun info(t: Throwable?, message: () -> Any?) = write(Log.INFO, t, message)

        @JvmStatic
        fun e(message: () -> Any?) = write(Log.ERROR, null, message)

        @JvmStatic
        fun e(t: Throwable?, message: () -> Any?) = write(Log.ERROR, t, message)

        @JvmStatic
        fun error(message: () -> Any?) = write(Log.ERROR, null, message)

        @JvmStatic
        fun error(message: String, t: Throwable?) = write(Log.ERROR, t, { message })

        @JvmStatic
        fun logError(message: () -> Any?) = write(Log.ERROR, null, message)

        @JvmStatic
        fun logError(t: Throwable?, message: () -> Any?) = write(Log.ERROR, t, message)

        /** Logs a message at start-up or registration points (the app's `register` calls). */
        @JvmStatic
        fun register(message: () -> Any?) = write(Log.DEBUG, null, message)
    }
}
