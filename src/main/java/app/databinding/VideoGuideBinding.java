/*
 * Inflates the video guide layout without a parent and looks up the video view, the cover image
 * and the OK text once, in the private constructor. getRoot returns the ConstraintLayout root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import free.video.downloader.converter.music.R;

/** View binding of video_guide (VideoGuideView: the how-to video, its cover and OK). */
public final class VideoGuideBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final VideoView videoView;
    @NonNull
    public final AppCompatImageView ivCover;
    @NonNull
    public final AppCompatTextView btnOk;

    private VideoGuideBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        videoView = rootView.findViewById(R.id.videoView);
        ivCover = rootView.findViewById(R.id.ivCover);
        btnOk = rootView.findViewById(R.id.btnOk);
    }

    @NonNull
    public static VideoGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout's root must be a ConstraintLayout, or the cast throws. With a null parent,
        // its XML layout params are ignored.
        return new VideoGuideBinding((ConstraintLayout) inflater.inflate(R.layout.video_guide, null, false));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
