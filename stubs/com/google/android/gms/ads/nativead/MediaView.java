// Stand-in for Google Mobile Ads (not served): only the members the app calls.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * An empty frame in this stub; it never shows media.
 */
public class MediaView extends FrameLayout {
    public MediaView(Context context) { super(context); }
}
