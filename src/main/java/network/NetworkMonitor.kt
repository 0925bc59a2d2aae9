/*
 * Tracks whether the device has a network as observable LiveData, starting from the active network
 * at creation. Afterwards it follows the default-network callback. A single lazily made instance
 * is shared by the whole process.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.MutableLiveData
import free.video.downloader.converter.music.App

/**
 * Whether the device has a network, as the default-network callback last saw it (the state
 * starts from the active network). The bridges read it before they send a request.
 */
class NetworkMonitor private constructor(context: Context) {
    /**
     * postValue delivers on the main thread later, so the value can still be unset right after
     * construction.
     */
    val isConnected = MutableLiveData<Boolean>()

    init {
        // Without a ConnectivityManager, false is posted and no callback is registered.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        isConnected.postValue(manager?.activeNetwork != null)
        // Any failure to register is swallowed, and the state keeps its first posted value.
        runCatching {
            manager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) = isConnected.postValue(true)

                override fun onLost(network: Network) = isConnected.postValue(false)
            })
        }
    }

    companion object {
        /**
         * Volatile together with the second null check inside synchronized makes concurrent first
         * reads create one monitor.
         */
        @Volatile
        private var monitor: NetworkMonitor? = null

        /** Null until the app is created. */
        val instance: NetworkMonitor?
            get() = monitor ?: synchronized(this) {
                // Uses the application context so the monitor outlives any screen. While
                // App.instance is null, nothing is cached and the next read tries again.
                monitor ?: App.instance?.let { NetworkMonitor(it.applicationContext ?: it) }?.also { monitor = it }
            }
    }
}
