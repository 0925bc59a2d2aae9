package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SeekItemBinding extends ViewDataBinding {

    /**
     * Holds root1 from the constructor, not the View handed to the superclass.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final ImageView image;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final ConstraintLayout controls;

    @NonNull
    public final TextView currentTime;

    @NonNull
    public final TextView totalTime;

    public SeekItemBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout root1, LottieAnimationView animation, ImageView image, SeekBar seekBar, ConstraintLayout controls,
                              TextView currentTime, TextView totalTime) {
        // Here root means the constructor parameter, which shadows the field; the field is set
        // from root1 on the next line.
        super(bindingComponent, root, 0);
        this.root = root1;
        this.animation = animation;
        this.image = image;
        this.seekBar = seekBar;
        this.controls = controls;
        this.currentTime = currentTime;
        this.totalTime = totalTime;
    }
}
