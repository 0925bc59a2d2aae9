/*
 * Asks SearchEngineSupplier anew on each build; the cast checks only that a List comes back, not
 * its elements.
 */
package app.searchengine

import app.callbacks.SearchEngineSupplier

/** The picker's engine list: a fresh list each build(), from SearchEngineSupplier's kind 1. */
class SupportSearchEngineBuilder {
    @Suppress("UNCHECKED_CAST")
    fun build(): List<SearchEngineBean> = SearchEngineSupplier(1).invoke() as List<SearchEngineBean>
}
