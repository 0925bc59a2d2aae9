/*
 * Builds the engine list once, on first getEngines call; the renamed getter avoids a JVM signature
 * clash.
 */
package app.searchengine

object SearchEngines {

    @get:JvmName("enginesLazy")
    private val engines by lazy { SupportSearchEngineBuilder().build() }

    fun getEngines(): List<SearchEngineBean> = engines
}
