/*
 * Inflates the history screen's layout through DataBindingUtil and checks the fields of the
 * generated binding. The result is received as AdCardBinding, so the layout must map to that
 * class. Its ad container must be a CardBannerAdContainerV2, and its recycler view must be a
 * direct child of the root.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import org.robolectric.RuntimeEnvironment;

import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.ad.CardBannerAdContainerV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pending until the app's DataBinderMapperImpl compiles: DataBindingUtil reaches it by name. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHistoryBindingTest {
    @Test
    public void inflateBindsTheHistoryScreensViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // With a null parent and attach set to false, the inflated tree stands alone, so getRoot()
        // is its top view.
        AdCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_history, null, false);
        assertTrue(binding.adContainer instanceof CardBannerAdContainerV2);
        assertEquals(R.id.recyclerView, binding.recyclerView.getId());
        // The recycler view must sit directly under the root, not inside another container.
        assertEquals(binding.getRoot(), binding.recyclerView.getParent());
    }
}
