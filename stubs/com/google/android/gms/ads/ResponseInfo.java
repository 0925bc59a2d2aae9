// Stand-in for Google Mobile Ads (not served): only the members the app calls. An ad loads as a plain placeholder;
// the response names the stand-in's adapter.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final AdapterResponseInfo adapter = new AdapterResponseInfo();

    public AdapterResponseInfo getLoadedAdapterResponseInfo() { return adapter; }

    /**
     * Always names the same fixed adapter in this stub.
     */
    public String getMediationAdapterClassName() { return adapter.getAdapterClassName(); }
}
