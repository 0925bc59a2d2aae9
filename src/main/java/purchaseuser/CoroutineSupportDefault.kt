package purchaseuser

import support.CoroutineSupport

/** The purchase support used when the purchase config sets none. */
class CoroutineSupportDefault : CoroutineSupport()
