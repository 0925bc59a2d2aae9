/*
 * Checks under Robolectric that the numeric resource ids written into the app's code still resolve
 * in the packaged resources to a resource of the expected type, so that a resource table which
 * gave those numbers to other resources fails here.
 */
package free.video.downloader.converter.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.res.Resources;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's resource APK is loaded, and numeric ids that the code names keep their resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void numericIdsInTheCodeResolveToTheirResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // DownloadStateService names its channel by getString(2131951840).
        assertEquals("string", res.getResourceTypeName(2131951840));
        // A string id that resolves but holds empty text would still pass the type check, so its
        // content is checked as well.
        assertFalse(res.getString(2131951840).isEmpty());
        // VidmaVideoActivity's setContentView(2131558747); WebViewGroup's themes 2132017167/8.
        assertEquals("layout", res.getResourceTypeName(2131558747));
        assertEquals("style", res.getResourceTypeName(2132017167));
        assertEquals("id", res.getResourceTypeName(2131362055));
    }
}
