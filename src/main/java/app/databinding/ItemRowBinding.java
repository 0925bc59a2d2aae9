/*
 * Base for a result-sheet row. Subclasses get the row container, title, subtitle and download icon
 * as final fields, plus a nullable mItem, and must implement setItem to bind an item to them.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import download.DownloadItem;

/**
 * A row of the common result sheet (DownloadItemDelegateHost): name and quality of one item and
 * its download icon. ItemDownloadListUnAdaptationBinding binds them.
 */
public abstract class ItemRowBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout itemCl;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitle;

    @NonNull
    public final AppCompatImageView downloadView;

    /**
     * Null until a subclass assigns it; getItem returns whatever was last stored here.
     */
    @Nullable
    protected DownloadItem mItem;

    public ItemRowBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout itemCl,
            AppCompatTextView titleText, AppCompatTextView subtitle, AppCompatImageView downloadView) {
        // Passes 0 observed fields to ViewDataBinding.
        super(bindingComponent, root, 0);
        this.itemCl = itemCl;
        this.titleText = titleText;
        this.subtitle = subtitle;
        this.downloadView = downloadView;
    }

    @Nullable
    public DownloadItem getItem() {
        return mItem;
    }

    /**
     * Subclasses decide how a null item is shown; this class does not check it.
     */
    public abstract void setItem(@Nullable DownloadItem item);
}
