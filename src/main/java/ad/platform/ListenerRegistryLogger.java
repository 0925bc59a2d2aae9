/*
 * Builds a log message describing listener registration on an AdPlatform, computed only when
 * invoke() is called.
 */
package ad.platform;

import app.ad.AdAnalyticsListener;

import kotlin.jvm.functions.Function0;

import java.util.List;

public final class ListenerRegistryLogger implements Function0<Object> {
    public final AdPlatform listenerRegistry;
    public final AdAnalyticsListener addedListener;

    public ListenerRegistryLogger(AdPlatform registry, AdAnalyticsListener adAnalyticsListener) {
        listenerRegistry = registry;
        addedListener = adAnalyticsListener;
    }

    @Override
    public Object invoke() {
        // The count is the platform's listener list size at the moment invoke runs, and the added
        // listener appears through its toString().
        return "registerListener, total: " + ((List) listenerRegistry.adListener().getListeners()).size() + ", added=" +addedListener;
    }
}
