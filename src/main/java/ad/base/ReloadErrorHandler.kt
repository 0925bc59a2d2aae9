/*
 * An empty body: the throwable is dropped and nothing changes here.
 */
package ad.base

/** A reload's failure callback: reloadAd keeps the provider's state and ad, and logs the failure itself. */
internal class ReloadErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {}
}
