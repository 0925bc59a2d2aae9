package app.ui.handlers

class ProvidedStringSupplier(
    private val source: Any?
) : f9.b_2<String> {
    override fun get(): String {
        // A null value throws, keeping get's non-null String result.
        return ((source as f9.c_2).b as G8.i_2).g
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}
