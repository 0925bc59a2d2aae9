// Stand-in for PhotoView (com.github.chrisbanes.photoview, served from JitPack only): the zoomable
// image view the image preview shows; here a plain image view, the only member the app uses.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A plain image view in this stub, with no pinch zoom, unlike PhotoView.
 */
public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
