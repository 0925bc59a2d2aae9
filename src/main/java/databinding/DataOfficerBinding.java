/*
 * A data binding class for a layout with no variables; it only finds the five views by id and
 * exposes them as fields. mapBindings fills a six-slot array: slot 0 is the root LinearLayout, and
 * slots 1 to 5 are the views that viewsWithIds maps to those indices. The private constructor
 * casts each slot to its view type. invalidateAll sets the dirty flag and executeBindings clears
 * it, but there is nothing to bind, so a rebind changes no view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import free.video.downloader.converter.music.R;

/** Binding of data_officer (the data protection officer page): back, name, contact, email, address. */
public final class DataOfficerBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Each value is a slot index in the array mapBindings returns, and it must match the casts
        // in the private constructor.
        viewsWithIds.put(R.id.backView, 1);
        viewsWithIds.put(R.id.nameText, 2);
        viewsWithIds.put(R.id.contactText, 3);
        viewsWithIds.put(R.id.emailText, 4);
        viewsWithIds.put(R.id.addressText, 5);
    }

    @NonNull
    public final ImageView backView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView contactText;

    @NonNull
    public final TextView emailText;

    @NonNull
    public final TextView addressText;

    public long dirtyFlags;

    public DataOfficerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewsWithIds));
    }

    private DataOfficerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        backView = (ImageView) bindings[1];
        nameText = (TextView) bindings[2];
        contactText = (TextView) bindings[3];
        emailText = (TextView) bindings[4];
        addressText = (TextView) bindings[5];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // This sets the flag to 1 and requests a rebind, so hasPendingBindings is true until
        // executeBindings runs.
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
        // No variable or observable field exists, so every id is refused with false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
