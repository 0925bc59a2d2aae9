/*
 * Finds the download result screen's fourteen views with one mapBindings call and hands them to
 * DownloadResultBinding's constructor, which owns the view fields. The id table, the array size
 * and the casts in the private constructor all depend on the same order. There are no variables,
 * so binding passes only clear the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingAccess;

import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;

/** Binding of activity_download_result; the mapper passes only the root. */
public final class ActivityDownloadResultBinding extends DownloadResultBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Order matters: each id's position plus one is its slot, and the constructor casts slots
        // 1 to 14 in this order. For example, pbDownload at index 9 goes to slot 10 and is cast to
        // ProgressBar; reordering the ids without the casts throws ClassCastException or swaps
        // views.
        int[] ids = {R.id.adContainer, R.id.clExplore, R.id.clShare, R.id.finishedTxt, R.id.ivClose,
                R.id.ivPlayback, R.id.ivRetry, R.id.ivThumbnail, R.id.media, R.id.pbDownload, R.id.size,
                R.id.sourceSiteIcon, R.id.tvProgress, R.id.tvSpeed};
        for (int i = 0; i < ids.length; i++) {
            viewsWithIds.put(ids[i], i + 1);
        }
    }

    /**
     * -1 before the constructor's invalidateAll, then 1 until the first pass.
     */
    public long dirtyFlags = -1L;

    public ActivityDownloadResultBinding(DataBindingComponent bindingComponent, View root) {
        // 15 is fourteen ids plus the root in slot 0; it must stay one above the highest slot,
        // tvSpeed's 14.
        this(bindingComponent, root, ViewDataBindingAccess.mapBindings(bindingComponent, root, 15, null, viewsWithIds));
    }

    private ActivityDownloadResultBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
        super(bindingComponent, root, (CardBannerAdContainerV2) b[1], (ConstraintLayout) b[2],
                (ConstraintLayout) b[3], (TextView) b[4], (ImageView) b[5], (ImageView) b[6], (ImageView) b[7],
                (ImageView) b[8], (TextView) b[9], (ProgressBar) b[10], (TextView) b[11], (ImageView) b[12],
                (TextView) b[13], (TextView) b[14]);
        // The root tag lets a later bind on the same view find this object.
        ViewDataBindingAccess.setRootTag(this, root);
        invalidateAll();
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
