/*
 * Holds seven views of the video gesture layout in final fields and offers a static inflate that
 * builds the binding from R.layout.video_gesture_dialog through DataBindingUtil. The constructor
 * renames several arguments as it stores them, so field names and parameter names do not line up.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import free.video.downloader.converter.music.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class SeekItemBinding extends ViewDataBinding {

    /**
     * Holds root1 from the constructor (the index layout), not the View handed to the superclass.
     */
    @NonNull
    public final ConstraintLayout indexLayout;

    @NonNull
    public final LottieAnimationView ivToastLottie;

    @NonNull
    public final ImageView image;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final ConstraintLayout seekbarLayout;

    @NonNull
    public final TextView currentTime;

    @NonNull
    public final TextView tvToast;

    public SeekItemBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout root1, LottieAnimationView animation, ImageView image, SeekBar seekBar, ConstraintLayout controls,
                              TextView currentTime, TextView totalTime) {
        super(bindingComponent, root, 0);
        this.indexLayout = root1;
        this.ivToastLottie = animation;
        this.image = image;
        this.seekBar = seekBar;
        this.seekbarLayout = controls;
        this.currentTime = currentTime;
        // tvToast takes the totalTime argument, which is the last one in the list.
        this.tvToast = totalTime;
    }

    /**
     * Inflates with a null parent and attachToParent set to false, so the returned root is
     * detached and gets no layout params from a parent. The result is whatever binding
     * DataBindingUtil creates for that layout, cast to SeekItemBinding.
     */
    @NonNull
    public static SeekItemBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.video_gesture_dialog, null, false);
    }
}
