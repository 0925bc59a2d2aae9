package app.base;

import functions.Supplier;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import logging.AppLogger;

/**
 * Supplier whose result depends on kind: 0, 1 and 2 each have a branch, and any other kind returns
 * null (App uses kind 1).
 */
public final class ConfigSupplier implements Supplier {
    public final int kind;

    public ConfigSupplier(int i) {
        kind = i;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
            }
            case 1: {
                // The forest is tagged before it is returned, so callers receive it already
                // tagged.
                return AppLogger.tag("SynerixAd");
            }
            case 2: {
                return "keep-alive";
            }
            default:
                return null;
        }
    }
}
