package app.monitor

import settings.SettingsViewModel

import androidx.lifecycle.MutableLiveData as D_2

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
            else -> {
                first as D_2<Boolean>
                second as SettingsViewModel
                p1 as Boolean
                first.setValue(
                    !(second.userHasAccepted.value == true)
                )
            }
        }
    }
}
