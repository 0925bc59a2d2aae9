/*
 * Attaches a binding to the root of the no-media dialog and keeps no view fields.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of dialog_no_media_found. The mapper passes only the component and the root; nothing
 * reads a view.
 */
public final class DialogNoMediaFoundBinding extends PlainLayoutBinding {

    public DialogNoMediaFoundBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The root's tag is cleared before setRootTag stores this binding there, and then
        // invalidateAll requests the first pass.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
