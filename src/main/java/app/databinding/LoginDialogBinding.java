/*
 * Builds its fields from one mapBindings pass. The five-slot array holds the root LinearLayout at
 * slot 0 and the four text views at slots 1 to 4, found through viewsWithIds. The private
 * constructor then clears the root's tag, records the binding on root and calls invalidateAll, so
 * a rebind is scheduled as soon as the binding exists.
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

/** Binding of login_dialog (why the app asks to log in to a site): title, subtitle, content, footer. */
public final class LoginDialogBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(R.id.subtitle, 2);
        viewsWithIds.put(R.id.content, 3);
        viewsWithIds.put(R.id.footer, 4);
    }

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView footer;

    public long dirtyFlags;

    public LoginDialogBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root once and returns an array of 5: slot 0 for the root and one slot
        // for each of the four ids in viewsWithIds. The null means there are no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewsWithIds));
    }

    private LoginDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast throws ClassCastException if the view at that id in the layout is not a
        // TextView.
        title = (TextView) bindings[1];
        subtitle = (TextView) bindings[2];
        content = (TextView) bindings[3];
        footer = (TextView) bindings[4];
        ((LinearLayout) bindings[0]).setTag(null);
        // The root's tag was cleared just above. setRootTag now stores this binding on root, so
        // DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        // Sets the flag to 1 and schedules the first execution, so hasPendingBindings is true
        // right after construction.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind: only the flag is reset, after which hasPendingBindings returns
        // false.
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
