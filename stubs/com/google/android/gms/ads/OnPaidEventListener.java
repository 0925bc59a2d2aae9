// Stand-in for Google Mobile Ads (not served): only the members the app calls. An ad loads as a plain placeholder;
// paid events are never fired by the stand-in.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
