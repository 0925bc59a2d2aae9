// Stand-in for Google Mobile Ads (not served): only the members the app calls.
// The full-screen placeholder that interstitial, app-open and rewarded ads show: a plain screen with
// a Close button. It reports shown and impression when it opens, dismissed when it closes.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows a fixed "Ad" label and a Close button in this stub, where the real SDK's activity shows
 * the loaded ad.
 */
public class AdActivity extends Activity {
    private static final String EXTRA_TOKEN = "stand_in_ad_token";
    private static final Map<Integer, FullScreenContentCallback> pending = new HashMap<>();
    private static int nextToken;

    private FullScreenContentCallback callback;

    /** Starts the placeholder screen over the given activity; the callback gets its events. */
    static void show(Activity activity, FullScreenContentCallback callback) {
        int token = ++nextToken;
        pending.put(token, callback);
        activity.startActivity(new Intent(activity, AdActivity.class).putExtra(EXTRA_TOKEN, token));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callback = pending.remove(getIntent().getIntExtra(EXTRA_TOKEN, 0));
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.rgb(0x30, 0x3F, 0x9F));
        TextView label = new TextView(this);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        root.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (callback != null && isFinishing()) callback.onAdDismissedFullScreenContent();
        callback = null;
    }
}
