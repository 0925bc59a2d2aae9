/*
 * Forwards the component and root to PlainLayoutBinding and adds no field or override.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of item_default_donwload_list (a row of the default download list); the mapper passes only the root, and nothing reads a view of it. */
public final class ItemDefaultDonwloadListBinding extends PlainLayoutBinding {

    public ItemDefaultDonwloadListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
