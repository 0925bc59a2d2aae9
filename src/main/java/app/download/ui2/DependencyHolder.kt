/*
 * Holds one service value for the download list UI. It is either built from a context, where
 * default, dependency and service factories are each wrapped in cached providers and each provider
 * feeds the next, or it is taken directly from a given click handler.
 */
package app.download.ui2

import android.content.Context
import app.di.DefaultFactory
import app.di.DependencyFactory
import app.inject.CachedProvider
import app.inject.InstanceProvider
import app.service.ServiceFactory

class DependencyHolder {

    val service: Any

    constructor(context: Context) {
        val contextProvider = InstanceProvider(context)
        val defaultProvider = CachedProvider.of(DefaultFactory.INSTANCE)
        val dependencyProvider = CachedProvider.of(DependencyFactory(contextProvider, defaultProvider))
        service = CachedProvider.of(ServiceFactory(dependencyProvider))
    }

    constructor(service: LabelClickHandler) {
        this.service = service
    }
}
