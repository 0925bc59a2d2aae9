/*
 * Binds the Instagram login sheet's three texts by mapping the inflated tree through the id table
 * into slots 1 to 3. It then stores this binding on the root and requests a first pass. No
 * variables or observables are bound, so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import free.video.downloader.converter.music.R;

/** Binding of agreement_bottom_sheet (the Instagram login sheet): title, policy links, "why log in". */
public final class AgreementBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.titleView, 1);
        viewsWithIds.put(R.id.messageView, 2);
        viewsWithIds.put(R.id.actionView, 3);
    }

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final TextView actionView;

    public long dirtyFlags;

    public AgreementBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 sizes the array: slots 1 to 3 come from the table, plus slot 0, which the private
        // constructor reads as the root LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewsWithIds));
    }

    private AgreementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        titleView = (TextView) bindings[1];
        messageView = (TextView) bindings[2];
        actionView = (TextView) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        // Slot 0 must hold a LinearLayout for the preceding cast to succeed. Its tag is cleared,
        // and setRootTag then stores this binding on the root so DataBindingUtil.getBinding can
        // return it.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first pass, which only clears it.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
