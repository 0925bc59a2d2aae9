/*
 * Holds the latest billing setup response code as observable LiveData.
 */
package app.billing

import androidx.lifecycle.MutableLiveData

class ConnectionStateHolder {
    val connectionState = MutableLiveData<Int>()
}
