// Stand-in for Google Mobile Ads (not served): only the members the app calls. An ad loads as a plain placeholder;
// called once initialization is done.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
