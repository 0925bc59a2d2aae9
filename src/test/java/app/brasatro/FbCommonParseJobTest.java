/*
 * Runs FbCommonParseJob to the end on a reel link and counts how often its callback fires. The
 * callback records each (ok, item) pair, and runBlocking holds the test thread until job.run
 * returns, so the assertions see every call. A single call with false and a null item shows that
 * the failure is reported once for the whole job, not once per failed step.
 */
package app.brasatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A Facebook link that neither parse step can read ends in one failed callback. */
@RunWith(RobolectricTestRunner.class)
public class FbCommonParseJobTest {

    @Test
    public void clientFailureAndMissingServerConfigReportFailureOnce() throws Exception {
        List<Object[]> calls = new ArrayList<>();
        // The lambda returns Unit.INSTANCE because a Kotlin function type needs a return value
        // when it is implemented from Java.
        FbCommonParseJob job = new FbCommonParseJob("https://www.facebook.com/reel/1", (ok, item) -> {
            calls.add(new Object[] {ok, item});
            return Unit.INSTANCE;
        }, new FbParseTask());

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> job.run(continuation));

        assertEquals(1, calls.size());
        assertEquals(false, calls.get(0)[0]);
        assertNull(calls.get(0)[1]);
    }
}
