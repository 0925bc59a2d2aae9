/*
 * Binds a layout by passing two text views and four Lottie views unchanged to
 * LottieTextItemBinding. It adds an eight-entry ID table and a dirty flag. invalidateAll raises
 * the flag along with a rebind request, and executeBindings clears it without binding any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;

import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class LottieStatusBinding extends LottieTextItemBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slots 1 to 8 are given out of insertion order: R.id.tvGuide gets 7 while
        // R.id.guide_space_first gets 1. Lookups go by ID, so the order of the put calls does not
        // matter.
        viewIds.put(R.id.tvGuide, 7);
        viewIds.put(R.id.guide_subtitle, 8);
        viewIds.put(R.id.guide_space_second, 6);
        viewIds.put(R.id.guide_space_first, 1);
        viewIds.put(R.id.ivLeft, 4);
        viewIds.put(R.id.ivCenter, 2);
        viewIds.put(R.id.ivRight, 3);
        viewIds.put(R.id.ivSpeed, 5);
    }

    public long dirtyFlags;

    public LottieStatusBinding(DataBindingComponent bindingComponent, View root, TextView textView1, TextView textView2, LottieAnimationView lottieAnimationView3, LottieAnimationView lottieAnimationView4, LottieAnimationView lottieAnimationView5, LottieAnimationView lottieAnimationView6) {
        super(bindingComponent, root, textView1, textView2, lottieAnimationView3, lottieAnimationView4, lottieAnimationView5, lottieAnimationView6);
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
        // A false return leaves any variable passed here unset.
        return false;
    }
}
