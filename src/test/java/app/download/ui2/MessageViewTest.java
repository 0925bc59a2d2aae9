/*
 * Opens MessageView on a live activity and checks its binding. setMessage fills tvMessage and
 * makes it visible, an empty message hides it, the title stays hidden, and the OK button dismisses
 * the dialog. The binding is read only after showIfHidden and a looper idle, once the dialog's
 * view exists.
 */
package app.download.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The message dialog binds its layout through the mapper, shows only the message, and OK closes it. */
@RunWith(RobolectricTestRunner.class)
public class MessageViewTest {

    @Test
    public void showsTheMessageWithoutTitleAndOkCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MessageView dialog = new MessageView(activity);
        // The message is set before the dialog shows, yet the text still appears, so it is kept
        // and applied when the view is bound.
        dialog.setMessage("Nothing to download here");
        dialog.showIfHidden();
        ShadowLooper.idleMainLooper();

        assertNotNull(dialog.getBinding());
        assertEquals("Nothing to download here", dialog.getBinding().tvMessage.getText().toString());
        assertEquals(View.VISIBLE, dialog.getBinding().tvMessage.getVisibility());
        assertEquals(View.GONE, dialog.getBinding().tvTitle.getVisibility());

        // On a dialog that is already showing, setMessage updates visibility at once: empty text
        // gives GONE.
        dialog.setMessage("");
        assertEquals(View.GONE, dialog.getBinding().tvMessage.getVisibility());

        dialog.getBinding().btnOk.performClick();
        // Dismissal goes through the main looper, so the looper is idled before isShowing is
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }
}
