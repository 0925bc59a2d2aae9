/*
 * Holds the player screen's views as public final fields, so the activity and its helpers can
 * reach them without lookups. A subclass passes every view into the single constructor, which
 * stores each one once. The class has no variables or observed fields, so it only supplies
 * references, and the controls' behavior lives in the code that reads these fields. Two getters
 * give other names for the seek bar and the title bar.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import free.video.downloader.converter.music.player.gesture.GestureControlVideoView;
import free.video.downloader.converter.music.player.view.SettingLandscapeLayout;
import free.video.downloader.converter.music.view.view.MarqueTextView;

/** The typed views of vidma_activity_player (the player screen); VidmaActivityPlayerBinding binds them. */
public abstract class ActivityBinding extends ViewDataBinding {

    /**
     * A stub proxy rather than a view: the guide layout exists only once the proxy's stub is
     * inflated, so callers must check the proxy before they reach its root or binding.
     */
    @NonNull public final ViewStubProxy guide;
    /**
     * hBtnList and vBtnList are distinct containers, as are the paired ivHSpeed/ivVSpeed and
     * ivFullscreen/ivVFullscreen icons; nothing here links a pair, so updating one leaves the
     * other as it was.
     */
    @NonNull public final LinearLayoutCompat hBtnList;
    @NonNull public final AppCompatImageView ivBack;
    @NonNull public final AppCompatImageView ivFastBackward;
    @NonNull public final AppCompatImageView ivFastForward;
    @NonNull public final AppCompatImageView ivFullscreen;
    @NonNull public final AppCompatImageView ivHSpeed;
    @NonNull public final AppCompatImageView ivLock;
    @NonNull public final AppCompatImageView ivOrientation;
    @NonNull public final AppCompatImageView ivPlayBtn;
    @NonNull public final AppCompatImageView ivSetting;
    @NonNull public final AppCompatImageView ivVFullscreen;
    @NonNull public final AppCompatImageView ivVSpeed;
    /**
     * leftTime/rightTime and their Landscape twins are separate TextViews; this class does not
     * keep them in step.
     */
    @NonNull public final TextView leftTime;
    @NonNull public final TextView leftTimeLandscape;
    @NonNull public final LinearLayout llSite;
    @NonNull public final ProgressBar loading;
    @NonNull public final TextView rightTime;
    @NonNull public final TextView rightTimeLandscape;
    @NonNull public final ConstraintLayout rootLayout;
    @NonNull public final SettingLandscapeLayout settingsPanel;
    @NonNull public final ConstraintLayout titleLayout;
    @NonNull public final MarqueTextView tvTitle;
    @NonNull public final LinearLayoutCompat vBtnList;
    @NonNull public final ConstraintLayout videoControlContainer;
    @NonNull public final SeekBar videoSeek;
    @NonNull public final GestureControlVideoView videoView;

    public ActivityBinding(DataBindingComponent bindingComponent, View root, ViewStubProxy guide,
            LinearLayoutCompat hBtnList, AppCompatImageView ivBack, AppCompatImageView ivFastBackward,
            AppCompatImageView ivFastForward, AppCompatImageView ivFullscreen, AppCompatImageView ivHSpeed,
            AppCompatImageView ivLock, AppCompatImageView ivOrientation, AppCompatImageView ivPlayBtn,
            AppCompatImageView ivSetting, AppCompatImageView ivVFullscreen, AppCompatImageView ivVSpeed,
            TextView leftTime, TextView leftTimeLandscape, LinearLayout llSite, ProgressBar loading,
            TextView rightTime, TextView rightTimeLandscape, ConstraintLayout rootLayout,
            SettingLandscapeLayout settingsPanel, ConstraintLayout titleLayout, MarqueTextView tvTitle,
            LinearLayoutCompat vBtnList, ConstraintLayout videoControlContainer, SeekBar videoSeek,
            GestureControlVideoView videoView) {
        // The 0 is the count of observable local fields; with none, this binding never receives
        // field-change callbacks.
        super(bindingComponent, root, 0);
        this.guide = guide;
        this.hBtnList = hBtnList;
        this.ivBack = ivBack;
        this.ivFastBackward = ivFastBackward;
        this.ivFastForward = ivFastForward;
        this.ivFullscreen = ivFullscreen;
        this.ivHSpeed = ivHSpeed;
        this.ivLock = ivLock;
        this.ivOrientation = ivOrientation;
        this.ivPlayBtn = ivPlayBtn;
        this.ivSetting = ivSetting;
        this.ivVFullscreen = ivVFullscreen;
        this.ivVSpeed = ivVSpeed;
        this.leftTime = leftTime;
        this.leftTimeLandscape = leftTimeLandscape;
        this.llSite = llSite;
        this.loading = loading;
        this.rightTime = rightTime;
        this.rightTimeLandscape = rightTimeLandscape;
        this.rootLayout = rootLayout;
        this.settingsPanel = settingsPanel;
        this.titleLayout = titleLayout;
        this.tvTitle = tvTitle;
        this.vBtnList = vBtnList;
        this.videoControlContainer = videoControlContainer;
        this.videoSeek = videoSeek;
        this.videoView = videoView;
    }

    /** The activity's name for the seek bar. */
    @NonNull
    public SeekBar getSeekBar() {
        // Same SeekBar as videoSeek, so listeners set through either reference land on one widget.
        return videoSeek;
    }

    /** PlayerLayoutHelper's and VideoGestureHandler's name for the title bar. */
    @NonNull
    public ConstraintLayout getTopBar() {
        // Same object as titleLayout; hiding or moving it here changes what titleLayout refers to.
        return titleLayout;
    }
}
