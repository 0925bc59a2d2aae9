/*
 * Binds a fixed position to a click listener so a shared callback learns which item was clicked.
 */
package view.click;

import android.view.View;

import binding.BindingBase;

/**
 * A click listener that forwards click events with their position index
 */
public final class IndexedClickListener implements View.OnClickListener {

    public interface ClickCallback {
        void onIndexedClick(int pos, View view);
    }

    public final BindingBase mListener;
    public final int mIndex;

    public IndexedClickListener(ClickCallback listener, int index) {
        // Stored as BindingBase, so a callback that is not one fails with ClassCastException here
        // rather than at click time.
        mListener = (BindingBase) listener;
        mIndex = index;
    }

    @Override
    public void onClick(View view) {
        ((ClickCallback) mListener).onIndexedClick(mIndex, view);
    }
}
