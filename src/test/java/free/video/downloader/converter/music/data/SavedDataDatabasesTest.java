/*
 * Exercises two Room databases through their DAOs: the app's nova_db singleton for bookmarks, and
 * a fresh in-memory WaDatabase for saved statuses. The bookmark test first clears leftover rows,
 * because the singleton outlives single tests. The status test reads its table with raw SQL so
 * that it sees the stored columns, including one that the record's constructor is not given.
 */
package free.video.downloader.converter.music.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import androidx.room.Room;
import app.savedrecords.StatusSaveRecord;
import favorites.FavoriteDao;
import free.video.downloader.converter.music.brasatro.whatsapp.entity.WaDatabase;
import free.video.downloader.converter.music.model.NovaDatabase;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The screens' own Room databases: bookmarks in nova_db and saved WhatsApp statuses. */
@RunWith(RobolectricTestRunner.class)
public class SavedDataDatabasesTest {

    @Test
    public void bookmarksAreAddedListedNewestFirstAndDeleted() {
        Context context = RuntimeEnvironment.getApplication();
        FavoriteDao dao = NovaDatabase.Companion.getInstance(context).getDao();
        // The app's database is a process singleton: start from none of the rows earlier tests left.
        for (FavoriteBean left : dao.getAll()) dao.delete(left);
        dao.insert(new FavoriteBean("Old", "https://example.com/a", 1000L));
        dao.insert(new FavoriteBean("New", "https://example.com/b", 2000L));
        // The same page bookmarked again replaces its row.
        dao.insert(new FavoriteBean("Old again", "https://example.com/a", 500L));

        List<FavoriteBean> all = dao.getAll();
        assertEquals(2, all.size());
        // getAll orders by time, newest first: b at 2000 comes before a, whose time is 500 after
        // the replace.
        assertEquals("https://example.com/b", all.get(0).getUrl());
        assertEquals("Old again", all.get(1).getTitle());

        dao.delete(all.get(0));
        List<FavoriteBean> left = dao.getAll();
        assertEquals(1, left.size());
        assertEquals("https://example.com/a", left.get(0).getUrl());
    }

    @Test
    public void savedStatusIsReadBackAndARepeatedFileNameKeepsTheFirst() {
        // allowMainThreadQueries lets the DAO run on the test thread; the in-memory database
        // starts empty and is gone after close.
        WaDatabase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), WaDatabase.class)
                .allowMainThreadQueries().build();
        db.getDao().insert(new StatusSaveRecord("status1.jpg", "content://saved/status1.jpg"));
        // This has the same fileName with another URI. The count of 1 and the first URI being kept
        // show that the second insert is ignored, not used as a replacement.
        db.getDao().insert(new StatusSaveRecord("status1.jpg", "content://saved/other.jpg"));

        try (Cursor c = db.getOpenHelper().getReadableDatabase().query("SELECT fileName, savedUri, waApp FROM save_record")) {
            assertEquals(1, c.getCount());
            assertTrue(c.moveToFirst());
            assertEquals("status1.jpg", c.getString(0));
            assertEquals("content://saved/status1.jpg", c.getString(1));
            // waApp was not passed to the constructor, so this value comes from the record's
            // default.
            assertEquals("WhatsApp", c.getString(2));
        }
        db.close();
    }
}
