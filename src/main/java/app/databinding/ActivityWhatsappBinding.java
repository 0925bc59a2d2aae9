/*
 * Holds typed references to the WhatsApp screen's top bar buttons, two tabs with their indicators,
 * the pager and the banner container, all handed in by the caller. inflate is the typed entry
 * point: it goes through DataBindingUtil, which picks the binding for activity_whatsapp. No
 * variables or observables are bound, so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;

/** Binding of activity_whatsapp (WaActivity: the statuses and saved tabs over a ViewPager2). */
public final class ActivityWhatsappBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 12 follow this order; wa_top_bar and wa_title get slots but have no fields
        // here.
        viewsWithIds.put(R.id.wa_top_bar, 1);
        viewsWithIds.put(R.id.iv_back, 2);
        viewsWithIds.put(R.id.wa_title, 3);
        viewsWithIds.put(R.id.iv_how_download, 4);
        viewsWithIds.put(R.id.iv_jump_app, 5);
        viewsWithIds.put(R.id.tab_wa_status, 6);
        viewsWithIds.put(R.id.v_status_indicator, 7);
        viewsWithIds.put(R.id.tab_wa_download, 8);
        viewsWithIds.put(R.id.v_saved_indicator, 9);
        viewsWithIds.put(R.id.wa_divider, 10);
        viewsWithIds.put(R.id.view_pager, 11);
        viewsWithIds.put(R.id.adContainer, 12);
    }

    @NonNull
    public final CardBannerAdContainerV2 adContainer;

    @NonNull
    public final View divider;

    @NonNull
    public final RtlCompatImageView ivBack;

    @NonNull
    public final AppCompatImageView ivHowDownload;

    @NonNull
    public final AppCompatImageView ivJumpApp;

    @NonNull
    public final TextView tabWaDownload;

    @NonNull
    public final TextView tabWaStatus;

    @NonNull
    public final View vSavedIndicator;

    @NonNull
    public final View vStatusIndicator;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Starting at -1 makes hasPendingBindings true from construction until the first
     * executeBindings resets it to 0.
     */
    public long dirtyFlags = -1L;

    public ActivityWhatsappBinding(DataBindingComponent bindingComponent, View root, CardBannerAdContainerV2 adContainer, View divider, RtlCompatImageView ivBack, AppCompatImageView ivHowDownload, AppCompatImageView ivJumpApp, TextView tabWaDownload, TextView tabWaStatus, View vSavedIndicator, View vStatusIndicator, ViewPager2 viewPager) {
        super(bindingComponent, root, 0);
        this.adContainer = adContainer;
        this.divider = divider;
        this.ivBack = ivBack;
        this.ivHowDownload = ivHowDownload;
        this.ivJumpApp = ivJumpApp;
        this.tabWaDownload = tabWaDownload;
        this.tabWaStatus = tabWaStatus;
        this.vSavedIndicator = vSavedIndicator;
        this.vStatusIndicator = vStatusIndicator;
        this.viewPager = viewPager;
    }

    @NonNull
    public static ActivityWhatsappBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The generic result is cast to this class where it is returned, so if the binding created
        // for activity_whatsapp is of another class, a ClassCastException follows. As with
        // LayoutInflater.inflate, parent supplies layout parameters and, when attachToParent is
        // true, receives the root.
        return DataBindingUtil.inflate(inflater, R.layout.activity_whatsapp, parent, attachToParent);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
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
        // Schedules a pass through ViewDataBinding; no view is bound, so that pass only resets the
        // flag.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Every variable id is refused with false, so callers cannot set layout variables through
        // this binding.
        return false;
    }
}
