/*
 * Null-tolerant lookups: a null list, an index out of range or an empty list gives null.
 */
package collectionutil

object CollectionUtils {
    @JvmStatic
    fun <T> elementAtOrNull(index: Int, list: List<T>?): T? = list?.getOrNull(index)

    @JvmStatic
    fun <T> last(list: List<T>?): T? = list?.lastOrNull()
}
