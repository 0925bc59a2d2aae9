/*
 * Attaches a binding to the root of the report dialog and keeps no view fields.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of dialog_report_website. The mapper passes only the component and the root; nothing
 * reads a view.
 */
public final class DialogReportWebsiteBinding extends PlainLayoutBinding {

    public DialogReportWebsiteBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The root's tag is cleared before setRootTag stores this binding there, and then
        // invalidateAll requests the first pass.
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
