/*
 * Holds eight views as final fields set only by the constructor: two side icons, a thumbnail and
 * five text views. The abstract class supplies no binding logic of its own.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MultiTextItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final AppCompatImageView rightIcon;

    @NonNull
    public final AppCompatImageView thumbnail;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatTextView durationText;

    @NonNull
    public final AppCompatTextView countText;

    @NonNull
    public final AppCompatTextView statusText;

    /**
     * Parameter order is left icon, right icon, title, subtitle, thumbnail, duration, count,
     * status, which differs from the field order, where the thumbnail sits with the icons. Callers
     * must follow the parameter order, because the five text views share a type and a swap would
     * still compile.
     */
    public MultiTextItemBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView leftIcon, AppCompatImageView rightIcon, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatImageView thumbnail, AppCompatTextView durationText, AppCompatTextView countText, AppCompatTextView statusText) {
        // Passes 0 as the third superclass argument.
        super(bindingComponent, root, 0);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.thumbnail = thumbnail;
        this.durationText = durationText;
        this.countText = countText;
        this.statusText = statusText;
    }
}
