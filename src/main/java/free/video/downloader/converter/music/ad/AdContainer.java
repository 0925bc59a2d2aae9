/*
 * A FrameLayout that adds no behaviour of its own; its Context and AttributeSet constructor lets
 * XML layouts inflate it.
 */
package free.video.downloader.converter.music.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdContainer extends FrameLayout {
    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
