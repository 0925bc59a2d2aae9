package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ImageItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView icon;

    public ImageItemBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView icon) {
        // Passes 0 as the third superclass argument; icon is the only stored view.
        super(bindingComponent, root, 0);
        this.icon = icon;
    }
}
