package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import d0.f_2;
import d0.m_2;

public abstract class ImageItemBinding extends m_2 {

    @NonNull
    public final AppCompatImageView icon;

    public ImageItemBinding(f_2 bindingComponent, View root, AppCompatImageView icon) {
        // Passes 0 as the second superclass argument; icon is the only stored view.
        super(root, 0, bindingComponent);
        this.icon = icon;
    }
}
