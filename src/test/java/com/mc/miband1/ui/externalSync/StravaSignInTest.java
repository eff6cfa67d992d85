/*
 * Feeds the Strava sign-in screen's WebViewClient a result redirect that carries a code. The
 * screen must report the URL as handled and start finishing. The test then waits on the main
 * looper for the failure toast. Stale tokens are written to the externalSync preferences first, so
 * the final checks show that the failed exchange overwrote them with empty strings and a zero
 * expiry rather than leaving them alone.
 */
package com.mc.miband1.ui.externalSync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.webkit.WebView;

import com.mc.miband1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The sign-in page's redirect hands the code to its exchange; the sync server's address is hidden
 * (it goes to this machine), so the exchange fails and says so, leaving no tokens.
 */
@RunWith(RobolectricTestRunner.class)
public class StravaSignInTest {

    @Test
    public void theCodeOfTheRedirectGoesToTheExchangeWhichFailsWithoutTheServer() throws Exception {
        StravaOauthActivity screen = Robolectric.buildActivity(StravaOauthActivity.class).setup().get();
        SharedPreferences sync = screen.getSharedPreferences("externalSync", 0);
        // Seeds old values, so empty values at the end can only come from the exchange writing
        // them.
        sync.edit().putString("stravaAccessToken", "old").putString("stravaRefreshToken", "old").apply();
        WebView webView = screen.findViewById(R.id.webView);

        boolean handled = shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, "https://x/sync/strava/result.php?access_token=1&code=abc123&scope=x");

        assertTrue(handled);
        assertTrue(screen.isFinishing());
        // Allows up to 20 seconds, because the toast appears only after the exchange gives up;
        // each 50 ms round idles the main looper so a toast posted there is shown.
        long end = System.currentTimeMillis() + 20000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(screen.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
        // An empty string, not the null default, proves the key was written back rather than left
        // absent.
        assertEquals("", sync.getString("stravaAccessToken", null));
        assertEquals("", sync.getString("stravaRefreshToken", null));
        assertEquals(0L, sync.getLong("stravaAccessExpires", -1));
    }
}
