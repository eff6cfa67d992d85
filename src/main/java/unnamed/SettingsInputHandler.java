package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.settings.SettingsActivity;

/**
 * Takes the text typed in a settings input dialog. Code 0 stores the band auth key and shows it;
 * code 1 stores a Strava access token pasted by hand (the token itself, or the result address
 * that carries it after "access_token=").
 */
public final class SettingsInputHandler extends ResultCallback3 {
    public final SettingsActivity activity;
    public final int code;

    public SettingsInputHandler(SettingsActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onResult(Object result) {
        SettingsActivity activity = this.activity;
        String text = result == null ? "" : result.toString().trim();
        if (this.code == 0) {
            UserPreferences preferences = UserPreferences.getInstance(activity.getApplicationContext());
            preferences.setMiBandAuthKey(text);
            preferences.savePreferences(activity);
            activity.showAuthKey();
            return;
        }
        int marker = text.indexOf("access_token=");
        String token = marker >= 0 ? text.substring(marker + "access_token=".length()).trim() : text;
        int end = marker >= 0 ? token.indexOf('&') : -1;
        if (end >= 0) {
            token = token.substring(0, end).trim();
        }
        if (token.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = activity.getSharedPreferences("externalSync", Context.MODE_PRIVATE).edit();
        editor.putString("stravaAccessToken", token);
        editor.apply();
        activity.updateSyncStravaIcon();
    }
}
