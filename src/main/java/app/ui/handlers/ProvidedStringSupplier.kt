package app.ui.handlers

class ProvidedStringSupplier(
    private val source: Any?
) {
    fun get(): String {
        // A null value throws, keeping get's non-null String result.
        return (source as com.google.firebase.FirebaseOptions).storageBucket
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}
