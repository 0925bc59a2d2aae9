/*
 * Holds a title, a subtitle and four Lottie animation views in final fields, each set once from
 * the constructor. Rebinding is left to LottieStatusBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LottieTextItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LottieAnimationView leftAnimation;

    @NonNull
    public final LottieAnimationView centerAnimation;

    @NonNull
    public final LottieAnimationView rightAnimation;

    @NonNull
    public final LottieAnimationView extraAnimation;

    /**
     * Parameter order is title, subtitle, then the left, center, right and extra animations. The
     * four Lottie views share a type, so a caller that swaps them compiles but drives the wrong
     * view.
     */
    public LottieTextItemBinding(DataBindingComponent bindingComponent, View root, TextView titleText, TextView subtitleText, LottieAnimationView leftAnimation, LottieAnimationView centerAnimation, LottieAnimationView rightAnimation, LottieAnimationView extraAnimation) {
        // Passes 0 as the third superclass argument.
        super(bindingComponent, root, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftAnimation = leftAnimation;
        this.centerAnimation = centerAnimation;
        this.rightAnimation = rightAnimation;
        this.extraAnimation = extraAnimation;
    }
}
