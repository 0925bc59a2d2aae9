/*
 * Holds the five text views found by id at construction and a view-model slot. executeBindings
 * only clears the dirty flag, and no field or variable change is observed, so the screen's code
 * drives the views directly.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingAccess;
import free.video.downloader.converter.music.R;
import viewmodel.PermissionViewModel;

/**
 * Binding of activity_all_download_permission, the storage consent screen
 * (AllDownloadPermissionActivity): the message, subtitle and privacy-link texts and the allow and
 * deny buttons. The mapper passes only the root, so every view is found by its id.
 */
public final class ActivityAllDownloadPermissionBinding extends ViewDataBinding {

    @NonNull
    public final TextView messageView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView linkText;

    @NonNull
    public final TextView allowButton;

    @NonNull
    public final TextView denyButton;

    @Nullable
    private PermissionViewModel viewModel;

    /**
     * 1 after invalidateAll and 0 after executeBindings; hasPendingBindings reads it.
     */
    public long dirtyFlags;

    public ActivityAllDownloadPermissionBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 declares no observable fields, which fits onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.messageView = root.findViewById(R.id.message_view);
        this.subtitleView = root.findViewById(R.id.subtitle_view);
        this.linkText = root.findViewById(R.id.link_text);
        this.allowButton = root.findViewById(R.id.allow_button);
        this.denyButton = root.findViewById(R.id.deny_button);
        // Tags the root with this binding, so the data binding library can find the binding again
        // from the view.
        ViewDataBindingAccess.setRootTag(this, root);
    }

    @Nullable
    public PermissionViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable PermissionViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void executeBindings() {
        // Every access to dirtyFlags in these methods holds the binding's own lock.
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
        // The flag is set before the rebind is requested, so the pending check already sees work
        // when the rebind runs.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // The generic setter accepts no variable, so the view model can only be set through
        // setViewModel.
        return false;
    }
}
