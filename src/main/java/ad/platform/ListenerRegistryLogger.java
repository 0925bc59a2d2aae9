package ad.platform;

import app.ad.AdAnalyticsListener;

import functions.Function0;

import java.util.List;

import registry.ListenerRegistry;

/**
 * Builds a registration log message. The total is read from the registry state when invoke() runs,
 * not when this is constructed.
 */
public final class ListenerRegistryLogger implements Function0 {
    public final ListenerRegistry listenerRegistry;
    public final AdAnalyticsListener addedListener;

    public ListenerRegistryLogger(ListenerRegistry registry, AdAnalyticsListener adAnalyticsListener) {
        listenerRegistry = registry;
        addedListener = adAnalyticsListener;
    }

    @Override
    public Object invoke() {
        return "registerListener, total: " + ((List) listenerRegistry.getState().listeners).size() + ", added=" +addedListener;
    }
}
