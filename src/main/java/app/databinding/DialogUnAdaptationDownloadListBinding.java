/*
 * Finds the sheet's seven views by id in the inflated tree and hands them to
 * ParseResultContentBinding. It then claims the root for this binding and schedules a first bind.
 * The binding has no variables, so executeBindings only clears its flag and never writes to a
 * view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingAccess;
import com.airbnb.lottie.LottieAnimationView;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.MaxRecyclerView;

/** Binding of dialog_un_adaptation_download_list (the common result sheet); the mapper passes only the root. */
public final class DialogUnAdaptationDownloadListBinding extends ParseResultContentBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Each id's position fixes its slot: index i goes to slot i + 1, so adContainer is slot 1
        // and tvStatus slot 7. The private constructor casts b[1] to b[7] in this same order, so
        // reordering the array makes a cast fail.
        int[] ids = {R.id.adContainer, R.id.animationView, R.id.contentGroup, R.id.emptyView, R.id.loadingView,
                R.id.recyclerView, R.id.tvStatus};
        for (int i = 0; i < ids.length; i++) {
            viewsWithIds.put(ids[i], i + 1);
        }
    }

    /**
     * -1 counts as pending. The constructor's invalidateAll then leaves the flag at 1 until the
     * first executeBindings.
     */
    public long dirtyFlags = -1L;

    public DialogUnAdaptationDownloadListBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for 8 slots, one more than the seven ids, so indexes 1 to 7 exist for the mapped
        // views.
        this(bindingComponent, root, ViewDataBindingAccess.mapBindings(bindingComponent, root, 8, null, viewsWithIds));
    }

    private DialogUnAdaptationDownloadListBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
        super(bindingComponent, root, (CardBannerAdContainerV2) b[1], (LottieAnimationView) b[2], (Group) b[3],
                (View) b[4], (LottieAnimationView) b[5], (MaxRecyclerView) b[6], (AppCompatTextView) b[7]);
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
