/*
 * Keeps the video view, cover image and OK text of the how-to dialog in final fields, ready for
 * callers to start playback, show the cover and wire the button. PlainLayoutBinding holds the
 * component and the root.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

/**
 * Binding of dialog_check_video_play_v2, the how-to video with its cover and OK. The slots are the
 * mapper's.
 */
public final class DialogCheckVideoPlayV2Binding extends PlainLayoutBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1, 2 and 4 map the three kept views, and slot 3 has no entry in this map.
        viewsWithIds.put(R.id.videoView, 1);
        viewsWithIds.put(R.id.ivCover, 2);
        viewsWithIds.put(R.id.tvOk, 4);
    }

    @NonNull
    public final AppCompatImageView ivCover;

    @NonNull
    public final AppCompatTextView tvOk;

    @NonNull
    public final VideoView videoView;

    /**
     * The parameters follow field-name order (cover, OK, video), not slot order (video 1, cover 2,
     * OK 4), so the mapper must pass them in the order listed here or the casts of its array
     * entries will not line up.
     */
    public DialogCheckVideoPlayV2Binding(DataBindingComponent bindingComponent, View root,
            AppCompatImageView ivCover, AppCompatTextView tvOk, VideoView videoView) {
        super(bindingComponent, root);
        this.ivCover = ivCover;
        this.tvOk = tvOk;
        this.videoView = videoView;
    }
}
