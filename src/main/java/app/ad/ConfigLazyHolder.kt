/*
 * Holds one shared AdConfig, built on first access from empty JSON, so it has only the defaults.
 */
package app.ad

object ConfigLazyHolder {
    val configLazy by lazy {
        AdConfig("{}")
    }
}
