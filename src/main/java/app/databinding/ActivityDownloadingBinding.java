/*
 * Binds the downloads list screen by finding twenty-six views with mapBindings. The first
 * twenty-five go to ItemContentBinding's constructor, and the last, updateAllBtn, is kept here.
 * The id table order, the array size of 27 and the slot casts must agree. The view model passed to
 * setItem is only stored; the passes read nothing and just clear the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingAccess;
import androidx.recyclerview.widget.RecyclerView;

import app.download.ui.DownloadListViewModel;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;

/** Binding of activity_downloading (the downloads list screen); the mapper passes only the root. */
public final class ActivityDownloadingBinding extends ItemContentBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Each id goes to slot index plus one. For example, list at index 12 becomes slot 13 and
        // is cast to RecyclerView, and updateAllBtn at index 25 becomes slot 26, the only slot
        // read after the superclass call.
        int[] ids = {R.id.topLayout, R.id.bottomLayout, R.id.divider, R.id.mainIcon, R.id.badgeIcon,
                R.id.firstIcon, R.id.secondIcon, R.id.thirdIcon, R.id.fourthIcon, R.id.fifthIcon,
                R.id.firstProgress, R.id.secondProgress, R.id.list, R.id.footerDivider, R.id.titleText,
                R.id.firstLabel, R.id.secondLabel, R.id.thirdLabel, R.id.fourthLabel, R.id.fifthLabel,
                R.id.firstValue, R.id.secondValue, R.id.sixthLabel, R.id.firstSeparator,
                R.id.secondSeparator, R.id.updateAllBtn};
        for (int i = 0; i < ids.length; i++) {
            viewsWithIds.put(ids[i], i + 1);
        }
    }

    /**
     * Taken from slot 26 once super returns, and typed only as View.
     */
    public final View updateAllBtn;

    /** The screen's click handler (the layout's handler variable). */
    @Nullable
    public View.OnClickListener handler;

    /**
     * -1 until the constructor's invalidateAll sets it to 1; the first pass clears it.
     */
    public long dirtyFlags = -1L;

    public ActivityDownloadingBinding(DataBindingComponent bindingComponent, View root) {
        // 27 covers the root in slot 0 plus slots 1 to 26.
        this(bindingComponent, root, ViewDataBindingAccess.mapBindings(bindingComponent, root, 27, null, viewsWithIds));
    }

    private ActivityDownloadingBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
        super(bindingComponent, root, (ConstraintLayout) b[1], (ConstraintLayout) b[2], (View) b[3],
                (RtlCompatImageView) b[4], (AppCompatImageView) b[5], (ImageView) b[6], (ImageView) b[7],
                (ImageView) b[8], (ImageView) b[9], (ImageView) b[10], (ContentLoadingProgressBar) b[11],
                (ContentLoadingProgressBar) b[12], (RecyclerView) b[13], (View) b[14], (AppCompatTextView) b[15],
                (TextView) b[16], (TextView) b[17], (TextView) b[18], (TextView) b[19], (TextView) b[20],
                (AppCompatTextView) b[21], (AppCompatTextView) b[22], (TextView) b[23], (View) b[24], (View) b[25]);
        updateAllBtn = (View) b[26];
        // Tags the root, so the view can lead back to this binding.
        ViewDataBindingAccess.setRootTag(this, root);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable DownloadListViewModel item) {
        // Stores into the inherited item field without marking dirty or requesting a rebind, so
        // setting a model changes no view through this class.
        this.item = item;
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
        // Returns false for every id, so the item is set only through setItem.
        return false;
    }
}
