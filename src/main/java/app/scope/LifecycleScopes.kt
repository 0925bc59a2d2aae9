package app.scope

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/** The coroutine scope of a lifecycle owner (a dialog or screen), cancelled when it is destroyed. */
fun lifecycleScopeOf(owner: LifecycleOwner) = owner.lifecycleScope
