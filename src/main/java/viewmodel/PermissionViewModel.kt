/*
 * Holds the permission result as LiveData, with no value until set.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The consent screen's state: whether the storage permissions are granted. */
class PermissionViewModel : ViewModel() {
    val granted = MutableLiveData<Boolean>()
}
