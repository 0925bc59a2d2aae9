/*
 * Binds a rating layout by passing six views unchanged to RatingItemBinding, and adds a
 * seven-entry ID table and a one-bit dirty flag. invalidateAll sets the flag and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports it. Variables and field
 * changes are both refused.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

public final class RatingTextItemBinding extends RatingItemBinding {

    @Nullable
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // The seven IDs take slots 1 to 7 in the order written, so R.id.ratingBar maps to 4, and
        // an ID not in the table reads as 0.
        viewIds.put(R.id.icon, 1);
        viewIds.put(R.id.subtitle, 2);
        viewIds.put(R.id.rating_hint_text, 3);
        viewIds.put(R.id.ratingBar, 4);
        viewIds.put(R.id.badge, 5);
        viewIds.put(R.id.animation, 6);
        viewIds.put(R.id.title, 7);
    }

    public long dirtyFlags;

    /**
     * The number in each argument name is its position in RatingItemBinding's constructor:
     * ratingBar5 becomes ratingBar, and appCompatTextView6 becomes subtitle.
     */
    public RatingTextItemBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView appCompatImageView1, AppCompatTextView appCompatTextView2, AppCompatImageView appCompatImageView3, LottieAnimationView lottieAnimationView4, RatingBar ratingBar5, AppCompatTextView appCompatTextView6) {
        super(bindingComponent, root, appCompatImageView1, appCompatTextView2, appCompatImageView3, lottieAnimationView4, ratingBar5, appCompatTextView6);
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
