/*
 * Maps its own views from the root through mapBindings and keeps the name input and the confirm
 * button, with the input held under two field names. The binding has no variables: invalidateAll
 * sets dirtyFlags and requests a rebind, executeBindings clears it without writing a view, and
 * hasPendingBindings reads it, each under the instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;

/**
 * Binding of dialog_rename, the rename dialog (RenameTaskDialog, EditNameDialog): the name input
 * and the confirm button. The mapper passes only the component and the root, so the views are
 * mapped here.
 */
public final class DialogRenameBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // negativeBtn takes slot 2 but gets no field, so callers reach it only through the root.
        viewsWithIds.put(R.id.nameInput, 1);
        viewsWithIds.put(R.id.negativeBtn, 2);
        viewsWithIds.put(R.id.positiveBtn, 3);
    }

    /** The name input. */
    @NonNull
    public final EditText nameInput;

    /** The same input, as the keyboard hiding reads it. */
    @NonNull
    public final EditText inputField;

    /** The positive button, enabled while the name is not empty. */
    @NonNull
    public final TextView confirmButton;

    public long dirtyFlags;

    /**
     * The array length of 4 comes from the highest slot: positiveBtn is slot 3, so indices 0 to 3
     * are needed, and index 0 holds the root-level view. The null means the layout maps no
     * included layouts.
     */
    public DialogRenameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    /**
     * Takes the array mapBindings built and casts its slots 1 and 3, so a view of another type in
     * either slot fails here with a ClassCastException.
     */
    private DialogRenameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.nameInput = (EditText) bindings[1];
        // This is the same EditText object as nameInput, not a second view, so a change through
        // either field shows in both.
        this.inputField = nameInput;
        this.confirmButton = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        // The slot-0 view's tag was cleared just above, and then setRootTag stores this binding on
        // the root.
        setRootTag(root);
        dirtyFlags = -1L;
        // invalidateAll writes 1 over the -1 set just before it and requests the first pass.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clears the flag, and no view is written.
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
            // The flag is set before requestRebind so that the scheduled pass finds work pending.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        // The binding registers no observed fields, so this always returns false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Any variable id is refused with false.
        return false;
    }
}
