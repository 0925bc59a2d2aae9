/*
 * Drives the login screen under Robolectric: start builds it from an intent carrying the page URL
 * and the site type, and each test then sets cookies in the process-wide CookieManager and
 * triggers the screen's login check. The check runs either directly through
 * loginHandler.checkLogin or through the WebViewClient's next request. Each test then reads
 * whether the activity is finishing, what result it set, or whether its button shows. The cookie
 * store is shared by every test, so a test that needs an empty store clears it first.
 */
package free.video.downloader.converter.music.linkparse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The site login screen loads the page it is given and closes once the session cookie is there. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Puts the URL under load_url and the site under link_type_key, then runs setup, which takes
     * the activity through create, start and resume, so the WebView has already been told to load
     * the URL.
     */
    private ActivityController<LoginActivity> start(String url, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("load_url", url)
                .putExtra("link_type_key", type);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup();
    }

    @Test
    public void instagramLoginIsDetectedFromTheSessionCookie() {
        LoginActivity activity = start("https://www.instagram.com/", "Instagram").get();
        assertEquals("https://www.instagram.com/", shadowOf(activity.binding.webView).getLastLoadedUrl());
        assertFalse(activity.getSupportActionBar().isShowing()); // its own top bar only

        // With no session cookie yet, the check must leave the screen open; this first call fixes
        // the baseline before the cookie appears.
        activity.loginHandler.checkLogin();
        assertFalse(activity.isFinishing());

        CookieManager.getInstance().setCookie("https://www.instagram.com/", "sessionid=abc123; path=/");
        // A second cookie is added after sessionid, so the session cookie is not alone in the
        // cookie string; the next test covers it standing last.
        CookieManager.getInstance().setCookie("https://www.instagram.com/", "csrftoken=x; path=/");
        activity.loginHandler.checkLogin();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void instagramSessionCookieLastInTheStringCountsToo() {
        // Clears what earlier tests may have left in the shared CookieManager, so only the
        // sessionid set below can satisfy the check.
        CookieManager.getInstance().removeAllCookies(null);
        LoginActivity activity = start("https://www.instagram.com/", "Instagram").get();
        CookieManager.getInstance().setCookie("https://www.instagram.com/", "sessionid=abc123; path=/");
        activity.loginHandler.checkLogin();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void facebookLoginSeenOnThePagesNextRequestShowsTheDetectButton() {
        String login = "https://m.facebook.com/login.php";
        LoginActivity activity = start(login, "Facebook").get();
        android.webkit.WebView view = activity.binding.webView;
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        // Starting the login page itself keeps the detect button hidden.
        client.onPageStarted(view, login, null);
        assertEquals(View.GONE, activity.binding.fab.getVisibility());

        // The login page's answer sets the user cookie; the WebView's next request checks it.
        CookieManager.getInstance().setCookie("https://m.facebook.com/", "c_user=42; path=/");
        // The String-URL overload is what triggers the check here; the button's change is only
        // seen after the main looper is idled.
        client.shouldInterceptRequest(view, "https://m.facebook.com/home.php");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.binding.fab.getVisibility());
        // For this site a detected login does not close the screen; it only shows the button.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void xLoginReturnsOk() {
        LoginActivity activity = start("https://x.com/i/flow/login", "X").get();
        CookieManager.getInstance().setCookie("https://x.com/", "auth_token=t0k; path=/");
        activity.loginHandler.checkLogin();
        assertTrue(activity.isFinishing());
        // RESULT_OK is how the caller learns that the login succeeded.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
