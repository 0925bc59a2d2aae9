/*
 * Keeps no views or state. The component and root go to PlainLayoutBinding, which handles the
 * binding cycle.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of item_complete (a finished download in a list); the mapper passes only the root, and nothing reads a view of it. */
public final class ItemCompleteBinding extends PlainLayoutBinding {

    public ItemCompleteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
