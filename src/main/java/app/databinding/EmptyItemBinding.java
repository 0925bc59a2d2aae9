/*
 * Serves as a view-free base for DetailItemBinding, passing the binding component, root and local
 * field count to ViewDataBinding in the order it expects.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyItemBinding extends ViewDataBinding {

    public EmptyItemBinding(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }
}
