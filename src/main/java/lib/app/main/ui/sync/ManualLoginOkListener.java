package lib.app.main.ui.sync;

import android.content.SharedPreferences;

import com.mc.miband1.ui.externalSync.StravaOauth;

import unnamed.ResultCallback3;

/**
 * Takes the Strava access token pasted by hand (the token itself, or the result address that
 * carries it after "access_token="), stores it and closes the sign-in screen.
 */
public final class ManualLoginOkListener extends ResultCallback3 {

    public final StravaOauth activity;

    public ManualLoginOkListener(StravaOauth activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        String text = result == null ? "" : result.toString().trim();
        String token = text.contains("access_token=") ? activity.parseAccessToken(text) : text;
        if (token.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences("externalSync", 0).edit();
        editor.putString("stravaAccessToken", token);
        editor.apply();
        activity.finish();
    }
}
