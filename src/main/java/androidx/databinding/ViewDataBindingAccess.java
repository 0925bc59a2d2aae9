/*
 * Both calls pass their arguments and results straight through, so they behave exactly as
 * ViewDataBinding's own. The array from mapBindings has numBindings slots, indexed as the includes
 * and viewsWithIds tables direct. The private constructor leaves only the static calls.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * The app's mapper (free.video.downloader.converter.music.DataBinderMapperImpl) maps the views of a
 * layout and sets the root tag from outside the binding classes, which ViewDataBinding allows only
 * inside this package: these two calls hand them on.
 */
public final class ViewDataBindingAccess {
    private ViewDataBindingAccess() {
    }

    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }

    public static void setRootTag(ViewDataBinding binding, View view) {
        binding.setRootTag(view);
    }
}
