/*
 * Clicks each settings row as a user would and follows what it does. Rows switch the stored theme
 * and restart the main screen, open the privacy pages, pick a language through a result-returning
 * picker, clear cookies after a confirm dialog, toggle a checked row and turn off download
 * notifications. Each test builds a fresh settings activity and reads effects back through the
 * preference files and Robolectric's record of started intents. The language test removes the key
 * it set so later tests start without it.
 */
package free.video.downloader.converter.music.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.CheckedTextView;
import android.widget.TextView;
import androidx.core.graphics.ColorUtils;
import com.synerix.android.downloader.privacy.ui.dataofficer.DataOfficerActivity;
import com.synerix.android.downloader.privacy.ui.manage.PrivacyManageActivity;
import free.video.downloader.converter.music.R;
import free.video.downloader.converter.music.main.MainActivity;
import free.video.downloader.converter.music.view.activity.SelectLanguageActivity;
import free.video.downloader.converter.music.web.ui.WebFragment;
import prefs.PrefsUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The settings screen's rows, each clicked as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void darkThemeRowSwitchesTheThemeAndRestartsTheMainScreen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.btn_play_with_vlc).performClick();
        // The default given to getInt is the other theme, so the assertion passes only if the
        // click wrote the key.
        assertEquals(R.style.AppTheme_Dark,
                activity.getSharedPreferences("base_sp", 0).getInt("theme", R.style.AppTheme_Light));
        // The click starts the main screen with the recreate flag and finishes settings, so the
        // new theme applies to a fresh activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("recreate_for_change_theme", false));
        assertTrue(activity.isFinishing());
        // The restarted browser is dark, and its address bar's hint stays readable on the bar.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        WebFragment web = (WebFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.web_fragment);
        int window = ((ColorDrawable) main.get().getWindow().getDecorView().getBackground()).getColor();
        // The bar is composited over the window and the hint over the bar, so partly transparent
        // colours are judged as drawn: the window must be near black (luminance under 0.1) and the
        // hint must reach a 3:1 contrast.
        int bar = ColorUtils.compositeColors(((ColorDrawable) web.getBinding().searchBar.getBackground()).getColor(), window);
        int hint = ColorUtils.compositeColors(web.getBinding().tvSearch.getCurrentHintTextColor(), bar);
        assertTrue(Color.luminance(window) < 0.1 && ColorUtils.calculateContrast(hint, bar) >= 3);
        // The main activity is torn down before the next settings screen is built.
        main.pause().stop().destroy();

        // And back: the row in a new settings screen switches to the light theme.
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.btn_play_with_vlc).performClick();
        // Read through the first activity, the value still reflects the second screen's write,
        // since the preference file is shared across the app.
        assertEquals(R.style.AppTheme_Light,
                activity.getSharedPreferences("base_sp", 0).getInt("theme", R.style.AppTheme_Dark));
    }

    @Test
    public void privacyRowLeadsToTheDataOfficersContact() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.btn_privacy_policy).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyManageActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyManageActivity page = Robolectric.buildActivity(PrivacyManageActivity.class, privacy).setup().get();
        // The data officer row starts the contact screen, which is then built from the captured
        // intent.
        page.findViewById(R.id.privacy_officer_row).performClick();
        Intent officer = shadowOf(page).getNextStartedActivity();
        DataOfficerActivity screen = Robolectric.buildActivity(DataOfficerActivity.class, officer).setup().get();
        assertEquals("privacy@mail.example", ((TextView) screen.findViewById(R.id.emailText)).getText().toString());
        // Both draw their own top bar, with no window action bar above it.
        assertFalse(page.getSupportActionBar().isShowing() || screen.getSupportActionBar().isShowing());
    }

    @Test
    public void languageRowOpensTheListAndTheConfirmedLanguageIsKeptAndShown() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.btn_language).performClick();
        // The row starts the picker for a result, so the request is captured with its intent to
        // route the result back.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        SelectLanguageActivity picker = Robolectric.buildActivity(SelectLanguageActivity.class, request.intent).setup().visible().get();
        assertFalse(picker.getSupportActionBar().isShowing()); // its own title bar only
        // The second row is chosen and confirmed; the confirm stores the locale in common_sp
        // before any result reaches settings.
        picker.getBinding().recyclerView.getChildAt(1).performClick();
        picker.getBinding().tvConfirm.performClick();
        assertEquals("pt-rBR", activity.getSharedPreferences("common_sp", 0).getString("locale_language", ""));
        // The picker's result code and intent are delivered to settings by hand, after which it
        // shows the chosen language's name.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("Português (Brasil)", activity.getBinding().txtLanguage.getText().toString());
        // Removing the key keeps the chosen locale out of other tests.
        activity.getSharedPreferences("common_sp", 0).edit().remove("locale_language").commit();
    }

    @Test
    public void clearCookiesAsksFirstAndClearsOnConfirm() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // A cookie is set first, so hasCookies turns false only through the clear.
        CookieManager.getInstance().setCookie("https://example.com", "a=1");
        activity.findViewById(R.id.btn_ads).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The row first shows a dialog, reached through getProgressDialog, whose btnYes confirms
        // the clear.
        assertTrue(activity.getProgressDialog().isShowing());
        activity.getProgressDialog().findViewById(R.id.btnYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getProgressDialog().isShowing());
        assertFalse(CookieManager.getInstance().hasCookies());
    }

    @Test
    public void syncToAlbumRowShowsTheSettingItSwitches() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckedTextView row = activity.findViewById(R.id.go_album);
        // Starting from whatever the row shows, two clicks must flip it and flip it back, so the
        // test holds for either stored value and leaves the setting as it found it.
        boolean before = row.isChecked();
        for (boolean shown : new boolean[] {!before, before}) {
            row.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(shown, row.isChecked());
        }
    }

    @Test
    public void notificationsRowTurnsDownloadNotificationsOff() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        activity.findViewById(R.id.debug_test).performClick();
        // Reading with true as the default means only a written false passes.
        assertFalse(activity.getBinding().downloadCellularSwitch.isChecked());
        assertFalse(PrefsUtils.getBoolean(activity, "download_notification_enabled", true));
    }
}
