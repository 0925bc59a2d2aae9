/*
 * Holds one engine's key, display label and mutable selection flag.
 */
package app.searchengine

data class SearchEngineBean(val engine: String, val label: String, var isSelected: Boolean = false)
