package app.dialog;

import android.view.View;

import app.download.ui.CachedCallAdapter;

/**
 * kind decides the target type. 0 cancels a CachedCallAdapter (the only kind the app creates; the
 * other kind handed the click to an ad SDK's internal class).
 */
public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((CachedCallAdapter) target).onCancel();
                break;
        }
    }
}
