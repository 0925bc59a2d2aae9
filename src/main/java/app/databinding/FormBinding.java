/*
 * Holds the nineteen views of a form as final fields: a submit button, seven custom checkboxes,
 * seven LinearLayout rows, two text inputs, a cover image and a progress bar. Everything is set
 * once in the constructor. The rebind cycle is left to CheckBoxFormBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.ContentLoadingProgressBar;

import com.zalsabex.android.base.view.checkbox.CustomCheckBox;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;

public abstract class FormBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final CustomCheckBox firstCheckBox;

    @NonNull
    public final CustomCheckBox secondCheckBox;

    @NonNull
    public final CustomCheckBox thirdCheckBox;

    @NonNull
    public final CustomCheckBox fourthCheckBox;

    @NonNull
    public final CustomCheckBox fifthCheckBox;

    @NonNull
    public final CustomCheckBox sixthCheckBox;

    @NonNull
    public final CustomCheckBox seventhCheckBox;

    @NonNull
    public final EditText titleInput;

    @NonNull
    public final EditText descriptionInput;

    @NonNull
    public final RtlCompatImageView coverImage;

    /**
     * The rows are stored apart from the checkboxes, and nothing here ties rowN to the checkbox
     * with the same ordinal.
     */
    @NonNull
    public final LinearLayout row1;

    @NonNull
    public final LinearLayout row2;

    @NonNull
    public final LinearLayout row3;

    @NonNull
    public final LinearLayout row4;

    @NonNull
    public final LinearLayout row5;

    @NonNull
    public final LinearLayout row6;

    @NonNull
    public final LinearLayout row7;

    @NonNull
    public final ContentLoadingProgressBar progressBar;

    /**
     * Parameter order is fixed: submit button, seven checkboxes, title input, description input,
     * cover image, seven rows, then progress bar. Arguments of the same type can be swapped
     * without a compile error, so a caller with the wrong order puts the wrong view into a field.
     */
    public FormBinding(DataBindingComponent bindingComponent, View root, AppCompatButton submitButton, CustomCheckBox firstCheckBox, CustomCheckBox secondCheckBox, CustomCheckBox thirdCheckBox, CustomCheckBox fourthCheckBox, CustomCheckBox fifthCheckBox, CustomCheckBox sixthCheckBox, CustomCheckBox seventhCheckBox, EditText titleInput, EditText descriptionInput, RtlCompatImageView coverImage, LinearLayout row1, LinearLayout row2, LinearLayout row3, LinearLayout row4, LinearLayout row5, LinearLayout row6, LinearLayout row7, ContentLoadingProgressBar progressBar) {
        // Arguments are stored as given, with 0 as the third superclass argument.
        super(bindingComponent, root, 0);
        this.submitButton = submitButton;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
        this.fourthCheckBox = fourthCheckBox;
        this.fifthCheckBox = fifthCheckBox;
        this.sixthCheckBox = sixthCheckBox;
        this.seventhCheckBox = seventhCheckBox;
        // titleInput comes before descriptionInput in the parameter list, so CheckBoxFormBinding's
        // editText9 lands here.
        this.titleInput = titleInput;
        this.descriptionInput = descriptionInput;
        this.coverImage = coverImage;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.row4 = row4;
        this.row5 = row5;
        this.row6 = row6;
        this.row7 = row7;
        this.progressBar = progressBar;
    }
}
