/*
 * Keeps its own checked flag and feeds it into the drawable state, so selectors keyed on
 * state_checked follow it. All changes go through setChecked, which ignores a set to the current
 * value, so the listener fires only on real changes.
 */
package com.zalsabex.android.base.view.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A checkable text (with its drawables): a click toggles it, as a CheckBox's does; setChecked
 * switches the state_checked drawable state and tells the listener when the state changes.
 */
public class CustomCheckBox extends AppCompatTextView implements Checkable {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    /**
     * The field is public, so a direct write skips the drawable refresh and the listener.
     * setChecked is the path that keeps all three in step.
     */
    public boolean checked;
    private Function2<? super CustomCheckBox, ? super Boolean, Unit> listener;

    public CustomCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // Toggled before super.performClick, so OnClickListeners already see the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean value) {
        if (checked == value) return;
        checked = value;
        // refreshDrawableState calls onCreateDrawableState again, which reads checked, so the flag
        // must be set first.
        refreshDrawableState();
        if (listener != null) listener.invoke(this, value);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void setOnCheckedChangeListener(Function2<? super CustomCheckBox, ? super Boolean, Unit> listener) {
        this.listener = listener;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is asked for so there is room to merge state_checked into the array.
        int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (checked) mergeDrawableStates(state, CHECKED_STATE);
        return state;
    }
}
