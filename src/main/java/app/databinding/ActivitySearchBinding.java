/*
 * Holds typed references to the search screen's input controls, the autocomplete input and the
 * content frame, all handed in by the caller. It binds no variables and observes nothing. The
 * dirty flag only records whether invalidateAll ran since the last pass, and executeBindings
 * clears it without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;

/**
 * Binding of activity_search, the search screen (SearchActivity): the input with its suggestions,
 * the back, clear and go buttons, the search-engine button. The slots are the mapper's; every view
 * is found by its id.
 */
public final class ActivitySearchBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 6 and 8 are used, and 7 does not appear in the table; rel_input_bar gets a
        // slot but has no field here.
        viewsWithIds.put(R.id.rel_input_bar, 1);
        viewsWithIds.put(R.id.iv_cancel, 2);
        viewsWithIds.put(R.id.action_button, 3);
        viewsWithIds.put(R.id.search_input, 4);
        viewsWithIds.put(R.id.clear, 5);
        viewsWithIds.put(R.id.go, 6);
        viewsWithIds.put(R.id.container, 8);
    }

    @NonNull
    public final View actionButton;

    @NonNull
    public final AutoCompleteTextView searchInput;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ImageView clear;

    @NonNull
    public final ImageView ivCancel;

    @NonNull
    public final AppCompatImageView go;

    /**
     * Starts at 0, so hasPendingBindings is false until invalidateAll sets it to 1; access is
     * guarded by the binding's lock.
     */
    public long dirtyFlags;

    public ActivitySearchBinding(DataBindingComponent bindingComponent, View root, View actionButton, AutoCompleteTextView searchInput, FrameLayout container, ImageView clear, ImageView ivCancel, AppCompatImageView go) {
        super(bindingComponent, root, 0);
        this.actionButton = actionButton;
        this.searchInput = searchInput;
        this.container = container;
        this.clear = clear;
        this.ivCancel = ivCancel;
        this.go = go;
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
        // Schedules a pass through ViewDataBinding, and that pass only resets the flag.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns false for every id, so nothing can be set through the generic variable path.
        return false;
    }
}
