/*
 * A marker interface whose Companion builds one FilterProviderImpl on the first get and returns it
 * on every later call.
 */
package provider;

import android.content.Context;

import filterdata.FilterProviderImpl;

/** Hands out the process's filter text store (UnZipWorker). */
public interface FilterProvider {
    final class Companion {
        public static final Companion INSTANCE = new Companion();
        private FilterProvider provider;

        private Companion() {}

        public synchronized FilterProvider get(Context context) {
            // Because get is synchronized, concurrent first calls share one instance, which is
            // built on the application context.
            if (provider == null) provider = new FilterProviderImpl(context.getApplicationContext());
            return provider;
        }
    }
}
