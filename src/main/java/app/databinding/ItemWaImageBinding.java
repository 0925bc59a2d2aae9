/*
 * Gives the thumbnail and save-button ids of an image status item slots 1 and 2. It hands only the
 * root and component to PlainLayoutBinding and keeps no view fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

/** Binding of item_wa_image (an image status in the grid: thumbnail, save button). The slots are the mapper's; it passes no views. */
public final class ItemWaImageBinding extends PlainLayoutBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.iv_thumb, 1);
        viewsWithIds.put(R.id.iv_download, 2);
    }

    public ItemWaImageBinding(View root, int localFieldCount, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
