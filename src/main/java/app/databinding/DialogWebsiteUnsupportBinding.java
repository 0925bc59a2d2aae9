/*
 * Keeps no fields: the constructor hands the component and root to PlainLayoutBinding, which owns
 * all binding state.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of dialog_website_unsupport (the unsupported-site dialog); the mapper passes only the root, and nothing reads a view of it. */
public final class DialogWebsiteUnsupportBinding extends PlainLayoutBinding {

    public DialogWebsiteUnsupportBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
