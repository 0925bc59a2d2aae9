// Stand-in for Google Mobile Ads (not served): only the members the app calls. An ad loads as a plain placeholder;
// the placeholder is served by the stand-in's own adapter.
package com.google.android.gms.ads;

public final class AdapterResponseInfo {
    /**
     * Fixed values in this stub, the same for every ad.
     */
    public String getAdapterClassName() { return "com.google.ads.mediation.admob.AdMobAdapter"; }

    public String getAdSourceInstanceName() { return "AdMob"; }
}
