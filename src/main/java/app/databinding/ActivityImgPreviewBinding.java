/*
 * Keeps the image preview's PhotoView and top bar as fields passed to the constructor; with no
 * variables or observables, a binding pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;

import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.view.view.PreviewTopBar;

/** Binding of activity_img_preview (a downloaded image under the preview top bar). */
public final class ActivityImgPreviewBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // preview_image takes slot 1 and preview_top_bar slot 2, the same order as the fields
        // photoView and topBar.
        viewsWithIds.put(R.id.preview_image, 1);
        viewsWithIds.put(R.id.preview_top_bar, 2);
    }

    public final PhotoView photoView;
    public final PreviewTopBar topBar;

    /**
     * -1 from the start: the constructor calls neither invalidateAll nor setRootTag, so the
     * binding reports pending until a pass runs.
     */
    public long dirtyFlags = -1L;

    public ActivityImgPreviewBinding(DataBindingComponent bindingComponent, View root, PhotoView photoView,
            PreviewTopBar topBar) {
        super(bindingComponent, root, 0);
        this.photoView = photoView;
        this.topBar = topBar;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Sets the flag to 1 and schedules a pass that does nothing but clear it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        // No observables are registered, so nothing is marked dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Rejects every id; the layout has no variables to set.
        return false;
    }
}
