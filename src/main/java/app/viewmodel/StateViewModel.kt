/*
 * Holds two UI state values; toggleState starts true only below Android Q, and construction reads
 * AppConfig.legalInfo first.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config.AppConfig
import app.platform.PlatformUtils
import app.state.BooleanState

class StateViewModel : ViewModel() {

    init {
        AppConfig.legalInfo
    }

    val enabledState = MutableLiveData(false)
    val toggleState = BooleanState(!PlatformUtils.isQOrLater())
}
