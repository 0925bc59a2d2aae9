/*
 * Holds the browser screen's observable state and its one-shot event streams. Most fields are
 * plain LiveData set from outside, while three MediatorLiveData derive values. canAccess is
 * recomputed from connectivity, entitlement and loading through updateDialogState, showButton is
 * recomputed from connectivity and isVisible through updateVisibility, and showDialog mirrors
 * isCompleted. Events are emitted into shared flows from viewModelScope, and loadLabels starts the
 * label loader in that same scope. FunctionObserver wraps lambdas as observers whose equality is
 * based on the wrapped function.
 */
package web.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.synerix.android.downloader.NovaDownloader
import event.HomeEvent
import free.video.downloader.converter.music.App
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import event.NavigationEvent
import free.video.downloader.converter.music.data.LabelData
import logging.AppLogger as DebugLogger
import purchase.PurchaseManager as PurchaseChecker
import recommend.RecommendSiteLists

class WebFragmentViewModel : ViewModel() {
    /**
     * Observed by canAccess below; updateDialogState reads its value as a nullable Boolean.
     */
    val settingsLiveData = PurchaseChecker.getPurchaseCache().entitlementState

    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)
    val isConnected: MutableLiveData<Boolean> = MutableLiveData(true)
    val downloadCount: MutableLiveData<Int> = NovaDownloader.downloadRecordManager.countLiveData

    val canAccess: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(isConnected, FunctionObserver<Boolean> { updateDialogState() })
        addSource(settingsLiveData, FunctionObserver<Boolean> { updateDialogState() })
        // isLoading goes through StartupAction, whose view-model form ignores the Boolean and
        // calls updateDialogState, just as the two lambdas above do.
        addSource(isLoading, FunctionObserver(StartupAction(this@WebFragmentViewModel)))
    }

    val settingsFlow: MutableLiveData<Boolean> = RecommendSiteLists.dataReady

    val isVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val isCompleted: MutableLiveData<Boolean> = MutableLiveData(false)

    val showButton: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(isConnected, FunctionObserver<Boolean> { updateVisibility() })
        addSource(isVisible, FunctionObserver<Boolean> { updateVisibility() })
    }

    val showDialog: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        // Inside apply, value refers to showDialog itself, so each isCompleted change is copied
        // over unchanged.
        addSource(isCompleted, FunctionObserver<Boolean> { value = it })
    }

    val selectedTab: MutableLiveData<Int> = MutableLiveData(0)
    val eventFlow = MutableSharedFlow<HomeEvent>()
    val eventChannel: SharedFlow<HomeEvent> = eventFlow.asSharedFlow()

    // The browser screen's state (WebFragment): home page shown, navigation, tabs, restricted site.
    val homeVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    val canGoBack: MutableLiveData<Boolean> = MutableLiveData(false)
    val canGoForward: MutableLiveData<Boolean> = MutableLiveData(false)
    val tabCount: MutableLiveData<Int> = MutableLiveData(0)
    val restrictedSite: MutableLiveData<Boolean> = MutableLiveData(false)
    val hideTopBar: MutableLiveData<Boolean> = MutableLiveData(false)
    val loadUrlEvent: MutableLiveData<String> = MutableLiveData()
    val searchEvent: MutableLiveData<String> = MutableLiveData()

    /** The browser screen's own requests (history, back, home-page site), handled by NavigationEventCollector. */
    val navigationEvents = MutableSharedFlow<NavigationEvent>()

    override fun onCleared() {}

    fun dispatch(event: NavigationEvent) {
        // MutableSharedFlow() has no replay or buffer, so emit suspends until every current
        // subscriber has taken the event, and an event emitted while nothing collects is dropped.
        viewModelScope.launch { navigationEvents.emit(event) }
    }

    /** Loads the saved tabs (label_db, after the one-time migration) and hands them to onLoaded. */
    fun loadLabels(onLoaded: (List<LabelData>) -> Unit) {
        // viewModelScope runs on the main dispatcher and flowOn only moves the upstream, so
        // onLoaded is called on the main thread; the load is cancelled when the view model is
        // cleared.
        viewModelScope.launch { PrepareLocalWebsiteDataCoroutine(onLoaded).prepare() }
    }

    fun sendHomeEvent(event: HomeEvent) {
        viewModelScope.launch {
            // Delivered the same way as in dispatch: a HomeEvent emitted with no collector is
            // lost.
            eventFlow.emit(event)
        }
    }

    fun updateVisibility() {
        val connected = isConnected.value ?: false
        val visible = isVisible.value ?: false
        DebugLogger.log { "checkAndSetButton::connected=$connected,visible=$visible" }
        // Null values count as false; showButton becomes true when offline or when isVisible is
        // true, so connected=true with visible=false gives false.
        val shouldHide = !connected || visible
        showButton.value = shouldHide
    }

    fun updateDialogState() {
        val app = App.instance
        val isNetworkChecking = (settingsLiveData.value as Boolean?) ?: false
        val connected = isConnected.value ?: false
        val loading = isLoading.value ?: false
        // True only when not entitled, offline and loading all at once: settings=false,
        // connected=false and loading=true gives true, and any other mix gives false.
        val shouldShowButton = !isNetworkChecking && !connected && loading
        canAccess.value = shouldShowButton
    }

    class FunctionObserver<T>(val handler: (T) -> Unit) : Observer<T>, FunctionAdapter {
        /**
         * Exposes the wrapped lambda so equals can compare two wrappers by the function they hold.
         */
        override fun getFunctionDelegate(): Function<*> = handler

        override fun onChanged(value: T) {
            this.handler.invoke(value)
        }

        override fun equals(other: Any?): Boolean {
            // Two observers are equal when they wrap the same function, which keeps equals
            // consistent with hashCode below.
            return if (other is Observer<*> && other is FunctionAdapter) {
                this.handler == other.getFunctionDelegate()
            } else {
                false
            }
        }

        override fun hashCode(): Int = handler.hashCode()
    }
}
