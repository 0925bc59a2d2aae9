/*
 * Gives the main screen typed access to its fragment container and holds a
 * NavigationBottomViewModel that no binding pass reads. No variable can be set by id, and
 * executeBindings only clears the dirty flag, so the flag just records whether invalidateAll ran
 * since the last pass.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import viewmodel.NavigationBottomViewModel;

/**
 * Binding of activity_main, the main screen: its root is the container that holds WebFragment
 * (R.id.web_fragment); viewModel is the screen's NavigationBottomViewModel.
 */
public final class ActivityMainBinding extends ViewDataBinding {

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @Nullable
    private NavigationBottomViewModel viewModel;

    /**
     * Starts at 0, so nothing is pending until invalidateAll sets it to 1; reads and writes happen
     * under the binding's lock.
     */
    public long dirtyFlags;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root, FragmentContainerView fragmentContainer) {
        super(bindingComponent, root, 0);
        this.fragmentContainer = fragmentContainer;
    }

    @Nullable
    public NavigationBottomViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Only stores the model: it neither marks the binding dirty nor requests a rebind, since no
     * view takes a value from it.
     */
    public void setViewModel(@Nullable NavigationBottomViewModel viewModel) {
        this.viewModel = viewModel;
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
