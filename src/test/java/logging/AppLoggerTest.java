/*
 * Checks AppLogger against ShadowLog. Messages are built from suppliers, so with
 * GlobalConfig.logSwitchEnable off nothing is built or written. With it on, a tag set by
 * AppLogger.tag applies to the next call. log takes its tag directly, and an untagged call uses
 * DEFAULT_TAG.
 */
package logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import free.video.downloader.converter.music.data.GlobalConfig;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The logger writes through android.util.Log under the caller's tag, only behind the log switch. */
@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    @After
    public void switchOff() {
        // The switch is a static field, so it is reset to stop one test from turning logging on
        // for the rest.
        GlobalConfig.logSwitchEnable = false;
    }

    @Test
    public void writesUnderTheTagOnlyWhileTheLogSwitchIsOn() {
        ShadowLog.clear();
        // A one-element array lets the lambda record that it ran.
        boolean[] built = {false};
        GlobalConfig.logSwitchEnable = false;
        AppLogger.tag("Player::");
        // With the switch off the supplier is never called, which is why built stays false.
        AppLogger.debug(() -> { built[0] = true; return "hidden"; });
        assertFalse(built[0]);
        assertTrue(ShadowLog.getLogsForTag("Player::").isEmpty());

        GlobalConfig.logSwitchEnable = true;
        AppLogger.tag("Player::");
        // Errors are logged at ERROR level, as the message, a newline and then the throwable's
        // text, which includes "boom".
        AppLogger.e(new IllegalStateException("boom"), () -> "onPlayerError");
        AppLogger.log("MainActivity", "onResume");
        // No tag was set since the error call, so this message goes under DEFAULT_TAG.
        AppLogger.info(() -> "untagged");

        List<ShadowLog.LogItem> player = ShadowLog.getLogsForTag("Player::");
        // Only the error lands under "Player::", since the hidden message was never written.
        assertEquals(1, player.size());
        assertEquals(Log.ERROR, player.get(0).type);
        assertTrue(player.get(0).msg.startsWith("onPlayerError\n"));
        assertTrue(player.get(0).msg.contains("boom"));
        assertEquals("onResume", ShadowLog.getLogsForTag("MainActivity").get(0).msg);
        assertEquals("untagged", ShadowLog.getLogsForTag(AppLogger.DEFAULT_TAG).get(0).msg);
    }
}
