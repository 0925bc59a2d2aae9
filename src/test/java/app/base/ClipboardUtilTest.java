/*
 * Puts three clipboard states in turn and checks what getClipText returns for each.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The clipboard link read: a pasted text is cut to its link, a text without one stays, none gives null. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardUtilTest {

    @Test
    public void pastedTextIsCutToItsLink() {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("share", "Watch this\n https://example.com/v/1"));
        // The text around the link, here a line of words and a newline, is dropped.
        assertEquals("https://example.com/v/1", ClipboardUtil.INSTANCE.getClipText(context));

        clipboard.setPrimaryClip(ClipData.newPlainText("share", "no link here"));
        // Without a link the text comes back with its spaces removed: no link here becomes
        // nolinkhere.
        assertEquals("nolinkhere", ClipboardUtil.INSTANCE.getClipText(context));

        clipboard.clearPrimaryClip();
        // An empty clipboard gives null, not an empty string.
        assertNull(ClipboardUtil.INSTANCE.getClipText(context));
    }
}
