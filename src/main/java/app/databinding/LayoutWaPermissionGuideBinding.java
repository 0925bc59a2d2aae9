/*
 * Binds the permission guide layout and keeps only the close image and the grant text of its five
 * mapped views. inflate goes through DataBindingUtil with this layout's resource id, and the
 * result is returned as this type, so the mapper must build this class for that layout. dirtyFlags
 * starts at -1, so the binding reports pending work until its first execution.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;
import androidx.appcompat.widget.AppCompatTextView;

/** Binding of layout_wa_permission_guide (WhatAppPermissionFragment: why the status folder is needed, close and grant). */
public final class LayoutWaPermissionGuideBinding extends ViewDataBinding {

    /**
     * Five ids map to slots 1 to 5. Only slots 1 and 5 have fields in this class.
     */
    @Nullable
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.iv_close, 1);
        viewsWithIds.put(R.id.wa_guide_title, 2);
        viewsWithIds.put(R.id.wa_guide_text, 3);
        viewsWithIds.put(R.id.wa_guide_image, 4);
        viewsWithIds.put(R.id.tv_grant, 5);
    }

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatTextView tvGrant;

    public long dirtyFlags = -1L;

    public LayoutWaPermissionGuideBinding(DataBindingComponent bindingComponent, View root, AppCompatImageView ivClose, AppCompatTextView tvGrant) {
        super(bindingComponent, root, 0);
        this.ivClose = ivClose;
        this.tvGrant = tvGrant;
    }

    @NonNull
    public static LayoutWaPermissionGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_wa_permission_guide, parent, attachToParent);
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
        // requestRebind only schedules the work. The flag set just above stays 1 until
        // executeBindings runs.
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
