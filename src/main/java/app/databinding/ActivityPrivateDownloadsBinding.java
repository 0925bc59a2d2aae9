/*
 * Binds the private folder screen by finding its views by id and tracks one observable selection
 * state from a PrivateDownloadsViewModel. Both setSelection and any change of that observable mark
 * bit 1 dirty and ask for a rebind. executeBindings then re-registers the observable at local slot
 * 0 and turns on the select-all text's selected state when the value equals 2.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingAccess;
import androidx.recyclerview.widget.RecyclerView;
import free.video.downloader.converter.music.R;
import ui.actions.PrivateDownloadsViewModel;

/**
 * Binding of activity_private_downloads, the private folder (PrivateDownloadsActivity): back,
 * select-all, more, the popup anchor and the task list; variable selection. The mapper passes
 * only the root, so every view is found by its id.
 */
public final class ActivityPrivateDownloadsBinding extends ViewDataBinding {

    @NonNull
    public final View titleBack;

    @NonNull
    public final TextView txtSelectAll;

    @NonNull
    public final View titleMore;

    @NonNull
    public final View popupAnchor;

    @NonNull
    public final RecyclerView rcyAll;

    @Nullable
    private PrivateDownloadsViewModel selection;

    public long dirtyFlags;

    public ActivityPrivateDownloadsBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one local observer slot, the id 0 that executeBindings passes to
        // updateRegistration.
        super(bindingComponent, root, 1);
        this.titleBack = root.findViewById(R.id.title_back);
        this.txtSelectAll = root.findViewById(R.id.txt_select_all);
        this.titleMore = root.findViewById(R.id.title_more);
        this.popupAnchor = root.findViewById(R.id.popup_anchor);
        this.rcyAll = root.findViewById(R.id.rcy_all);
        ViewDataBindingAccess.setRootTag(this, root);
    }

    @Nullable
    public PrivateDownloadsViewModel getSelection() {
        return selection;
    }

    public void setSelection(@Nullable PrivateDownloadsViewModel selection) {
        this.selection = selection;
        synchronized (this) {
            // OR-ing keeps any other pending bits. requestRebind then schedules executeBindings
            // instead of running it now.
            dirtyFlags |= 1;
        }
        requestRebind();
    }

    /** Select-all shows selected while every private file is (selection state 2, observed). */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        PrivateDownloadsViewModel selection = this.selection;
        // With no model, the pass ends after clearing the flags, and txtSelectAll keeps whatever
        // selected state it had.
        if (selection == null) return;
        // Registering at slot 0 routes later changes of this observable to onFieldChange.
        // Registering a different observable at the same slot replaces the earlier one.
        updateRegistration(0, selection.getSelection());
        // For example, a value of 2 selects the text, while 0 or 1 clears the selection.
        txtSelectAll.setSelected(selection.getSelection().get() == 2);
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
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // Returning true tells ViewDataBinding the change matters, so it requests a rebind.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
