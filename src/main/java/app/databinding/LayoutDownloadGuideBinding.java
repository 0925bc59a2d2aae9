/*
 * Keeps the three-step guide's step images, step texts, third step title and scroll view as
 * fields. The map assigns thirteen slots, which also cover the title, the step container, the
 * first two step titles and the got-it button; those get no field here. There is no binding logic
 * beyond PlainLayoutBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import free.video.downloader.converter.music.R;

/** Binding of layout_download_guide, the three-step download guide. The slots are the mapper's; it passes the views it keeps. */
public final class LayoutDownloadGuideBinding extends PlainLayoutBinding {

    /**
     * Slots run 1 to 13 in layout order; tvStep3Title is slot 10 even though it is the last
     * constructor parameter.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tvGuideTitle, 1);
        viewsWithIds.put(R.id.svGuide, 2);
        viewsWithIds.put(R.id.clGuideSteps, 3);
        viewsWithIds.put(R.id.tvStep1Title, 4);
        viewsWithIds.put(R.id.tvStep1, 5);
        viewsWithIds.put(R.id.ivStep1, 6);
        viewsWithIds.put(R.id.tvStep2Title, 7);
        viewsWithIds.put(R.id.tvStep2, 8);
        viewsWithIds.put(R.id.ivStep2, 9);
        viewsWithIds.put(R.id.tvStep3Title, 10);
        viewsWithIds.put(R.id.tvStep3, 11);
        viewsWithIds.put(R.id.ivStep3, 12);
        viewsWithIds.put(R.id.tvGuideGotIt, 13);
    }

    @NonNull
    public final AppCompatImageView ivStep1;

    @NonNull
    public final AppCompatImageView ivStep2;

    @NonNull
    public final AppCompatImageView ivStep3;

    /**
     * The guide's scroll container, slot 2 in the map.
     */
    @NonNull
    public final ScrollView svGuide;

    @NonNull
    public final AppCompatTextView tvStep1;

    @NonNull
    public final AppCompatTextView tvStep2;

    @NonNull
    public final AppCompatTextView tvStep3;

    @NonNull
    public final AppCompatTextView tvStep3Title;

    public LayoutDownloadGuideBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView ivStep1, AppCompatImageView ivStep2, AppCompatImageView ivStep3, ScrollView svGuide, AppCompatTextView tvStep1, AppCompatTextView tvStep2, AppCompatTextView tvStep3, AppCompatTextView tvStep3Title) {
        // Views arrive in alphabetical order of their field names, not in slot order.
        super(bindingComponent, root);
        this.ivStep1 = ivStep1;
        this.ivStep2 = ivStep2;
        this.ivStep3 = ivStep3;
        this.svGuide = svGuide;
        this.tvStep1 = tvStep1;
        this.tvStep2 = tvStep2;
        this.tvStep3 = tvStep3;
        this.tvStep3Title = tvStep3Title;
    }
}
