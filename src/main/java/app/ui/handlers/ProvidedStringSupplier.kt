package app.ui.handlers

class ProvidedStringSupplier(
    private val source: Any?
) {
    // The login sheet hands on the screen that opened it under this name.
    val provider: Any? get() = source

    fun get(): String {
        // A null value throws, keeping get's non-null String result.
        return (source as com.google.firebase.FirebaseOptions).storageBucket
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}
