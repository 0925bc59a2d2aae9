/*
 * Takes browser-tab records through the DAO of the label_db singleton. init must run before
 * getInstance. Leftover rows are cleared first. Two LabelData rows are then inserted and read
 * back, one is updated, and both are deleted, once as a set and once singly.
 */
package free.video.downloader.converter.music.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import free.video.downloader.converter.music.data.LabelData;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Browser tabs kept in label_db: insert, list newest first, update and delete through the app's DAO. */
@RunWith(RobolectricTestRunner.class)
public class LabelBeanDatabaseTest {

    @Test
    public void tabsAreInsertedListedUpdatedAndDeleted() {
        LabelBeanDatabase.Companion.init(RuntimeEnvironment.getApplication());
        LabelBeanDao dao = LabelBeanDatabase.Companion.getInstance().labelBeanDao();
        // The app's database is a process singleton: start from none of the tabs earlier tests left.
        dao.delete(new HashSet<>(dao.getAll()));
        LabelData first = new LabelData("a", null, "", "about:blank", true, 1000L);
        LabelData second = LabelData.getDefaultBean();
        second.url = "https://example.com/";
        // The second tab records the first tab's id as the tab that created it, and the read-back
        // below finds "a" there.
        second.crateLabelId = first.id;
        dao.insert(first);
        dao.insert(second);

        List<LabelData> all = dao.getAll();
        assertEquals(2, all.size());
        // The default bean comes first, ahead of first, whose time is 1000, so getAll treats it as
        // the newer one.
        assertEquals(second.id, all.get(0).id);
        assertEquals("a", all.get(0).crateLabelId);
        assertTrue(all.get(1).isOnlyHomePage());

        first.title = "Example";
        first.setSelected(false);
        first.setOperateTime(5L);
        dao.update(first);
        // Index 1 is still first after the update, because an operate time of 5 keeps it older
        // than second.
        LabelData read = dao.getAll().get(1);
        assertEquals("Example", read.title);
        assertEquals(false, read.selected);
        assertEquals(5L, read.operateTime);

        HashSet<LabelData> gone = new HashSet<>();
        gone.add(second);
        dao.delete(gone);
        assertEquals(1, dao.getAll().size());
        dao.delete(first);
        assertEquals(0, dao.getAll().size());
    }
}
