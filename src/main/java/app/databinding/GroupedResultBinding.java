/*
 * Keeps the grouped sheet's banner, list and handle views. It also offers inflate, which builds
 * the sheet from dialog_multi_download_list through the library's binding lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;
import free.video.downloader.converter.music.view.view.MaxRecyclerView;

/**
 * The grouped result sheet's views (GroupedResultSheet): the list of site groups and the ad card
 * under it. DialogMultiDownloadListBinding binds them.
 */
public abstract class GroupedResultBinding extends ViewDataBinding {

    @NonNull
    public final CardBannerAdContainerV2 bannerContainer;

    @NonNull
    public final MaxRecyclerView rvList;

    @NonNull
    public final View handle;

    public GroupedResultBinding(DataBindingComponent bindingComponent, View root, CardBannerAdContainerV2 bannerContainer,
            MaxRecyclerView rvList, View handle) {
        super(bindingComponent, root, 0);
        this.bannerContainer = bannerContainer;
        this.rvList = rvList;
        this.handle = handle;
    }

    @NonNull
    public static GroupedResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // DataBindingUtil returns whatever binding class is registered for this layout, cast
        // unchecked to GroupedResultBinding, so a registered class of another type fails with a
        // ClassCastException at the caller. root supplies the layout parameters, and attachToRoot
        // set to true adds the view to it.
        return DataBindingUtil.inflate(inflater, R.layout.dialog_multi_download_list, root, attachToRoot);
    }
}
