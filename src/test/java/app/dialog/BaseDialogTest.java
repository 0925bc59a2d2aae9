/*
 * Subclasses BaseDialog with a plain TextView, then checks showing and dismissing on a live
 * activity and a show attempt on a finished one. TextDialog records whether bindListeners ran,
 * which tells the test that the shell called its hooks when it showed. DialogUtils.showSafely must
 * leave the dialog hidden once its activity is finishing.
 */
package app.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import app.util.DialogUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** A dialog on the BaseDialog shell shows its view through DialogUtils, and never on a gone host. */
@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

    /**
     * Minimal subclass: createView supplies the content, initViews does nothing, and bindListeners
     * sets bound.
     */
    static final class TextDialog extends BaseDialog {
        boolean bound;

        TextDialog(Activity activity) {
            super(activity);
        }

        @Override
        public View createView() {
            TextView view = new TextView(getContext());
            view.setText("shell");
            return view;
        }

        @Override
        public void initViews() {}

        @Override
        public void bindListeners() {
            bound = true;
        }
    }

    @Test
    public void showsOnALiveActivityAndNotOnAFinishedOne() {
        // setup() takes the activity through create, start and resume, so it can host a dialog
        // window.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        TextDialog dialog = new TextDialog(controller.get());
        dialog.showIfHidden();
        // Showing queues work on the main looper, so it is idled before isShowing and bound are
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.bound);
        // A content frame in the decor view shows that the window was built around the dialog's
        // view.
        assertNotNull(dialog.getWindow().getDecorView().findViewById(android.R.id.content));
        dialog.dismissIfShowing();
        assertFalse(dialog.isShowing());

        // The same activity is reused as host after finish(), so the finishing state is the only
        // difference from the first case.
        controller.get().finish();
        TextDialog late = new TextDialog(controller.get());
        DialogUtils.showSafely(late);
        assertFalse(late.isShowing());
    }
}
