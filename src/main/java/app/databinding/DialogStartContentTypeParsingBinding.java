/*
 * Wraps a layout whose views no code reads, so the constructor only claims the root for this
 * binding and schedules its first bind.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of dialog_start_content_type_parsing. The mapper passes only the component and the root;
 * nothing reads a view.
 */
public final class DialogStartContentTypeParsingBinding extends PlainLayoutBinding {

    public DialogStartContentTypeParsingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
