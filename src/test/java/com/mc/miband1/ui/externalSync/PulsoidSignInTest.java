package com.mc.miband1.ui.externalSync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import com.mc.miband1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppDataStore;
import unnamed.PreferenceStore;
import unnamed.PulsoidAuth;

/** The Pulsoid sign-in's tokens and expiry are stored by the data store and read back as logged in. */
@RunWith(RobolectricTestRunner.class)
public class PulsoidSignInTest {

    @Test
    public void theRedirectsTokenIsStoredAndTheUserIsLoggedIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppDataStore.open(context);
        PulsoidOauthActivity screen = Robolectric.buildActivity(PulsoidOauthActivity.class).setup().get();
        WebView webView = screen.findViewById(R.id.webView);
        String redirect = "https://x/sync/pulsoid/result.php?access_token=tok42&expires_in=3600&refresh_token=r&state=" + screen.oauthState;

        // On the main thread as the page calls it: the store saves at once, while each call waits
        // out its reply (the reply comes on the main looper), as it does in the app.
        boolean handled = shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);

        assertTrue(handled);
        assertEquals("tok42", PreferenceStore.getString(context, "pulsoidAccessToken"));
        assertTrue(AppDataStore.offMain(() -> PulsoidAuth.isLoggedIn(context)));
    }
}
