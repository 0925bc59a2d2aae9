/*
 * Holds a group row's four views plus the DownloadItem the row shows. Subclasses store the item in
 * setItem and write its name and quality into titleText and subtitle when they bind.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import download.DownloadItem;

/**
 * A group row of the grouped result sheet (DownloadStatusDelegate): the selected item's name and
 * quality, the group's chips (taskList) and the status/download icon. ItemDownloadListMultiBinding
 * binds them.
 */
public abstract class ExpandedItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitle;

    @NonNull
    public final RecyclerView taskList;

    @NonNull
    public final AppCompatImageView downloadView;

    /**
     * Null until setItem runs, and null again after setItem(null). In that case
     * ItemDownloadListMultiBinding sets both texts to null.
     */
    @Nullable
    protected DownloadItem mItem;

    public ExpandedItemBinding(DataBindingComponent bindingComponent, View root, AppCompatTextView titleText,
            AppCompatTextView subtitle, RecyclerView taskList, AppCompatImageView downloadView) {
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.subtitle = subtitle;
        this.taskList = taskList;
        this.downloadView = downloadView;
    }

    @Nullable
    public DownloadItem getItem() {
        return mItem;
    }

    /**
     * Implementations must update mItem and schedule a rebind. ItemDownloadListMultiBinding does
     * this by storing the item under the lock and then calling invalidateAll.
     */
    public abstract void setItem(@Nullable DownloadItem item);
}
