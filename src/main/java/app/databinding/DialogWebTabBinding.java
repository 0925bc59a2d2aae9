/*
 * Passes the component and root to PlainLayoutBinding and keeps no views, flags or variables of
 * its own.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of dialog_web_tab (the browser's tab dialog); the mapper passes only the root, and nothing reads a view of it. */
public final class DialogWebTabBinding extends PlainLayoutBinding {

    public DialogWebTabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
