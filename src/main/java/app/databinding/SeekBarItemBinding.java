/*
 * Binds the seek gesture layout by passing seven views unchanged to SeekItemBinding, and adds a
 * seven-entry ID table and a dirty flag. invalidateAll sets the flag to 1 and asks for a rebind.
 * executeBindings resets it to 0 without updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class SeekBarItemBinding extends SeekItemBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slots 1 to 7 follow the order written, so R.id.seekBar maps to 7; this order is not the
        // order of the constructor arguments.
        viewIds.put(R.id.indexLayout, 1);
        viewIds.put(R.id.currentTime, 2);
        viewIds.put(R.id.tvToast, 3);
        viewIds.put(R.id.ivToastLottie, 4);
        viewIds.put(R.id.seekbarLayout, 5);
        viewIds.put(R.id.image, 6);
        viewIds.put(R.id.seekBar, 7);
    }

    public long dirtyFlags;

    public SeekBarItemBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout constraintLayout1, LottieAnimationView lottieAnimationView2, ImageView imageView3, SeekBar seekBar4, ConstraintLayout constraintLayout5, TextView textView6, TextView textView7) {
        // Arguments pass through by position: constraintLayout1 becomes indexLayout, textView6
        // becomes currentTime, and textView7 becomes tvToast.
        super(bindingComponent, root, constraintLayout1, lottieAnimationView2, imageView3, seekBar4, constraintLayout5, textView6, textView7);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int sourceId) {

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return false;
    }
}
