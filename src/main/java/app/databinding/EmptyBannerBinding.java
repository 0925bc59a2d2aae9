package app.databinding;

import android.view.View;

import d0.m_2;

public abstract class EmptyBannerBinding extends m_2 {

    /**
     * Pure pass-through; the caller chooses localFieldCount and the component.
     */
    public EmptyBannerBinding(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }
}
