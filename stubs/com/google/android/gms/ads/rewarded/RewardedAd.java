// Stand-in for Google Mobile Ads (not served): only the members the app calls.
// The load posts a placeholder ad; show opens AdActivity and grants one "reward" on showing.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAdStandIn;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAdStandIn {
    RewardedAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new RewardedAd()));
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        show(activity);
        // Grants the reward at once, right after show returns and even on a second show, where the
        // real ad grants it after the user watches.
        listener.onUserEarnedReward(new RewardItem() {
            @Override public String getType() { return "reward"; }

            @Override public int getAmount() { return 1; }
        });
    }
}
