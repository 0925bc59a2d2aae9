package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for bindings that expose one URL text view, handed in by the subclass constructor. It
 * reserves no observer slots and leaves the binding methods to subclasses.
 */
public abstract class BaseTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView urlText;

    public BaseTextBinding(DataBindingComponent bindingComponent, View root, TextView urlText) {
        super(bindingComponent, root, 0);
        this.urlText = urlText;
    }
}
