/*
 * Keeps only the OK button of the deleted-file tip. The tip text has slot 1 in the map but no
 * field, so callers reach it only through the root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

/** Binding of dialog_deleted_tips, the "file no longer there" tip (app.dialog.DownloadItem): its text and OK button. The slots are the mapper's; it keeps the button. */
public final class DialogDeletedTipsBinding extends PlainLayoutBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tvDeletedTip, 1);
        viewsWithIds.put(R.id.tvDeletedOk, 2);
    }

    @NonNull
    public final TextView tvDeletedOk;

    /**
     * PlainLayoutBinding gets the component and the root, and this class keeps the one view in a
     * final field.
     */
    public DialogDeletedTipsBinding(DataBindingComponent bindingComponent, View root, TextView tvDeletedOk) {
        super(bindingComponent, root);
        this.tvDeletedOk = tvDeletedOk;
    }
}
