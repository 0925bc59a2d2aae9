/*
 * Holds the title and action rows of a download task's More sheet as a ViewDataBinding that binds
 * no variables. The views arrive from the mapper. The dirtyFlags field alone tracks a pending
 * rebind: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reads it, each under the instance lock. A rebind writes no view, so text and
 * click listeners are the caller's job once inflate returns.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;

/**
 * Binding of dialog_complete_action, the download task's More sheet (TaskMoreDialog): the title
 * and the action rows. The slots are the mapper's; slot 4 is the private row, which the sheet
 * leaves hidden.
 */
public final class DialogCompleteActionBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Ten ids map to slots 1 to 10, but the constructor keeps only nine views as fields, and
        // the slot-4 view gets none.
        viewsWithIds.put(R.id.tv_play, 1);
        viewsWithIds.put(R.id.tv_up_speed, 2);
        viewsWithIds.put(R.id.tv_rename, 3);
        viewsWithIds.put(R.id.tv_private, 4);
        viewsWithIds.put(R.id.tv_move_sd, 5);
        viewsWithIds.put(R.id.tv_path, 6);
        viewsWithIds.put(R.id.tv_view_in_web_site, 7);
        viewsWithIds.put(R.id.tv_title, 8);
        viewsWithIds.put(R.id.tv_share, 9);
        viewsWithIds.put(R.id.tv_remove, 10);
    }

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final TextView tvMoveToSdCard;

    @NonNull
    public final TextView tvOpenFolder;

    @NonNull
    public final TextView tvPlay;

    @NonNull
    public final TextView tvRename;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUpSpeed;

    @NonNull
    public final TextView tvViewInWebSite;

    /**
     * Only 0 and 1 are written here: invalidateAll writes 1 and executeBindings writes 0.
     */
    public long dirtyFlags;

    public DialogCompleteActionBinding(DataBindingComponent bindingComponent, View root, TextView tvDelete,
            TextView tvMoveToSdCard, TextView tvOpenFolder, TextView tvPlay, TextView tvRename, TextView tvShare,
            TextView tvTitle, TextView tvUpSpeed, TextView tvViewInWebSite) {
        // The 0 tells ViewDataBinding there are no observable local fields, which matches
        // onFieldChange returning false for every change.
        super(bindingComponent, root, 0);
        this.tvDelete = tvDelete;
        this.tvMoveToSdCard = tvMoveToSdCard;
        this.tvOpenFolder = tvOpenFolder;
        this.tvPlay = tvPlay;
        this.tvRename = tvRename;
        this.tvShare = tvShare;
        this.tvTitle = tvTitle;
        this.tvUpSpeed = tvUpSpeed;
        this.tvViewInWebSite = tvViewInWebSite;
    }

    @NonNull
    public static DialogCompleteActionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToParent false, so the root joins no view group and
        // the caller must place it, for example as a sheet's content.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_complete_action, null, false);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears the pending flag and touches no view, since the layout has no variables to
            // bind.
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until the next executeBindings.
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flag is set before requestRebind so that the scheduled pass finds a binding
            // pending, and the lock orders this write with hasPendingBindings.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        // No observable fields are registered, because the count is 0, so no field change ever
        // marks this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts no variable: any id returns false, which tells the library the value was not
        // set.
        return false;
    }
}
