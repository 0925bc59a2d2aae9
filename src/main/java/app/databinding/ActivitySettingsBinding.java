/*
 * Binds the settings screen. The public constructor collects its seventeen views through the id
 * table, and a SettingsViewModel supplies the sync-to-album LiveData. Setting the model, or any
 * change of that LiveData, ORs bit 1 into dirtyFlags and requests a rebind. executeBindings then
 * re-registers the LiveData at observer slot 0 and copies its value into the row's checked state.
 * The binding starts dirty and the constructor invalidates it again, so a first pass is owed from
 * the start.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingAccess;

import free.video.downloader.converter.music.R;
import settingspage.SettingsViewModel;

/** Binding of activity_settings (the settings screen); the mapper passes only the root. */
public final class ActivitySettingsBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // Slots run from 1 in array order, so layout_content is 1, download_cellular_switch is 8
        // and version_tag is 17; the private constructor reads the views back by these same
        // indexes.
        int[] ids = {R.id.layout_content, R.id.btn_search_engine, R.id.btn_upgrade, R.id.general_settings,
                R.id.btn_play_with_vlc, R.id.go_album, R.id.btn_privacy_policy, R.id.download_cellular_switch,
                R.id.debug_test, R.id.btn_ads, R.id.txt_search_engine, R.id.txt_language, R.id.storage_btn,
                R.id.txt_storage, R.id.debug_header, R.id.debug_view, R.id.version_tag};
        for (int i = 0; i < ids.length; i++) {
            viewsWithIds.put(ids[i], i + 1);
        }
    }

    @NonNull public final View layoutContent;
    @NonNull public final View btnSearchEngine;
    @NonNull public final View btnUpgrade;
    @NonNull public final View generalSettings;
    /** The dark theme row (id btn_play_with_vlc, which SettingsActivity.onClick reads). */
    @NonNull public final View btnDark;
    /** The sync-to-album row (id go_album), checked while the setting is on. */
    @NonNull public final View btnNotifications;
    /** The privacy row (id btn_privacy_policy). */
    @NonNull public final View btnSpeed;
    @NonNull public final SwitchCompat downloadCellularSwitch;
    @NonNull public final View debugTest;
    @NonNull public final View btnAds;
    @NonNull public final TextView txtSearchEngine;
    @NonNull public final TextView txtLanguage;
    @NonNull public final View storageBtn;
    @NonNull public final TextView txtStorage;
    @NonNull public final View debugHeader;
    @NonNull public final View debugView;
    @NonNull public final TextView versionTag;

    @Nullable
    private SettingsViewModel viewModel;

    public long dirtyFlags = -1L;

    public ActivitySettingsBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for 18 entries, one more than the 17 mapped slots, because the slots start at 1.
        this(bindingComponent, root, ViewDataBindingAccess.mapBindings(bindingComponent, root, 18, null, viewsWithIds));
    }

    private ActivitySettingsBinding(DataBindingComponent bindingComponent, View root, Object[] b) {
        // The 1 reserves the single observer slot that updateLiveDataRegistration uses.
        super(bindingComponent, root, 1);
        layoutContent = (View) b[1];
        btnSearchEngine = (View) b[2];
        btnUpgrade = (View) b[3];
        generalSettings = (View) b[4];
        btnDark = (View) b[5];
        btnNotifications = (View) b[6];
        btnSpeed = (View) b[7];
        downloadCellularSwitch = (SwitchCompat) b[8];
        debugTest = (View) b[9];
        btnAds = (View) b[10];
        txtSearchEngine = (TextView) b[11];
        txtLanguage = (TextView) b[12];
        storageBtn = (View) b[13];
        txtStorage = (TextView) b[14];
        debugHeader = (View) b[15];
        debugView = (View) b[16];
        versionTag = (TextView) b[17];
        ViewDataBindingAccess.setRootTag(this, root);
        // Sets dirtyFlags to 1 and schedules the first pass; that pass changes nothing visible
        // until a model is present.
        invalidateAll();
    }

    @Nullable
    public SettingsViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable SettingsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // The scheduled pass registers the new model's LiveData at slot 0, replacing the old
        // model's registration.
        requestRebind();
    }

    /** The sync-to-album row shows the setting, observed with the binding's lifecycle owner. */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        SettingsViewModel viewModel = this.viewModel;
        // Without a model, the pass stops after clearing the flags, so the row keeps its last
        // checked state.
        if (viewModel == null) return;
        // Registering at slot 0 routes later value changes to onFieldChange. safeUnbox turns a
        // null value into false, so an unset LiveData leaves the row unchecked. The cast below
        // requires the go_album view to implement Checkable, or it throws ClassCastException.
        updateLiveDataRegistration(0, viewModel.getSyncAlbum());
        ((Checkable) btnNotifications).setChecked(safeUnbox(viewModel.getSyncAlbum().getValue()));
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
        synchronized (this) {
            dirtyFlags |= 1;
        }
        // Returning true makes ViewDataBinding request a rebind, which reads the new value.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
