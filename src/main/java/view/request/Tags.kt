/*
 * Wraps a class-keyed tag map, with equality and hash taken from the map; EMPTY is one shared
 * empty instance.
 */
package view.request

internal class Tags(val tags: Map<Class<*>, Any>) {

    override fun equals(other: Any?) = this === other || (other is Tags && tags == other.tags)

    override fun hashCode() = tags.hashCode()

    override fun toString() = "Tags(tags=$tags)"

    companion object {
        @JvmField val EMPTY = Tags(emptyMap())
    }
}
