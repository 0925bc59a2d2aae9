/*
 * Exercises PatternLockActivity by feeding synthetic touch events into its PatternView. draw lays
 * the view out at 300 x 300, which gives three 100-pixel cells per row and column, and then sends
 * one event per dot at each cell's centre. One test sets a pattern and confirms it, then checks
 * the saved hash and the launch of PrivateDownloadsActivity. It then opens the lock again, expects
 * a wrong pattern to show the hint and the right one to open the list. The other test checks that
 * a new pattern confirmed with a different drawing is neither accepted nor saved.
 */
package free.video.downloader.converter.music.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import com.eftimoff.patternview.PatternView;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.ui.privatefile.PrivateDownloadsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;

/** The private folder's lock: set a pattern and confirm it, then a wrong and a right one. */
@RunWith(RobolectricTestRunner.class)
public class PatternLockActivityTest {

    /** Runs a finger over the dots (1 to 9, row by row) of a 300 x 300 pattern view. */
    private static void draw(PatternView view, int... dots) {
        // Measuring and laying out by hand gives the view its size, so the touch coordinates below
        // land on real cells.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // A dot's column is (dot-1)%3 and its row is (dot-1)/3. For dot 6 that gives x =
            // 50+100*2 = 250 and y = 50+100*1 = 150, the centre of the right cell in the middle
            // row.
            float x = 50 + 100 * ((dots[i] - 1) % 3);
            float y = 50 + 100 * ((dots[i] - 1) / 3);
            // The first dot is DOWN, the last is UP and any dots between are MOVE. A single dot
            // sends only DOWN, and event times step by 1 ms from t.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
        }
    }

    @Test
    public void setsAndConfirmsPatternThenRejectsAWrongAndAcceptsTheRightOne() {
        // Mode 6 is the value these tests pass to set a new pattern, rather than to enter one.
        Intent setup = new Intent().putExtra("action_mode", 6);
        PatternLockActivity activity = Robolectric.buildActivity(PatternLockActivity.class, setup).setup().get();
        PatternView view = activity.findViewById(R.id.patternView);
        // The first drawing proposes 1-2-3-6 and the second, identical drawing confirms it.
        draw(view, 1, 2, 3, 6);
        draw(view, 1, 2, 3, 6);

        // The hash is read back from the "common_sp" preferences, so a non-empty value shows that
        // the confirmed pattern was stored.
        String hash = activity.getSharedPreferences("common_sp", Context.MODE_PRIVATE).getString("key_privacy_hash_code_new", "");
        assertFalse(hash.isEmpty());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateDownloadsActivity.class.getName(), next.getComponent().getClassName());

        // Entering: a wrong pattern shows the hint and opens nothing.
        PatternLockActivity lock = Robolectric.buildActivity(PatternLockActivity.class,
                new Intent().putExtra("action_mode", 536870913)).setup().get();
        // 7-8-9-6 differs from the stored 1-2-3-6, so the hint must show and no activity may
        // start.
        draw(lock.findViewById(R.id.patternView), 7, 8, 9, 6);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.wrongHint).getVisibility());
        assertNull(Shadows.shadowOf(lock).getNextStartedActivity());

        // Then the right one opens the private list.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        draw(lock.findViewById(R.id.patternView), 1, 2, 3, 6);
        assertEquals(PrivateDownloadsActivity.class.getName(),
                Shadows.shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        // A correct pattern both starts the list and finishes the lock screen.
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aNewPatternIsNotConfirmedWithTheOldOne() {
        PatternLockActivity first = Robolectric.buildActivity(PatternLockActivity.class, new Intent().putExtra("action_mode", 6)).setup().get();
        draw(first.findViewById(R.id.patternView), 1, 2, 3, 6);
        draw(first.findViewById(R.id.patternView), 1, 2, 3, 6);
        String oldHash = first.getSharedPreferences("common_sp", Context.MODE_PRIVATE).getString("key_privacy_hash_code_new", "");
        // Takes the intent that the first confirmation started, leaving the reset screen's checks
        // to its own starts.
        Shadows.shadowOf(first).getNextStartedActivity();

        // The same "common_sp" preferences still hold the first hash, which lets the final
        // assertion show that it was not overwritten.
        PatternLockActivity reset = Robolectric.buildActivity(PatternLockActivity.class, new Intent().putExtra("action_mode", 6)).setup().get();
        draw(reset.findViewById(R.id.patternView), 7, 8, 9, 6);
        // The confirmation 1-2-3-6 differs from the proposed 7-8-9-6, so setting fails even though
        // it matches the old pattern.
        draw(reset.findViewById(R.id.patternView), 1, 2, 3, 6);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.wrongHint).getVisibility());
        assertNull(Shadows.shadowOf(reset).getNextStartedActivity());
        assertEquals(oldHash, reset.getSharedPreferences("common_sp", Context.MODE_PRIVATE).getString("key_privacy_hash_code_new", ""));
    }
}
