package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base for bindings whose views include an ad frame and a text close button, both handed in by the
 * subclass constructor. It passes 0 observer slots to ViewDataBinding and leaves every binding
 * method to the subclass.
 */
public abstract class BaseFrameTextBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final AppCompatTextView closeButton;

    public BaseFrameTextBinding(DataBindingComponent bindingComponent, View root, FrameLayout adContainer, AppCompatTextView closeButton) {
        super(bindingComponent, root, 0);
        this.adContainer = adContainer;
        this.closeButton = closeButton;
    }
}
