package app.text

object StringUtils {
    @JvmStatic
    fun concat(first: String, second: String): String = first + second
}
