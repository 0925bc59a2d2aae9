/*
 * Holds a card's ConstraintLayout, title and subtitle text views and icon as final fields. It also
 * has a public DownloadItem slot, whose setter each subclass must supply.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import download.DownloadItem;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCardBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView subtitle;

    public DownloadItem item;

    public ItemCardBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout root1, AppCompatTextView titleText, AppCompatImageView icon, AppCompatTextView subtitle) {
        super(bindingComponent, root, 0);
        // The root field receives root1, not the root View given to the base class, so it can be a
        // different view from getRoot().
        this.root = root1;
        this.titleText = titleText;
        this.icon = icon;
        this.subtitle = subtitle;
    }

    public abstract void setItem(@Nullable DownloadItem item);
}
