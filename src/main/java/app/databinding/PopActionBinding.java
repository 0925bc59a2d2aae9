/*
 * Keeps the More popup's rows and two check boxes as fields: nine come from the caller, and the
 * refresh row is found under root. viewsWithIds maps eleven ids to slots 1 to 13, leaving 5 and 9
 * unused. The binding has no variables, so only invalidateAll sets its flag and only
 * executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zalsabex.android.base.view.checkbox.CustomCheckBox;
import free.video.downloader.converter.music.R;

/**
 * Binding of pop_action, the browser's More popup (ArchivePopup): its rows and the private and
 * desktop checks. The slots are the mapper's; the refresh row (operationRow) has none and is
 * looked up by id.
 */
public final class PopActionBinding extends ViewDataBinding {

    /**
     * The two text ids (private_text and desktop_text) get slots here, although no field holds
     * those views.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.activity_row, 1);
        viewsWithIds.put(R.id.history_row, 2);
        viewsWithIds.put(R.id.parse_row, 3);
        viewsWithIds.put(R.id.private_row, 4);
        viewsWithIds.put(R.id.private_text, 6);
        viewsWithIds.put(R.id.private_check, 7);
        viewsWithIds.put(R.id.desktop_row, 8);
        viewsWithIds.put(R.id.desktop_text, 10);
        viewsWithIds.put(R.id.desktop_check, 11);
        viewsWithIds.put(R.id.settings_row, 12);
        viewsWithIds.put(R.id.view_row, 13);
    }

    /** Add bookmark. */
    @NonNull
    public final View activityRow;

    /** Bookmarks. */
    @NonNull
    public final View historyRow;

    /** History. */
    @NonNull
    public final View parseRow;

    /** Refresh. */
    @NonNull
    public final View operationRow;

    @NonNull
    public final View privateRow;

    @NonNull
    public final View settingsRow;

    @NonNull
    public final View desktopRow;

    /** Feedback. */
    @NonNull
    public final View viewRow;

    @NonNull
    public final CustomCheckBox desktopCheck;

    @NonNull
    public final CustomCheckBox privateCheck;

    /**
     * Starts at 0. A nonzero value means a rebind is pending.
     */
    public long dirtyFlags;

    /**
     * Argument order is not field order: after historyRow come privateRow, settingsRow, parseRow,
     * desktopRow and viewRow, then desktopCheck before privateCheck. Swapping two View-typed
     * arguments compiles but stores views in the wrong fields.
     */
    public PopActionBinding(DataBindingComponent bindingComponent, View root, View activityRow, View historyRow,
            View privateRow, View settingsRow, View parseRow, View desktopRow, View viewRow,
            CustomCheckBox desktopCheck, CustomCheckBox privateCheck) {
        super(bindingComponent, root, 0);
        this.activityRow = activityRow;
        this.historyRow = historyRow;
        this.privateRow = privateRow;
        this.settingsRow = settingsRow;
        this.parseRow = parseRow;
        this.desktopRow = desktopRow;
        this.viewRow = viewRow;
        this.desktopCheck = desktopCheck;
        this.privateCheck = privateCheck;
        // Runs after super(), with root already set. findViewById searches root and all its
        // descendants.
        this.operationRow = root.findViewById(R.id.operation_row);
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
        // Schedules the execution that clears the flag.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int sourceId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }
}
