/*
 * Requests an ad for a tag, then suspends until the provider's state flow first shows a state
 * other than AdState.Idle or AdState.Loading.
 */
package ad.base

import ad.log.AdLogger
import ad.state.AdState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion

/**
 * 等待 [provider] 的状态离开空闲和加载中。
 */
internal class AwaitUntilValidAction(private val provider: AdProvider<Ad>, private val tag: String) {
    suspend fun awaitUntilValid() {
        provider.getAd(tag)
        // If the flow fails, catch logs the error and ends it empty, so first() throws
        // NoSuchElementException.
        provider.state
            // 过滤状态
            .filter { it !is AdState.Idle && it !is AdState.Loading }
            .catch { exception ->
                AdLogger.provider?.invoke()?.warn(exception) { "$provider: awaitUntilValid failed." }
            }
            //结束
            .onCompletion { cause ->
                AdLogger.provider?.invoke()?.info(cause) { "$provider: awaitUntilValid done." }
            }
            .first()
    }
}
