// Stand-in for Google Mobile Ads (not served): only the members the app calls. An ad loads as a plain placeholder;
// initialization completes at once with no adapters.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static InitializationStatus status;

    private MobileAds() {}

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        status = new InitializationStatus();
        // The listener runs at once, before initialize returns, where the real SDK reports
        // completion later.
        if (listener != null) listener.onInitializationComplete(status);
    }

    public static InitializationStatus getInitializationStatus() { return status; }
}
