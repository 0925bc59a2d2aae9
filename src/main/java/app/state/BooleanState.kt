package app.state

import androidx.lifecycle.MutableLiveData

/** A Boolean LiveData that starts with the given value (StateViewModel's toggle). */
class BooleanState(initial: Boolean) : MutableLiveData<Boolean>(initial)
