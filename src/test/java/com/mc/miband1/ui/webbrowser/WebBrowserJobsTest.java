/*
 * Checks how other screens open the browser screen and what the browser does with links and
 * results. browse builds the browser from an intent that another screen started, as captured by
 * Robolectric's shadow. It then drains the main looper so the page load is recorded. The tests
 * cover a help button's page address, a non-web link tapped inside the page, and the
 * automatic-download button returning a result to the firmware screen that started the browser for
 * a result.
 */
package com.mc.miband1.ui.webbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.button.ButtonHelpActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.CommonHelper;

/** The app's screens open the one browser screen on their page; a page's download comes back to the screen that asked. */
@RunWith(RobolectricTestRunner.class)
public class WebBrowserJobsTest {

    @After
    public void noBand() {
        // Only the download test installs preferences, but clearing after every test keeps the
        // shared instance empty for the next one.
        UserPreferences.replaceInstance(null);
    }

    private static WebBrowserActivity browse(Intent intent) {
        WebBrowserActivity browser = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
        // Drains work queued on the main looper so the loaded address is recorded before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return browser;
    }

    @Test
    public void bandButtonHelpOpensItsPage() {
        ButtonHelpActivity screen = Robolectric.buildActivity(ButtonHelpActivity.class).setup().get();
        screen.findViewById(R.id.buttonMiBandButtonHelp).performClick();

        WebBrowserActivity browser = browse(shadowOf(screen).getNextStartedActivity());
        // The expected address ends with the system language as its lang parameter, so the test
        // holds under any device locale.
        assertEquals("https://help.example/help/miband2_button.php?lang=" + CommonHelper.getSystemLanguage(),
                shadowOf(browser.webView).getLastLoadedUrl());
    }

    @Test
    public void tappedTelegramLinkOpensThatLink() {
        ButtonHelpActivity screen = Robolectric.buildActivity(ButtonHelpActivity.class).setup().get();
        screen.findViewById(R.id.buttonMiBandButtonHelp).performClick();
        WebBrowserActivity browser = browse(shadowOf(screen).getNextStartedActivity());

        String link = "tg:resolve?domain=mibandtools";
        // The WebViewClient must claim the link by returning true rather than load it, and the
        // browser must then start an activity whose data is that same Uri.
        assertTrue(shadowOf(browser.webView).getWebViewClient().shouldOverrideUrlLoading(browser.webView, link));
        assertEquals(Uri.parse(link), shadowOf(browser).getNextStartedActivity().getData());
    }

    @Test
    public void automaticDownloadHandsTheFileAddressBackToTheFirmwareScreen() {
        UserPreferences preferences = new UserPreferences();
        // Preferences are set before the firmware screen is built, as in the firmware tests.
        preferences.setBandSource(900002);
        UserPreferences.replaceInstance(preferences);
        UpdateFirmwareActivity screen = Robolectric.buildActivity(UpdateFirmwareActivity.class).setup().get();
        screen.findViewById(R.id.buttonFirmwareLatest).performClick();
        // The firmware screen starts the browser for a result. The captured request supplies both
        // the intent to build the browser from and the address to compare against.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();

        WebBrowserActivity browser = browse(request.intent);
        browser.findViewById(R.id.buttonDownloadAutomatically).performClick();

        // After the click the browser must be finishing with RESULT_OK. Its result intent must
        // carry, under its own key, the same string the request passed as downloadAutomatically.
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        // the address the firmware screen's request 10046 downloads
        assertEquals(request.intent.getStringExtra("downloadAutomatically"),
                shadowOf(browser).getResultIntent().getStringExtra("71d054f2-538b-4213-9060-db73286304d0"));
    }
}
