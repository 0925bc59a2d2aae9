package app.databinding;

import android.view.View;

import d0.m_2;

public abstract class EmptyItemBinding extends m_2 {

    /**
     * Both extra arguments pass straight through, and no view references are kept.
     */
    public EmptyItemBinding(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }
}
