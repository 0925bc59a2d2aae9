/*
 * Holds six views of a rating layout as final fields: an icon, a title, a badge, a Lottie
 * animation, a RatingBar and a subtitle. RatingTextItemBinding supplies the rebind cycle.
 */
package app.databinding;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RatingItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView title;

    /**
     * badge shares its type with icon, so the constructor tells them apart only by position.
     */
    @NonNull
    public final AppCompatImageView badge;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final RatingBar ratingBar;

    /**
     * subtitle is the last parameter, so RatingTextItemBinding fills it from appCompatTextView6,
     * while title takes appCompatTextView2.
     */
    @NonNull
    public final AppCompatTextView subtitle;

    /**
     * Views are stored in the order they arrive, and 0 goes to the superclass as the third
     * argument.
     */
    public RatingItemBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView icon, AppCompatTextView title, AppCompatImageView badge, LottieAnimationView animation, RatingBar ratingBar, AppCompatTextView subtitle) {
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.title = title;
        this.badge = badge;
        this.animation = animation;
        this.ratingBar = ratingBar;
        this.subtitle = subtitle;
    }
}
