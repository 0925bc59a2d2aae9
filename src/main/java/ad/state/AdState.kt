/*
 * The singleton states carry nothing and compare by identity. Loaded and Failed are data classes,
 * equal when their ad or error is equal. Covariant T lets the singletons stand for every ad type.
 */
package ad.state

/** Load state of one ad provider or banner. */
sealed class AdState<out T> {
    object Idle : AdState<Nothing>()

    object Empty : AdState<Nothing>()

    object Loading : AdState<Nothing>()

    data class Loaded<T>(val ad: T) : AdState<T>()

    data class Failed(val error: Throwable) : AdState<Nothing>()

    object Destroyed : AdState<Nothing>()
}
