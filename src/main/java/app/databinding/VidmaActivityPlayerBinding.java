/*
 * Passes all 27 player views to ActivityBinding and keeps one extra reference to the guide stub's
 * proxy. Its own work is the dirty flag and forwarding execution. executeBindings clears the flag,
 * then runs the guide's binding if the stub has been inflated into a data-binding layout. Until
 * then getBinding returns null and only the flag changes. There are no variables, so setVariable
 * and onFieldChange always refuse.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.player.gesture.GestureControlVideoView;
import free.video.downloader.converter.music.player.view.SettingLandscapeLayout;
import free.video.downloader.converter.music.view.view.MarqueTextView;

/**
 * Binding of vidma_activity_player, the player screen: the mapper's 27 slots, every view found by
 * its id; slot 2 is the guide's ViewStub (video_preview_guide).
 */
public final class VidmaActivityPlayerBinding extends ActivityBinding {

    /**
     * 26 ids fill slots 1 to 26. rootLayout is the only view in the constructor without an entry
     * here.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.video_view, 1);
        viewsWithIds.put(R.id.guide, 2);
        viewsWithIds.put(R.id.iv_lock, 3);
        viewsWithIds.put(R.id.title_layout, 4);
        viewsWithIds.put(R.id.iv_back, 5);
        viewsWithIds.put(R.id.tv_title, 6);
        viewsWithIds.put(R.id.h_btn_list, 7);
        viewsWithIds.put(R.id.iv_fullscreen, 8);
        viewsWithIds.put(R.id.iv_h_speed, 9);
        viewsWithIds.put(R.id.loading, 10);
        viewsWithIds.put(R.id.v_btn_list, 11);
        viewsWithIds.put(R.id.iv_v_fullscreen, 12);
        viewsWithIds.put(R.id.iv_v_speed, 13);
        viewsWithIds.put(R.id.video_control_container, 14);
        viewsWithIds.put(R.id.ll_site, 15);
        viewsWithIds.put(R.id.iv_setting, 16);
        viewsWithIds.put(R.id.iv_play_btn, 17);
        viewsWithIds.put(R.id.iv_fast_forward, 18);
        viewsWithIds.put(R.id.iv_fast_backward, 19);
        viewsWithIds.put(R.id.iv_orientation, 20);
        viewsWithIds.put(R.id.left_time, 21);
        viewsWithIds.put(R.id.video_seek, 22);
        viewsWithIds.put(R.id.right_time, 23);
        viewsWithIds.put(R.id.left_time_landscape, 24);
        viewsWithIds.put(R.id.right_time_landscape, 25);
        viewsWithIds.put(R.id.settings_panel, 26);
    }

    /** The mapper's name for the guide stub's proxy. */
    @NonNull
    public final ViewStubProxy viewStubProxy;

    /**
     * Starts at 0. A nonzero value means this binding has a pending execution.
     */
    public long dirtyFlags;

    /**
     * The parameters are alphabetical by name, and the same list goes to ActivityBinding in the
     * same order. A new view must be added to both lists at the matching position.
     */
    public VidmaActivityPlayerBinding(DataBindingComponent bindingComponent, View root, ViewStubProxy guide,
            LinearLayoutCompat hBtnList, AppCompatImageView ivBack, AppCompatImageView ivFastBackward,
            AppCompatImageView ivFastForward, AppCompatImageView ivFullscreen, AppCompatImageView ivHSpeed,
            AppCompatImageView ivLock, AppCompatImageView ivOrientation, AppCompatImageView ivPlayBtn,
            AppCompatImageView ivSetting, AppCompatImageView ivVFullscreen, AppCompatImageView ivVSpeed,
            TextView leftTime, TextView leftTimeLandscape, LinearLayout llSite, ProgressBar loading,
            TextView rightTime, TextView rightTimeLandscape, ConstraintLayout rootLayout,
            SettingLandscapeLayout settingsPanel, ConstraintLayout titleLayout, MarqueTextView tvTitle,
            LinearLayoutCompat vBtnList, ConstraintLayout videoControlContainer, SeekBar videoSeek,
            GestureControlVideoView videoView) {
        super(bindingComponent, root, guide, hBtnList, ivBack, ivFastBackward, ivFastForward, ivFullscreen,
                ivHSpeed, ivLock, ivOrientation, ivPlayBtn, ivSetting, ivVFullscreen, ivVSpeed, leftTime,
                leftTimeLandscape, llSite, loading, rightTime, rightTimeLandscape, rootLayout, settingsPanel,
                titleLayout, tvTitle, vBtnList, videoControlContainer, videoSeek, videoView);
        // viewStubProxy holds exactly the proxy that was passed in as guide.
        this.viewStubProxy = guide;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // getBinding is null until the stub is inflated, and stays null if the inflated layout is
        // not a data-binding layout. The check skips the guide in both cases.
        if (guide.getBinding() != null) {
            // executeBindingsOn runs the guide binding's execution in the same pass, so both
            // update together.
            executeBindingsOn(guide.getBinding());
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Only this binding is scheduled. The guide binding runs inside that execution, through
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Refuses every variable id, including any meant for the guide binding, since nothing is
        // forwarded to it.
        return false;
    }
}
