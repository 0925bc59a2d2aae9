/*
 * Loads entitlements in two steps, with every error swallowed by runCatching. The cached fetch
 * runs only until one succeeds and passes a non-empty result to updateEntitlements as cache. The
 * network fetch then replaces it, unless the fresh list equals a non-empty cached list.
 */
package app.billing2

import billing.remote.fetchEntitlements

internal fun EntitlementRepository.loadEntitlement() {
    // Cache
    val cachedEntitlements = if (cacheLoaded) {
        null
    } else {
        runCatching {
            api.fetchEntitlements(true)
        }.getOrNull().also {
            cacheLoaded = it != null
        }
    }?.entitlements
    if (!cachedEntitlements.isNullOrEmpty()) {
        updateEntitlements(
            entitlements = cachedEntitlements,
            cache = true,
            merge = false
        )
    }
    // Network
    runCatching {
        val freshList = api.fetchEntitlements(false)?.entitlements
        if (cachedEntitlements.isNullOrEmpty() || freshList != cachedEntitlements) {
            updateEntitlements(
                entitlements = freshList ?: emptyList(),
                cache = false,
                merge = false
            )
        } else {
            val message = { "EntitlementRepository.loadEntitlement: freshList == cacheList, ignore" }
        }
    }
}
