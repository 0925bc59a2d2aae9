package app.monitor

/** Kind 0, the only one the app creates (App's ANR watch); the settings kind named a view model that exists nowhere. */
class ActionHandler(val type: Int, val first: Any, val second: Any) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (type) {
            // Monitoring is stopped before the string is passed to the second handler.
            0 -> {
                first as AnrMonitor
                second as app.setup.ActionHandler
                p1 as String
                first.stopMonitoring()
                second.invoke(p1)
            }
        }
    }
}
