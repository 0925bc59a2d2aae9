// Stand-in for Google Mobile Ads (not served): only the members the app calls.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
