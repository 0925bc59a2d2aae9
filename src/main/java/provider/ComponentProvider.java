/*
 * Lazily builds the component on the first request and returns that same object, typed as Object,
 * on every later call.
 */
package provider;

import android.content.Context;
import component.AdBlockComponent;

/** Hands out the one AdBlockComponent of the process. */
public final class ComponentProvider {
    private ComponentProvider() {}

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        private AdBlockComponent component;

        private Holder() {}

        public synchronized Object getInstance(Context context) {
            // The application context is used so the kept component holds no activity.
            if (component == null) component = new AdBlockComponent(context.getApplicationContext());
            return component;
        }
    }
}
