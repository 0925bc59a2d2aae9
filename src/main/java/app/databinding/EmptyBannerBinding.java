/*
 * Stores no views; it only reorders its arguments into the base constructor's order of component,
 * root and local field count.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyBannerBinding extends ViewDataBinding {

    public EmptyBannerBinding(View root, int localFieldCount, Object bindingComponent) {
        super(bindingComponent, root, localFieldCount);
    }
}
