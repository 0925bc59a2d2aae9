/*
 * Starts the messaging service with a data-push intent and checks the notification it posts: the
 * notification's PendingIntent must open MainActivity with the pushed URL under open_url and an
 * fcm_key value.
 */
package free.video.downloader.converter.music.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import free.video.downloader.converter.music.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pending: the service needs main/MainActivity and App in the build. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseCloudMessageServiceTest {
    @Test
    public void dataPushBuildsNotificationOpeningMainWithExtras() {
        Intent push = new Intent().putExtra("open_url", "https://example.com/page");
        Robolectric.buildService(FirebaseCloudMessageService.class, push).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Index 0 is the only notification this test posts.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        Intent opened = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://example.com/page", opened.getStringExtra("open_url"));
        // The exact fcm_key number is compared, so any change to the value the service sets fails
        // here.
        assertEquals(539100704, opened.getIntExtra("fcm_key", 0));
    }
}
