package format

/** Log-message builders the ad library's log suppliers use. */
object TextBuilders {
    /** A builder holding the parts in order. */
    @JvmStatic
    fun of(vararg parts: Any?): StringBuilder = StringBuilder().apply { parts.forEach { append(it) } }

    /** Appends text and value to the builder and returns the whole message. */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, text: String?, value: Any?): String = builder.append(text).append(value).toString()
}
