/*
 * Holds one chip's title view. A concrete subclass supplies the view and the rebind logic, since
 * this class defines neither variables nor executeBindings.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * A chip of a grouped result row (one item of the site's group; selected while it is the shown
 * one). ItemMultiListResolutionBinding binds it.
 */
public abstract class ItemChipBinding extends ViewDataBinding {

    @NonNull
    public final TextView title;

    public ItemChipBinding(DataBindingComponent bindingComponent, View root, TextView title) {
        super(bindingComponent, root, 0);
        this.title = title;
    }
}
