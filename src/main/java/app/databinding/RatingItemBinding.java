package app.databinding;

import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

import d0.f_2;
import d0.m_2;

/**
 * Abstract base holding six view references; the concrete subclass adds the dirtyFlags handling.
 */
public abstract class RatingItemBinding extends m_2 {

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final AppCompatImageView badge;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final AppCompatTextView subtitle;

    /**
     * Views are stored in the order they arrive, and 0 goes to the superclass as the second
     * argument.
     */
    public RatingItemBinding(f_2 bindingComponent, View root, AppCompatImageView icon, AppCompatTextView title, AppCompatImageView badge, LottieAnimationView animation, RatingBar ratingBar, AppCompatTextView subtitle) {
        super(root, 0, bindingComponent);
        this.icon = icon;
        this.title = title;
        this.badge = badge;
        this.animation = animation;
        this.ratingBar = ratingBar;
        this.subtitle = subtitle;
    }
}
