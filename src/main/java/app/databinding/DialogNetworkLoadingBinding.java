/*
 * Keeps the Lottie animation and the text of the loading dialog in final fields so that callers
 * can start the animation and set the message. PlainLayoutBinding holds the component and the
 * root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.airbnb.lottie.LottieAnimationView;
import free.video.downloader.converter.music.R;

/**
 * Binding of dialog_network_loading, the loading dialog: its animation and text. The slots are the
 * mapper's.
 */
public final class DialogNetworkLoadingBinding extends PlainLayoutBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The two kept views take slots 2 and 3, and slot 1 has no entry in this map.
        viewsWithIds.put(R.id.lottieLoading, 2);
        viewsWithIds.put(R.id.tvLoading, 3);
    }

    @NonNull
    public final LottieAnimationView lottieLoading;

    @NonNull
    public final TextView tvLoading;

    /**
     * The animation view comes before the text, matching slot order 2 then 3.
     */
    public DialogNetworkLoadingBinding(DataBindingComponent bindingComponent, View root,
            LottieAnimationView lottieLoading, TextView tvLoading) {
        super(bindingComponent, root);
        this.lottieLoading = lottieLoading;
        this.tvLoading = tvLoading;
    }
}
