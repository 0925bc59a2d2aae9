/*
 * Shows a download size as a number with a separate unit label, or a theme-matched loading
 * animation while the size is unknown. The constructor inflates the layout into this frame and
 * binds the three child views once. updateSize then sets their visibility and text from the sign
 * of its argument. Any negative value means still loading, zero hides the frame, and a positive
 * value is formatted and split into number and unit.
 */
package free.video.downloader.converter.music.view.view;

import util.FileSizeFormatter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;

import free.video.downloader.converter.music.R;

import runtime.Intrinsics;

public final class VideoSizeView extends FrameLayout {
    /**
     * Child views are bound in the constructor. They are public and non-final, so updateSize
     * checks each for null before every use and throws, naming its layout id, if one has been
     * cleared.
     */
    public LottieAnimationView loadingView;
    public AppCompatTextView sizeView;
    public AppCompatTextView unitView;

    public VideoSizeView(Context context, AttributeSet attributeSet) {
        // Passes 0 as the default style attribute, so no default style attribute is looked up.
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // 3 = View.LAYOUT_DIRECTION_LOCALE
        setLayoutDirection(3);
        // With attachToRoot set to true, the inflated root is this frame, so the lookups below
        // search the children just added.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_video_size, this, true);
        View findViewById = inflate.findViewById(R.id.tvSizeView);
        // Fails at construction if the layout lacks this id, rather than letting a null reach the
        // field.
        Intrinsics.checkNotNullExpressionValue(findViewById, "inflate.findViewById(R.id.tvSizeView)");
        this.sizeView = (AppCompatTextView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.lavLoading);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "inflate.findViewById(R.id.lavLoading)");
        this.loadingView = (LottieAnimationView) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.tvSizeUnitView);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "inflate.findViewById(R.id.tvSizeUnitView)");
        this.unitView = (AppCompatTextView) findViewById3;
    }

    /**
     * Shows a loading animation for a negative size, hides the view for zero,
     * and otherwise shows the formatted size split into number and unit.
     */
    @SuppressLint({"SetTextI18n"})
    public final void updateSize(long j) {
        // Reused below as a flag that becomes 1 only when the stored theme is the dark one.
        int i = 0;
        if (j < 0) {
            setVisibility(0);
            AppCompatTextView appCompatTextView = this.sizeView;
            // Shared target for the loading-view lookups in this branch; each path assigns it
            // before it is dereferenced.
            LottieAnimationView lottieAnimationView = null;
            if (appCompatTextView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvSizeView");
                appCompatTextView = null;
            }
            // For a negative size the number is hidden, and the animation plus a fixed "MB" label
            // stand in for it.
            appCompatTextView.setVisibility(8);
            LottieAnimationView lottieAnimationView2 = this.loadingView;
            if (lottieAnimationView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lavLoading");
                lottieAnimationView2 = null;
            }
            lottieAnimationView2.setVisibility(0);
            AppCompatTextView appCompatTextView2 = this.unitView;
            if (appCompatTextView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvSizeUnitView");
                appCompatTextView2 = null;
            }
            appCompatTextView2.setVisibility(0);
            AppCompatTextView appCompatTextView3 = this.unitView;
            if (appCompatTextView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvSizeUnitView");
                appCompatTextView3 = null;
            }
            appCompatTextView3.setText("MB");
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // Reads the theme id stored under "theme" in the "base_sp" preferences. A missing
            // entry defaults to the light theme, and any value other than the dark theme id also
            // selects the light animation.
            if (context.getSharedPreferences("base_sp", 0).getInt("theme", R.style.AppLightTheme) == R.style.AppDarkTheme) {
                i = 1;
            }
            if (i != 0) {
                LottieAnimationView lottieAnimationView3 = this.loadingView;
                if (lottieAnimationView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lavLoading");
                } else {
                    lottieAnimationView = lottieAnimationView3;
                }
                lottieAnimationView.setAnimation("anim_refresh_dark.json");
            } else {
                LottieAnimationView lottieAnimationView4 = this.loadingView;
                if (lottieAnimationView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lavLoading");
                } else {
                    lottieAnimationView = lottieAnimationView4;
                }
                lottieAnimationView.setAnimation("anim_refresh_light.json");
            }
            LottieAnimationView lottieAnimationView5 = this.loadingView;
            if (lottieAnimationView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lavLoading");
            } else {
                lottieAnimationView = lottieAnimationView5;
            }
            // Started only after the asset is chosen, so the animation that plays matches the
            // current theme.
            lottieAnimationView.playAnimation();
        } else if (j == 0) {
            // Zero hides the whole frame without touching the children. Every later positive or
            // negative call sets each child's visibility again, so no stale state shows.
            setVisibility(8);
        } else {
            setVisibility(0);
            AppCompatTextView appCompatTextView4 = this.sizeView;
            if (appCompatTextView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvSizeView");
                appCompatTextView4 = null;
            }
            appCompatTextView4.setVisibility(0);
            String format = FileSizeFormatter.format(j);
            int length = format.length();
            AppCompatTextView appCompatTextView5 = this.sizeView;
            if (appCompatTextView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvSizeView");
                appCompatTextView5 = null;
            }
            // The last character of the formatted size is the unit letter
            int i2 = length - 1;
            // If the formatter returns "12.3M", length is 5 and i2 is 4, so the number view gets
            // "12.3" and the unit view gets "M". An empty result would make substring(0, -1)
            // throw.
            String substring = format.substring(0, i2);
            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
            appCompatTextView5.setText(substring);
            AppCompatTextView appCompatTextView6 = this.unitView;
            if (appCompatTextView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvSizeUnitView");
                appCompatTextView6 = null;
            }
            String substring2 = format.substring(i2, length);
            Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String…ing(startIndex, endIndex)");
            appCompatTextView6.setText(substring2);
            AppCompatTextView appCompatTextView7 = this.unitView;
            if (appCompatTextView7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvSizeUnitView");
                appCompatTextView7 = null;
            }
            appCompatTextView7.setVisibility(0);
            LottieAnimationView lottieAnimationView6 = this.loadingView;
            if (lottieAnimationView6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lavLoading");
                lottieAnimationView6 = null;
            }
            // Stops any playback left from an earlier negative update before the animation view is
            // hidden, so it does not keep running while gone.
            lottieAnimationView6.cancelAnimation();
            LottieAnimationView lottieAnimationView7 = this.loadingView;
            if (lottieAnimationView7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lavLoading");
                lottieAnimationView7 = null;
            }
            lottieAnimationView7.setVisibility(8);
        }
    }
}
