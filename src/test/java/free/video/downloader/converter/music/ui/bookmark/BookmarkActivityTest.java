/*
 * Checks the bookmark list against the app's shared database. Rows inserted through the DAO before
 * the activity is built appear in the list, and a clicked row returns its URL to the caller. The
 * row's delete menu item removes the entry from both the database and the adapter. Each test
 * builds the activity visible and drains the main looper so the list is bound and laid out before
 * its children are read.
 */
package free.video.downloader.converter.music.ui.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import androidx.recyclerview.widget.RecyclerView;
import free.video.downloader.converter.music.App;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.data.FavoriteBean;
import free.video.downloader.converter.music.model.NovaDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Pending until the screen knot (app.ui.BaseActivity) compiles. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    @Test
    public void listsSavedBookmarksNewestFirstAndReturnsTheClickedUrl() {
        NovaDatabase db = NovaDatabase.Companion.getInstance(App.instance);
        // The third argument sets the order: the first child is expected to be the entry given 2.
        db.getDao().insert(new FavoriteBean("Old", "https://old.example/", 1L));
        db.getDao().insert(new FavoriteBean("New", "https://new.example/", 2L));
        // visible attaches the window so the RecyclerView is laid out and has child views to
        // click.
        BookmarkActivity activity = Robolectric.buildActivity(BookmarkActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // The clicked row sets result code 10, puts its URL under the load_url extra and finishes
        // the screen.
        assertEquals(10, shadow.getResultCode());
        assertEquals("https://new.example/", shadow.getResultIntent().getStringExtra("load_url"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreMenuDeleteRemovesTheBookmarkFromTheStoreAndTheList() {
        NovaDatabase db = NovaDatabase.Companion.getInstance(App.instance);
        db.getDao().insert(new FavoriteBean("Gone", "https://gone.example/", 1L));
        BookmarkActivity activity = Robolectric.buildActivity(BookmarkActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Clicking more shows the popup; the test then builds the delete item itself and hands it
        // to a listener over the same row's holder.
        list.getChildAt(0).findViewById(R.id.ivMore).performClick();
        android.view.View row = list.getChildAt(0);
        // The popup (shown by the row's more button) hands its delete item to the row's listener.
        app.sites.PopupMenuListener listener = new app.sites.PopupMenuListener(
                (app.sites.BookmarkItemHolder) list.getChildViewHolder(row));
        // MenuBuilder yields a real MenuItem carrying the menu_right_del id that the listener is
        // given.
        android.view.MenuItem delete = new androidx.appcompat.view.menu.MenuBuilder(activity)
                .add(0, R.id.menu_right_del, 0, "Delete");
        // True means the click was handled; the store and the adapter must then both be empty.
        assertTrue(listener.onMenuItemClick(delete));
        assertEquals(0, db.getDao().getAll().size());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
