// Stand-in for Google Mobile Ads (not served): only the members the app calls.
// A placeholder native ad: plain texts, no icon and no media.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    private OnPaidEventListener onPaidEventListener;
    private final ResponseInfo responseInfo = new ResponseInfo();

    public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { onPaidEventListener = listener; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    /**
     * Fixed placeholder texts in this stub, the same for every ad.
     */
    public String getHeadline() { return "Ad"; }

    public String getBody() { return "Placeholder ad"; }

    public String getCallToAction() { return "Open"; }

    public String getAdvertiser() { return "Advertiser"; }

    /**
     * Always null in this stub, so every caller takes its no-icon and no-media path.
     */
    public Image getIcon() { return null; }

    public MediaContent getMediaContent() { return null; }

    public void destroy() {}

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface MediaContent {
        float getAspectRatio();
    }
}
