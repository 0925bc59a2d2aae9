/*
 * Keeps the icon and name views of one recommended site and a one-bit rebind flag. There are no
 * variables or observables, so the binding cycle is only the flag: invalidateAll sets it and
 * requests a rebind, executeBindings clears it, and hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;

/**
 * Binding of item_home_recommend_site_v2, one recommended site of the home page's grid
 * (RecommendSitesAdapter): its icon and name. The slots are the mapper's.
 */
public final class ItemHomeRecommendSiteV2Binding extends ViewDataBinding {

    /**
     * Slot 1 is the icon and slot 2 the name; the static block fills the map once.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.ivIcon, 1);
        viewsWithIds.put(R.id.tvName, 2);
    }

    @NonNull
    public final AppCompatImageView ivIcon;

    @NonNull
    public final TextView tvName;


    /**
     * 0 means nothing is pending; it stays 0 from construction until invalidateAll.
     */
    public long dirtyFlags;

    public ItemHomeRecommendSiteV2Binding(DataBindingComponent bindingComponent, View root, AppCompatImageView ivIcon, TextView tvName) {
        super(bindingComponent, root, 0);
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    @NonNull
    public static ItemHomeRecommendSiteV2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Goes through DataBindingUtil, so the returned object is whatever binding the mapper
        // builds for item_home_recommend_site_v2, cast to this type.
        return DataBindingUtil.inflate(inflater, R.layout.item_home_recommend_site_v2, parent, attachToParent);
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
        // Always false: the layout has no variables to set.
        return false;
    }
}
