/*
 * Builds a log message for a failed reload, holding the provider's type, unit and error message.
 */
package ad.base

internal class DebugMessageSupplier<T : Ad>(
    private val provider: AdProvider<T>,
    private val it: Throwable
) : () -> String {
    override fun invoke(): String {
        return "${provider.adType}(${provider.adUnitId}) reload ad failed, error=${it.message}"
    }
}
