/*
 * Drives the select-all icon of the private import screen from the view model's task list.
 * setViewModel stores the model and schedules a pass. The pass registers the model's task LiveData
 * as local field 0, so every list change comes back through onFieldChange, marks the binding dirty
 * and schedules another pass. Each pass recomputes the icon's selected state from the current
 * list; the other views are plain references from the constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.synerix.android.downloader.db.task.NovaTask;

import free.video.downloader.converter.music.R;
import importing.TaskViewModel;
import java.util.List;

/**
 * Binding of activity_import_private (ImportPrivateActivity: the finished downloads to move into
 * the private folder, with back, select-all and import).
 */
public final class ActivityImportPrivateBinding extends ViewDataBinding {

    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        // The slot is position plus one: titleText is 1, taskList is 2 and importButton is 8, with
        // slot 0 left for the root.
        int[] ids = {R.id.titleText, R.id.taskList, R.id.selectAllText, R.id.importText, R.id.titleBar,
                R.id.backButton, R.id.selectAllView, R.id.importButton};
        for (int i = 0; i < ids.length; i++) {
            viewsWithIds.put(ids[i], i + 1);
        }
    }

    public final AppCompatImageView backButton;
    public final AppCompatImageView selectAllView;
    public final RecyclerView recyclerView;
    public final View importButton;
    public final TextView firstTextView;
    public final TextView secondTextView;
    /**
     * The three text views are assigned in parameter order; nothing here ties them to particular
     * ids, so callers must pass them in that order.
     */
    public final AppCompatTextView thirdTextView;

    @Nullable
    public TaskViewModel viewModel;

    /**
     * Starts at -1; the constructor neither calls invalidateAll nor sets a root tag.
     */
    public long dirtyFlags = -1L;

    public ActivityImportPrivateBinding(DataBindingComponent bindingComponent, View root,
            AppCompatImageView backButton, AppCompatImageView selectAllView, RecyclerView recyclerView,
            View importButton, TextView firstTextView, TextView secondTextView, AppCompatTextView thirdTextView) {
        // One local field slot, used for the task LiveData registered in executeBindings.
        super(bindingComponent, root, 1);
        this.backButton = backButton;
        this.selectAllView = selectAllView;
        this.recyclerView = recyclerView;
        this.importButton = importButton;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
    }

    /** The task list (the layout's taskList). */
    public RecyclerView getTaskList() {
        // Same RecyclerView as recyclerView.
        return recyclerView;
    }

    @Nullable
    public TaskViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(@Nullable TaskViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // ORs the bit in so other pending bits survive; requestRebind then schedules the pass
            // that reads the new model.
            dirtyFlags |= 1;
        }
        requestRebind();
    }

    /** Select-all shows selected while every listed task is (the list observed with the binding's lifecycle owner). */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        TaskViewModel viewModel = this.viewModel;
        // With no model the pass ends after clearing flags, leaving selectAllView in its last
        // state.
        if (viewModel == null) return;
        // Registering on every pass keeps slot 0 on the current model's LiveData; a new model's
        // LiveData replaces the old one.
        updateLiveDataRegistration(0, viewModel.getTaskLiveData());
        List<NovaTask> tasks = viewModel.getTaskLiveData().getValue();
        // A null or empty list gives false, so the icon never shows selected when there is nothing
        // to select. With three tasks and one unselected, the loop leaves all false.
        boolean all = tasks != null && !tasks.isEmpty();
        // &= keeps visiting every task, but one unselected task is enough to make the result
        // false.
        if (tasks != null) for (NovaTask task : tasks) all &= task.isSelected();
        selectAllView.setSelected(all);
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
            // Any change on the registered field, whatever its id, marks the binding dirty;
            // returning true tells the framework to request a rebind.
            dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns false for every id, so the model is set only through setViewModel.
        return false;
    }
}
