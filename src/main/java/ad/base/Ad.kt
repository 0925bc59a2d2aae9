package ad.base

/**
 * Loaded ads expose only validity and destruction to shared code.
 */
interface Ad {
    fun destroy()

    val isValid: Boolean
}
