// Stand-in for Google Mobile Ads (not served): only the members the app calls. An ad loads as a plain placeholder;
// a size is a width and height in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    /** An anchored banner is 50 dp high at the given width. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, 50);
    }

    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        // Uses maxHeight as the height here, where the real size treats it only as an upper bound.
        return new AdSize(width, maxHeight);
    }
}
