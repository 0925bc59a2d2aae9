/*
 * Process-wide mutable state: pending callbacks mapped to their scheduled Runnables, plus a cached
 * key, timestamps and refresh flags.
 */
package app.media2

/**
 * 一个轻量的对象，负责在内存里持有待回调的 lambda 与更新状态。
 */
object CallbackRegistry {

    // 存放所有等待回调的函数
    val pendingCallbacks = HashMap<Function2<String?, String?, Unit>, Runnable>()

    var cachedKey: String? = null

    var lastUpdateTime = 0L

    // 是否正在执行刷新操作
    var isRefreshing = false

    var cacheDurationMs = 12 * 60 * 60_000L   // 12 小时
}
