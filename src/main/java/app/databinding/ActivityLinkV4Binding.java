/*
 * Holds the link paste screen's views as constructor-supplied fields, plus a LinkViewModel that
 * can be set directly or through setVariable. The model is only stored: setting it neither marks
 * the binding dirty nor requests a rebind, and executeBindings reads nothing from it, so screen
 * code updates the views itself. Passes only clear the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.ad.CardBannerAdContainer;
import free.video.downloader.converter.music.view.view.RtlCompatImageView;

import model.LinkViewModel;

/** Binding of activity_link_v4 (A4LinkActivity: paste a link, open the site's app, MREC ad). */
public final class ActivityLinkV4Binding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The slot is position plus one: siteLogo is 6, etInput at index 13 is slot 14, and
        // btnOpenApp is 19.
        int[] ids = {R.id.topView, R.id.titleBar, R.id.ivBack, R.id.titleText, R.id.ivDownloading,
                R.id.siteLogo, R.id.linkCard, R.id.linkTitle, R.id.ivTips, R.id.ivHow, R.id.inputLayout,
                R.id.inputBackground, R.id.pasteButton, R.id.etInput, R.id.actionIcon, R.id.adLayout,
                R.id.hintText, R.id.adContainer, R.id.btnOpenApp};
        for (int i = 0; i < ids.length; i++) {
            viewsWithIds.put(ids[i], i + 1);
        }
    }

    /**
     * Typed CardBannerAdContainer, not the V2 container used by the two-tab link screen.
     */
    public final CardBannerAdContainer adContainer;
    public final FrameLayout adLayout;
    public final ConstraintLayout rootLayout;
    public final View inputBackground;
    public final AppCompatEditText etInput;
    public final RtlCompatImageView ivBack;
    public final ImageView pasteButton;
    public final View ivDownloading;
    public final ImageView ivTips;
    public final ImageView actionIcon;
    public final ImageView ivHow;
    public final View btnOpenApp;
    public final View topView;
    public final TextView hintText;
    public final TextView titleText;

    @Nullable
    public LinkViewModel viewModel;

    /**
     * Starts at -1 and stays nonzero until a pass runs, since the constructor does not call
     * invalidateAll.
     */
    public long dirtyFlags = -1L;

    /**
     * Fifteen views in a fixed order. Several share a type (ImageView for pasteButton, ivTips,
     * actionIcon and ivHow; View for inputBackground, ivDownloading, btnOpenApp and topView), so a
     * swapped argument compiles but binds the wrong view.
     */
    public ActivityLinkV4Binding(DataBindingComponent bindingComponent, View root, CardBannerAdContainer adContainer,
            FrameLayout adLayout, ConstraintLayout rootLayout, View inputBackground, AppCompatEditText etInput,
            RtlCompatImageView ivBack, ImageView pasteButton, View ivDownloading, ImageView ivTips,
            ImageView actionIcon, ImageView ivHow, View btnOpenApp, View topView, TextView hintText,
            TextView titleText) {
        super(bindingComponent, root, 0);
        this.adContainer = adContainer;
        this.adLayout = adLayout;
        this.rootLayout = rootLayout;
        this.inputBackground = inputBackground;
        this.etInput = etInput;
        this.ivBack = ivBack;
        this.pasteButton = pasteButton;
        this.ivDownloading = ivDownloading;
        this.ivTips = ivTips;
        this.actionIcon = actionIcon;
        this.ivHow = ivHow;
        this.btnOpenApp = btnOpenApp;
        this.topView = topView;
        this.hintText = hintText;
        this.titleText = titleText;
    }

    public void setViewModel(@Nullable LinkViewModel viewModel) {
        // Stores only, with no dirty bit or rebind, so views do not react to the new model here.
        this.viewModel = viewModel;
    }

    @Nullable
    public LinkViewModel getViewModel() {
        return viewModel;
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
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Any variable id is accepted: null or a LinkViewModel is stored and true is returned, so
        // setVariable with null clears the model. Any other type returns false and leaves the
        // model unchanged.
        if (value == null || value instanceof LinkViewModel) {
            setViewModel((LinkViewModel) value);
            return true;
        }
        return false;
    }
}
