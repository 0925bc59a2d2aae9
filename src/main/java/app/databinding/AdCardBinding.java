/*
 * Binds the ad banner card without adding any views to those AdBannerBinding stores; its own state
 * is a single dirty flag. invalidateAll raises the flag and asks the base class to rebind. The
 * base later calls executeBindings, which only clears the flag, and hasPendingBindings reports
 * whether that clear has happened yet. No variables or observed fields are accepted, so the flag
 * is all the state this class changes.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;
import free.video.downloader.converter.music.R;

public final class AdCardBinding extends AdBannerBinding {

    /**
     * Key R.id.adContainer also appears in FrameTextItemBinding with value 2. Each class has its own
     * table, so here it maps to 6. There are six entries but only five forwarded views.
     */
    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.adContainer, 6);
        // Slot values run from 1 to 6 and each is used once. A viewIds.get call on an ID not in
        // the table returns SparseIntArray's default of 0, which no entry uses.
        viewIds.put(R.id.title_bar, 1);
        viewIds.put(R.id.coverImage, 2);
        viewIds.put(R.id.playIcon, 3);
        viewIds.put(R.id.overlay, 4);
        viewIds.put(R.id.recyclerView, 5);
    }

    public long dirtyFlags;

    public AdCardBinding(DataBindingComponent bindingComponent, View root, CardBannerAdContainerV2 cardBannerAdContainerV21, RtlCompatImageView rtlCompatImageView2, ImageView imageView3, View view4, RecyclerView recyclerView5) {
        super(bindingComponent, root, cardBannerAdContainerV21, rtlCompatImageView2, imageView3, view4, recyclerView5);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int sourceId) {

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return false;
    }
}
