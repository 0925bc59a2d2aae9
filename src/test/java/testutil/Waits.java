/*
 * Polls a condition every 10 ms, idling the Robolectric main looper before each sleep so that work
 * posted there can run. The final assertTrue fails the test if the condition is still false after
 * 20 seconds, and an interrupt becomes an AssertionError.
 */
package testutil;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.function.BooleanSupplier;

/** Waits for the app's work on other threads, running the main looper's posted work meanwhile. */
public final class Waits {
    private Waits() {}

    /** Until the condition holds (20 s at most), then asserts it. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
