/*
 * Finds a group row's four views by id and hands them to ExpandedItemBinding, then rebinds
 * whenever setItem stores a new item. executeBindings writes only the item's name and quality;
 * taskList and downloadView are not touched here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingAccess;
import androidx.recyclerview.widget.RecyclerView;
import download.DownloadItem;
import free.video.downloader.converter.music.R;

/** Binding of item_download_list_multi (a site's group in the grouped result sheet); the mapper passes only the root. */
public final class ItemDownloadListMultiBinding extends ExpandedItemBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Index i maps to slot i + 1: titleText is 1, subtitle 2, taskList 3 and downloadView 4,
        // matching the casts of b[1] to b[4]. The order here and the casts in the private
        // constructor must stay in step.
        int[] ids = {R.id.titleText, R.id.subtitle, R.id.taskList, R.id.downloadView};
        for (int i = 0; i < ids.length; i++) {
            viewsWithIds.put(ids[i], i + 1);
        }
    }

    /**
     * -1 reads as pending. The constructor's invalidateAll then leaves the flag at 1.
     */
    public long dirtyFlags = -1L;

    public ItemDownloadListMultiBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for 5 slots: slot 0 is read as the root ConstraintLayout, and slots 1 to 4 hold the
        // mapped views.
        this(bindingComponent, root, ViewDataBindingAccess.mapBindings(bindingComponent, root, 5, null, viewsWithIds));
    }

    private ItemDownloadListMultiBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
        super(bindingComponent, root, (AppCompatTextView) b[1], (AppCompatTextView) b[2], (RecyclerView) b[3], (AppCompatImageView) b[4]);
        ((ConstraintLayout) b[0]).setTag(null);
        // The root's layout tag is cleared first and the root is then tagged with this binding, so
        // the root can be traced back to this binding.
        ViewDataBindingAccess.setRootTag(this, root);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable DownloadItem item) {
        synchronized (this) {
            mItem = item;
        }
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        DownloadItem current;
        synchronized (this) {
            dirtyFlags = 0;
            current = mItem;
        }
        titleText.setText(current == null ? null : current.getName());
        subtitle.setText(current == null ? null : current.getQuality());
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
