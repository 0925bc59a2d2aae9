/*
 * Holds a response code as observable LiveData, starting at -2000.
 */
package app.billing

import androidx.lifecycle.MutableLiveData

class ResponseCodeHolder {
    val responseCode = MutableLiveData(-2000)
}
