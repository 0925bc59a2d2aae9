// Stand-in for Google Mobile Ads (not served): only the members the app calls.
// Holds the views the app binds; setNativeAd fills the text views it was given.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class NativeAdView extends FrameLayout {
    private View mediaView, iconView, headlineView, advertiserView, bodyView, callToActionView;

    public NativeAdView(Context context) { super(context); }

    public View getMediaView() { return mediaView; }

    public void setMediaView(View v) { mediaView = v; }

    public View getIconView() { return iconView; }

    public void setIconView(View v) { iconView = v; }

    public View getHeadlineView() { return headlineView; }

    public void setHeadlineView(View v) { headlineView = v; }

    public View getAdvertiserView() { return advertiserView; }

    public void setAdvertiserView(View v) { advertiserView = v; }

    public View getBodyView() { return bodyView; }

    public void setBodyView(View v) { bodyView = v; }

    public View getCallToActionView() { return callToActionView; }

    public void setCallToActionView(View v) { callToActionView = v; }

    public void setNativeAd(NativeAd ad) {
        // Fills only an empty headline text view and binds nothing else, where the real view
        // leaves texts to the app and registers the ad for impressions and clicks.
        if (headlineView instanceof TextView && ((TextView) headlineView).getText().length() == 0) ((TextView) headlineView).setText(ad.getHeadline());
    }
}
