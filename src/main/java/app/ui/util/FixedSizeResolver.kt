/*
 * Reports the fixed size it was given; equality and hash follow that size alone.
 */
package app.ui.util

import coil.size.Size
import coil.size.SizeResolver

class FixedSizeResolver(private val size: Size) : SizeResolver {

    override suspend fun size(): Size = size

    override fun equals(other: Any?): Boolean {
        return this === other || other is FixedSizeResolver && size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
