// Stand-in for Google Mobile Ads (not served): only the members the app calls. An ad loads as a plain placeholder;
// no mediation adapters.
package com.google.android.gms.ads.initialization;

import java.util.Collections;
import java.util.Map;

public final class InitializationStatus {
    /**
     * Always empty in this stub.
     */
    public Map<String, AdapterStatus> getAdapterStatusMap() { return Collections.emptyMap(); }
}
