/*
 * Keeps only the root's LinearLayout as a field. No view map is built, and PlainLayoutBinding
 * handles the rest of the binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/** Binding of dialog_universal (icon, scrolling message, close, button in the bound slots 1 to 4); only the root has an id. */
public final class DialogUniversalBinding extends PlainLayoutBinding {

    /**
     * Null, so any reader of this map must check for null before a lookup.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = null;

    @NonNull
    public final LinearLayout rootLayout;

    public DialogUniversalBinding(DataBindingComponent bindingComponent, View root, LinearLayout rootLayout) {
        super(bindingComponent, root);
        this.rootLayout = rootLayout;
    }
}
