/*
 * Ties the root of dialog_continue_browsing to its component through PlainLayoutBinding and keeps
 * no view fields, so viewsWithIds gets no entries.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of dialog_continue_browsing. The mapper passes no views, and nothing reads them.
 */
public final class DialogContinueBrowsingBinding extends PlainLayoutBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * The root comes first here, before the count and the component, and only the component and
     * the root reach PlainLayoutBinding.
     */
    public DialogContinueBrowsingBinding(View root, int localFieldCount, DataBindingComponent bindingComponent) {
        super(bindingComponent, root);
    }
}
