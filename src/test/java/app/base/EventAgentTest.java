/*
 * Checks that EventAgent sends nothing until an app is set and then sends events under the set
 * prefix. The events are read back from the log lines tagged FirebaseAnalytics. EventAgent's state
 * is global, so the After method puts the app, the prefix switch and the first-run flag back for
 * later tests.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Events reach the analytics stand-in through EventAgent with the app's prefix and params. */
@RunWith(RobolectricTestRunner.class)
public class EventAgentTest {

    @After
    public void reset() {
        EventAgent.INSTANCE.setApp(null);
        EventAgent.INSTANCE.setPrefixEnabled(false);
        EventAgent.isFirstRun = true;
    }

    private static List<String> events() {
        // Only the message text is kept; each logged line starts with event and the event's name.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void prefixedEventsCarryTheAppPrefixAndParams() {
        Bundle bundle = new Bundle();
        bundle.putString("site", "example.com");
        EventAgent.INSTANCE.setApp(null); // App.onCreate sets it (and sends its start events)
        // Clearing the log drops anything logged earlier, so only this test's sends are counted.
        ShadowLog.clear();
        EventAgent.INSTANCE.sendPrefixedEvent(bundle, "a1_7_more_feedback");
        assertTrue("nothing is sent before the app is set", events().isEmpty());

        EventAgent.INSTANCE.setApp(RuntimeEnvironment.getApplication());
        EventAgent.INSTANCE.setPrefixEnabled(true);
        EventAgent.INSTANCE.setEventPrefix("b2_");
        // Setting isFirstRun to false is what makes the params carry is_first=no.
        EventAgent.isFirstRun = false;
        EventAgent.INSTANCE.sendPrefixedEvent(bundle, "a1_7_more_feedback");
        EventAgent.INSTANCE.sendPrefixedEvent(new Bundle(), "page_open");

        List<String> events = events();
        assertEquals(2, events.size());
        // The name's leading a1_ is replaced by the set prefix, so a1_7_more_feedback goes out as
        // b2_7_more_feedback.
        assertTrue(events.get(0), events.get(0).startsWith("event b2_7_more_feedback "));
        assertTrue(events.get(0), events.get(0).contains("site=example.com"));
        assertTrue(events.get(0), events.get(0).contains("is_first=no"));
        // page_open goes out unchanged, so not every name gets the prefix.
        assertTrue(events.get(1), events.get(1).startsWith("event page_open "));
    }
}
