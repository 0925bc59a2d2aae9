/*
 * Keeps the five views of one recently-visited entry as final fields and tracks one rebind flag.
 * The layout binds no variables or observables. invalidateAll sets dirtyFlags to 1 and requests a
 * rebind, hasPendingBindings reports whether the flag is nonzero, and executeBindings only clears
 * it.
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
 * Binding of item_home_recently_visited, one entry of the home page's recently-visited row
 * (RecentSitesAdapter): the background, the site icon, the social badge, the close button, the
 * site name. The slots are the mapper's.
 */
public final class ItemHomeRecentlyVisitedBinding extends ViewDataBinding {

    /**
     * Maps each layout view id to its slot, 1 to 5. The static block fills it once, and it is
     * never null despite the annotation.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.bgView, 1);
        viewsWithIds.put(R.id.ivSiteItem, 2);
        viewsWithIds.put(R.id.ivSocialItem, 3);
        viewsWithIds.put(R.id.ivCloseSite, 4);
        viewsWithIds.put(R.id.tvSite, 5);
    }

    @NonNull
    public final View bgView;

    @NonNull
    public final AppCompatImageView ivSiteItem;

    @NonNull
    public final AppCompatImageView ivSocialItem;

    @NonNull
    public final AppCompatImageView ivCloseSite;

    @NonNull
    public final TextView tvSite;


    /**
     * Starts at 0, so a fresh binding reports nothing pending until invalidateAll is called. Every
     * access holds the instance lock.
     */
    public long dirtyFlags;

    public ItemHomeRecentlyVisitedBinding(DataBindingComponent bindingComponent, View root, View bgView, AppCompatImageView ivSiteItem, AppCompatImageView ivSocialItem, AppCompatImageView ivCloseSite, TextView tvSite) {
        // The 0 means no observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.bgView = bgView;
        this.ivSiteItem = ivSiteItem;
        this.ivSocialItem = ivSocialItem;
        this.ivCloseSite = ivCloseSite;
        this.tvSite = tvSite;
    }

    @NonNull
    public static ItemHomeRecentlyVisitedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The generic result is cast to this class, so the mapper must map this layout to it. With
        // attachToParent true, the root is added to parent.
        return DataBindingUtil.inflate(inflater, R.layout.item_home_recently_visited, parent, attachToParent);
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
        return false;
    }
}
