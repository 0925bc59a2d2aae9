/*
 * Holds the four views of the zoom preview layout for a concrete binding built on this class.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/** Binding of zoom_preview, the speed preview that the landscape settings panel shows. */
public abstract class ZoomPreviewBinding extends ViewDataBinding {
    public final View placeholder;
    public final FrameLayout previewFrame;
    public final TextView zoomText;
    public final View zoomPreview;

    /**
     * localFieldCount goes unchanged to ViewDataBinding as the number of observable slots the
     * concrete binding registers.
     */
    protected ZoomPreviewBinding(Object bindingComponent, View root, int localFieldCount,
            View placeholder, FrameLayout previewFrame, TextView zoomText, View zoomPreview) {
        super(bindingComponent, root, localFieldCount);
        this.placeholder = placeholder;
        this.previewFrame = previewFrame;
        this.zoomText = zoomText;
        this.zoomPreview = zoomPreview;
    }
}
