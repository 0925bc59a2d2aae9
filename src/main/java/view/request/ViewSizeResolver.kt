package view.request

import android.view.View
import kotlinx.coroutines.Deferred

/**
 * 绑定到 [View] 的 [Disposable]。
 */
internal class ViewSizeResolver(val view: View, job: Deferred<*>) : Disposable
