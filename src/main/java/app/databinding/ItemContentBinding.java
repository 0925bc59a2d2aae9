/*
 * Holds twenty-five views of a list-item content layout in final fields, plus a public
 * DownloadListViewModel slot with an abstract setItem. It asks the base class for five local
 * fields, which sets how many observables the base can track for this binding. The fields are
 * declared in a different order from the constructor's parameters, so the constructor's
 * assignments are what show which argument fills which field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import app.download.ui.DownloadListViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;

public abstract class ItemContentBinding extends ViewDataBinding {

    @NonNull
    public final View divider;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final AppCompatImageView badgeIcon;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final RtlCompatImageView mainIcon;

    @NonNull
    public final ImageView firstIcon;

    @NonNull
    public final ImageView secondIcon;

    @NonNull
    public final ImageView thirdIcon;

    @NonNull
    public final ImageView fourthIcon;

    @NonNull
    public final ImageView fifthIcon;

    @NonNull
    public final ContentLoadingProgressBar firstProgress;

    @NonNull
    public final ContentLoadingProgressBar secondProgress;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView fourthLabel;

    @NonNull
    public final TextView fifthLabel;

    @NonNull
    public final TextView sixthLabel;

    @NonNull
    public final View firstSeparator;

    @NonNull
    public final View secondSeparator;

    @NonNull
    public final AppCompatTextView firstValue;

    @NonNull
    public final AppCompatTextView secondValue;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The constructor does not set this public field, so it stays null until something assigns it;
     * setItem is the declared way to do so.
     */
    public DownloadListViewModel item;

    /**
     * Parameters come in a different grouping from the fields: the two layouts first, then the
     * divider, the icons, the progress bars, the list, the footer divider, the title, five labels,
     * the two values, the sixth label and finally the two separators. Many share a type, so
     * swapping thirdLabel and fourthLabel in a call compiles but puts text in the wrong view.
     */
    public ItemContentBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout topLayout, ConstraintLayout bottomLayout,
                                 View divider, RtlCompatImageView mainIcon, AppCompatImageView badgeIcon, ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon,
                                 ImageView fourthIcon, ImageView fifthIcon, ContentLoadingProgressBar firstProgress, ContentLoadingProgressBar secondProgress, RecyclerView list,
                                 View footerDivider, AppCompatTextView titleText, TextView firstLabel, TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel,
                                 AppCompatTextView firstValue, AppCompatTextView secondValue, TextView sixthLabel, View firstSeparator, View secondSeparator) {
        // Passes 5 as the third argument, where the other view-holding bases here pass 0.
        // EmptyItemBinding names this parameter localFieldCount.
        super(bindingComponent, root, 5);
        // Assignments follow the parameter list; because the fields are final, each must be set
        // exactly once here or the class will not compile.
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.divider = divider;
        this.mainIcon = mainIcon;
        this.badgeIcon = badgeIcon;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.firstProgress = firstProgress;
        this.secondProgress = secondProgress;
        this.list = list;
        this.footerDivider = footerDivider;
        this.titleText = titleText;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        // sixthLabel is assigned after the two values because its parameter comes after them, not
        // with the other labels.
        this.sixthLabel = sixthLabel;
        this.firstSeparator = firstSeparator;
        this.secondSeparator = secondSeparator;
    }

    /**
     * The method is abstract, so the subclass decides how the model reaches the views and whether
     * item is updated.
     */
    public abstract void setItem(@Nullable DownloadListViewModel item);
}
