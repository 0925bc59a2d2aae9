/*
 * Gives the downloads-list row direct access to its checkbox, layouts, seven image views, two
 * progress bars, eight text views and a plain view, all passed to the constructor already found.
 * It has no variables and watches no observable fields, so the rebind cycle comes down to one
 * flag. invalidateAll sets the flag and requests a rebind, hasPendingBindings reports it, and
 * executeBindings only clears it. Nothing here writes to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zalsabex.android.base.view.checkbox.CustomCheckBox;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.view.view.PartialLoadingProgressBar;
import free.video.downloader.converter.music.view.view.RoundImageView;

/**
 * Binding of item_downloading, one row of the downloads list (TaskViewHolder). The slots are the
 * mapper's; every view is found by its id.
 */
public final class ItemDownloadingBinding extends ViewDataBinding {

    /**
     * Maps 23 view ids to slots 1 to 23 in the order they are put. The slot numbers do not follow
     * the ordinals in the names (roundImageView is slot 1, firstImageView slot 5), so match a slot
     * to its view by the id beside it.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.download_roundImageView, 1);
        viewsWithIds.put(R.id.download_fourthTextView, 2);
        viewsWithIds.put(R.id.download_eighthTextView, 3);
        viewsWithIds.put(R.id.download_checkBox, 4);
        viewsWithIds.put(R.id.download_firstImageView, 5);
        viewsWithIds.put(R.id.download_fourthImageView, 6);
        viewsWithIds.put(R.id.download_thirdImageView, 7);
        viewsWithIds.put(R.id.download_sixthImageView, 8);
        viewsWithIds.put(R.id.download_progressBar, 9);
        viewsWithIds.put(R.id.download_fifthImageView, 10);
        viewsWithIds.put(R.id.download_secondImageView, 11);
        viewsWithIds.put(R.id.download_seventhImageView, 12);
        viewsWithIds.put(R.id.download_loadingProgressBar, 13);
        viewsWithIds.put(R.id.download_seventhTextView, 14);
        viewsWithIds.put(R.id.download_fifthTextView, 15);
        viewsWithIds.put(R.id.download_sixthTextView, 16);
        viewsWithIds.put(R.id.download_firstTextView, 17);
        viewsWithIds.put(R.id.download_thirdTextView, 18);
        viewsWithIds.put(R.id.download_secondTextView, 19);
        viewsWithIds.put(R.id.download_plainView, 20);
        viewsWithIds.put(R.id.download_infoLayout, 21);
        viewsWithIds.put(R.id.download_frameLayout, 22);
        viewsWithIds.put(R.id.download_actionLayout, 23);
    }

    /**
     * Non-null by annotation only: the constructor stores each argument unchecked, so every view
     * below is exactly what the caller passed.
     */
    @NonNull
    public final CustomCheckBox checkBox;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final AppCompatImageView firstImageView;

    @NonNull
    public final RoundImageView roundImageView;

    @NonNull
    public final ImageView secondImageView;

    @NonNull
    public final ImageView thirdImageView;

    @NonNull
    public final AppCompatImageView fourthImageView;

    @NonNull
    public final ImageView fifthImageView;

    @NonNull
    public final ImageView sixthImageView;

    @NonNull
    public final AppCompatImageView seventhImageView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final PartialLoadingProgressBar loadingProgressBar;

    @NonNull
    public final AppCompatTextView firstTextView;

    @NonNull
    public final AppCompatTextView secondTextView;

    @NonNull
    public final TextView thirdTextView;

    @NonNull
    public final AppCompatTextView fourthTextView;

    @NonNull
    public final TextView fifthTextView;

    @NonNull
    public final TextView sixthTextView;

    @NonNull
    public final TextView seventhTextView;

    @NonNull
    public final AppCompatTextView eighthTextView;

    @NonNull
    public final View plainView;

    /**
     * Starts at 0, so a fresh binding reports no pending work until invalidateAll sets it to 1.
     */
    public long dirtyFlags;

    /**
     * Takes the 22 views in a fixed order in which many neighbours share a type, as in the
     * TextView and ImageView runs. A swapped argument still compiles but lands in the wrong field.
     */
    public ItemDownloadingBinding(DataBindingComponent bindingComponent, View root, CustomCheckBox checkBox, ConstraintLayout rootLayout, FrameLayout frameLayout, AppCompatImageView firstImageView, RoundImageView roundImageView, ImageView secondImageView, ImageView thirdImageView, AppCompatImageView fourthImageView, ImageView fifthImageView, ImageView sixthImageView, AppCompatImageView seventhImageView, ProgressBar progressBar, PartialLoadingProgressBar loadingProgressBar, AppCompatTextView firstTextView, AppCompatTextView secondTextView, TextView thirdTextView, AppCompatTextView fourthTextView, TextView fifthTextView, TextView sixthTextView, TextView seventhTextView, AppCompatTextView eighthTextView, View plainView) {
        // The 0 is the number of observable fields watched, which is why onFieldChange has nothing
        // to react to and returns false.
        super(bindingComponent, root, 0);
        this.checkBox = checkBox;
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.firstImageView = firstImageView;
        this.roundImageView = roundImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.fourthImageView = fourthImageView;
        this.fifthImageView = fifthImageView;
        this.sixthImageView = sixthImageView;
        this.seventhImageView = seventhImageView;
        this.progressBar = progressBar;
        this.loadingProgressBar = loadingProgressBar;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
        this.fifthTextView = fifthTextView;
        this.sixthTextView = sixthTextView;
        this.seventhTextView = seventhTextView;
        this.eighthTextView = eighthTextView;
        this.plainView = plainView;
    }

    @Override
    public void executeBindings() {
        // Cleared under the same lock that invalidateAll takes, so a flag raised after this line
        // stays set for the next pass.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports work while dirtyFlags is non-zero, which here means only between an
            // invalidateAll and the next executeBindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Called after the flag is set, so the pass it schedules sees pending work. The flag alone
        // would not trigger any bind.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns false for every id, telling the caller that no variable was set.
        return false;
    }
}
