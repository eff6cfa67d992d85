/*
 * A dialog button listener that runs one of sixteen fixed actions, chosen by the action code given
 * to its constructor, on the activity it holds. The actions start screens (watchfaces, supporters,
 * web help pages, settings, auth key, Strava sign-in), save preferences, ask for location
 * permission, clear stored Strava tokens or refresh a stored activation value. The button that was
 * pressed plays no part; only the stored code decides what happens. Any code without its own case
 * sends an internal action and closes the activity unless it is the main screen.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.externalSync.StravaOauthActivity;
import com.mc.miband1.ui.ls.SupporterProjectsActivity;
import com.mc.miband1.ui.settings.AuthKeyActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.watchfaces.WatchfacesList11Activity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Both fields are fixed at construction, so one instance always performs the same action on the
 * same activity.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int action;

    /**
     * This constructor always picks action 3, the billing start. The billing manager argument is
     * not stored or read.
     */
    public DialogActionListener(BillingManager billingManager, Activity activity) {
        this.action = 3;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is ignored, so positive, negative and neutral buttons all run the
        // same action.
        int i2 = this.action;
        Activity activity = this.activity;
        switch (i2) {
            case 0:
                UserPreferences userPreferences = UserPreferences.getInstance(activity);
                // Watchfaces already in the preferences are handed to the list screen directly.
                // Its result comes back to the activity with request code 10078.
                if (userPreferences.getWatchfaces().size() > 0) {
                    Intent createIntentForClass = CommonHelper.createIntentForClass(activity, WatchfacesList11Activity.class);
                    createIntentForClass.putExtra("type", 1);
                    createIntentForClass.putParcelableArrayListExtra("data", userPreferences.getWatchfaces());
                    activity.startActivityForResult(createIntentForClass, 10078);
                    return;
                }
                // With no watchfaces cached, a loading toast is shown and ActivityTaskRunnable
                // with code 0 runs on a new thread, so its work stays off the UI thread.
                Toast.makeText(activity, activity.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                new Thread(new ActivityTaskRunnable(activity, 0)).start();
                return;
            case 1:
                UserPreferences userPreferences2 = UserPreferences.getInstance(activity);
                // The acceptance flag only lasts once savePreferences writes it out. Setting it
                // without saving would be lost when the preferences are reloaded.
                userPreferences2.setDialogAccepted(true);
                userPreferences2.savePreferences(activity);
                return;
            case 2:
                PermissionRequest permissionRequest = PermissionRequest.with(activity);
                // Fine and coarse location are requested together. autoRequest makes the request
                // go out as soon as request() is called, and ActivityCallbackHandler with code 7
                // receives the outcome.
                permissionRequest.permissions = (List) Arrays.asList("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
                permissionRequest.callback = new ActivityCallbackHandler(activity, 7);
                permissionRequest.autoRequest = true;
                permissionRequest.request();
                return;
            case 3:
                // finish() does not stop this method, so BillingManager.start still runs with the
                // same activity. A BaseDeviceActivity stays open while any other activity is
                // closed.
                if (!(activity instanceof BaseDeviceActivity)) {
                    activity.finish();
                }
                BillingManager.start(activity);
                return;
            case 4:
                activity.startActivity(new Intent(activity, SupporterProjectsActivity.class));
                return;
            case 5:
                CommonHelper.requestLocationPermission(activity);
                return;
            case 6:
                // The help page address comes from KindedQuery 22. The intent carries a help
                // title, the number 2 and that address.
                String kindedQuery = new KindedQuery(22).toString();
                Intent intent = new Intent(activity, WebBrowserActivity.class);
                intent.putExtra("", activity.getString(R.string.help));
                intent.putExtra("", 2);
                intent.putExtra("", kindedQuery);
                activity.startActivity(intent);
                return;
            case 7:
                // The Strava access token, refresh token and expiry are cleared through two
                // separate editors on the private externalSync file. apply() writes them
                // asynchronously, before the sign-in screen opens so that it starts without the
                // old tokens.
                SharedPreferences.Editor edit = activity.getSharedPreferences("externalSync", 0).edit();
                edit.putString("stravaAccessToken", "");
                edit.apply();
                SharedPreferences.Editor edit2 = activity.getSharedPreferences("externalSync", 0).edit();
                edit2.putString("stravaRefreshToken", "");
                edit2.putLong("stravaAccessExpires", 0);
                edit2.apply();
                activity.startActivity(new Intent(activity, StravaOauthActivity.class));
                // Posting to the main looper makes ActivityTaskRunnable with code 13 run after
                // this click callback returns, not inside it.
                new Handler(Looper.getMainLooper()).post(new ActivityTaskRunnable(activity, 13));
                return;
            case 8:
                // The same token reset and sign-in start as action 7. The only difference is that
                // code 14 is posted to ActivityTaskRunnable afterwards.
                SharedPreferences.Editor edit3 = activity.getSharedPreferences("externalSync", 0).edit();
                edit3.putString("stravaAccessToken", "");
                edit3.apply();
                SharedPreferences.Editor edit4 = activity.getSharedPreferences("externalSync", 0).edit();
                edit4.putString("stravaRefreshToken", "");
                edit4.putLong("stravaAccessExpires", 0);
                edit4.apply();
                activity.startActivity(new Intent(activity, StravaOauthActivity.class));
                new Handler(Looper.getMainLooper()).post(new ActivityTaskRunnable(activity, 14));
                return;
            case 9:
                CommonHelper.sendInternalAction(activity, "");
                return;
            case 10:
                String kindedQuery2 = new KindedQuery(23).toString();
                Intent intent2 = new Intent(activity, WebBrowserActivity.class);
                intent2.putExtra("", activity.getString(R.string.help));
                intent2.putExtra("", 2);
                // The address is the SDK suffix string, then the KindedQuery 23 text, then
                // "?lang=" and the system language. For example, a language of "en" ends the
                // address with "?lang=en".
                intent2.putExtra("", new StringBuilder(AppConstants.buildSdkSuffixStringS()).append(kindedQuery2).append("?lang=").append(CommonHelper.getSystemLanguage()).toString());
                activity.startActivity(intent2);
                return;
            case 11:
                // Opens the watch settings category, scrolled to the power mode row, with
                // enableSecureMode set. Action 12 does exactly the same.
                Intent intent3 = new Intent(activity, SettingsActivity.class);
                intent3.putExtra("com.mc.miband1.settings.CATEGORY", "watch");
                intent3.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativePowerMode);
                intent3.putExtra("enableSecureMode", true);
                activity.startActivity(intent3);
                return;
            case 12:
                Intent intent4 = new Intent(activity, SettingsActivity.class);
                intent4.putExtra("com.mc.miband1.settings.CATEGORY", "watch");
                intent4.putExtra("com.mc.miband1.settings.TARGET_VIEW", R.id.relativePowerMode);
                intent4.putExtra("enableSecureMode", true);
                activity.startActivity(intent4);
                return;
            case 13:
                Intent intent5 = new Intent(activity, WebBrowserActivity.class);
                intent5.putExtra("", activity.getString(R.string.help));
                intent5.putExtra("", 2);
                // The repair help address is the SDK base string followed by the repair page path
                // and the system language parameter.
                intent5.putExtra("", new StringBuilder(AppConstants.getSdkBaseString()).append("help/repair.php?lang=").append(CommonHelper.getSystemLanguage()).toString());
                activity.startActivity(intent5);
                return;
            case 14:
                activity.startActivity(new Intent(activity, AuthKeyActivity.class));
                return;
            case 15: {
                // Refreshes the stored activation value through reflection; the guarded filler blocks are kept as they are.
                ActivationPrefs activationPrefs = new ActivationPrefs();
                // The activation value lives in the shared preferences file named by
                // ActivationPrefs, opened in private mode. It is read once, before any update is
                // tried.
                SharedPreferences sharedPreferences = activity.getSharedPreferences(activationPrefs.prefsName, 0);
                int counter = activationPrefs.counter;
                int reflectionThreshold = activationPrefs.reflectionThreshold;
                if (counter < reflectionThreshold) {
                    try {
                        Class.forName("").getDeclaredMethod("", String.class, Integer.class);
                    } catch (Exception ignored) {
                    }
                }
                String prefsKey = activationPrefs.prefsKey;
                String storedValue = sharedPreferences.getString(prefsKey, "");
                int currentCounter = activationPrefs.counter;
                int splitThreshold = activationPrefs.splitThreshold;
                if (currentCounter < splitThreshold) {
                    String[] tokens = "".split("");
                    String[] otherTokens = "".split("");
                    int tokenCount = Math.min(tokens.length, otherTokens.length);
                    int tokenIndex = 0;
                    while (tokenIndex < tokenCount) {
                        if (activationPrefs.scoreToken(otherTokens[tokenIndex]) == 0) {
                            tokenIndex++;
                        }
                    }
                }
                int updated;
                done:
                {
                    failed:
                    {
                        // A new value is computed and written only when needsUpdate accepts the
                        // stored one. Otherwise control falls out of the failed block and the
                        // failure toast is shown.
                        if (ActivationPrefs.needsUpdate(storedValue)) {
                            int newCounter;
                            try {
                                // Both methods used below are looked up on the class that
                                // targetClassName names, and both are invoked with a null
                                // receiver. That means they must be static, or invoke throws and
                                // the failure path runs.
                                Class<?> targetClass = Class.forName(ActivationPrefs.targetClassName());
                                if (activationPrefs.counter < splitThreshold) {
                                    String[] tokens = "".split("");
                                    String[] otherTokens = "".split("");
                                    int tokenCount = Math.min(tokens.length, otherTokens.length);
                                    int tokenIndex = 0;
                                    while (tokenIndex < tokenCount) {
                                        if (activationPrefs.scoreToken(otherTokens[tokenIndex]) == 0) {
                                            tokenIndex++;
                                        }
                                    }
                                }
                                Method instanceMethod = targetClass.getDeclaredMethod(new String(new byte[]{}), null);
                                if (activationPrefs.counter < reflectionThreshold) {
                                    try {
                                        Class.forName("").getDeclaredMethod("", String.class, Integer.class);
                                    } catch (Exception ignored) {
                                    }
                                }
                                if (activationPrefs.counter < activationPrefs.bundleThreshold) {
                                    BaseBundle bundle = new Bundle();
                                    bundle.putString("", "");
                                    bundle.putString("", "");
                                }
                                // The no-argument method is called first. Its result is passed,
                                // unchanged, as the first argument to the encoding method.
                                Object instance = instanceMethod.invoke(null, null);
                                if (activationPrefs.counter < reflectionThreshold) {
                                    BaseBundle bundle = new Bundle();
                                    String[] values = new String[103];
                                    values[0] = "";
                                    for (int n = 0; n < 27; n++) {
                                        values[n] = String.valueOf(n);
                                    }
                                    bundle.putString("", "");
                                    bundle.putInt("", 150);
                                }
                                if (activationPrefs.counter < activationPrefs.concatThreshold) {
                                    String joined = "";
                                    for (int n = 0; n < 94; n++) {
                                        joined = joined + "".substring(n);
                                    }
                                }
                                Method encodeMethod = targetClass.getDeclaredMethod(new String(new byte[]{}), Object.class, String.class);
                                if (activationPrefs.counter < reflectionThreshold) {
                                    String[] pieces = "".toLowerCase().split("");
                                    for (String piece : pieces) {
                                        "".contains(piece);
                                    }
                                }
                                // The encoding method receives that object and a string made of a
                                // fixed two-byte prefix followed by the current time in epoch
                                // milliseconds. Its result, cast to String, becomes the new stored
                                // value.
                                String newValue = (String) encodeMethod.invoke(null, instance, new String(new byte[]{98, 98}) + new Date().getTime());
                                if (activationPrefs.counter < reflectionThreshold) {
                                    try {
                                        Class.forName("").getDeclaredMethod("", String.class, Integer.class);
                                    } catch (Exception ignored) {
                                    }
                                }
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                if (activationPrefs.counter < reflectionThreshold) {
                                    try {
                                        Class.forName("").getDeclaredMethod("", String.class, Integer.class);
                                    } catch (Exception ignored) {
                                    }
                                }
                                editor.putString(prefsKey, newValue);
                                // commit() writes synchronously, so the value is on disk before
                                // the counter is advanced and success is reported.
                                editor.commit();
                                // The counter is replaced by nextCounter(46). The check just after
                                // the try block reads this new value.
                                newCounter = activationPrefs.counter = ActivationPrefs.nextCounter(46);
                            } catch (Exception ex) {
                                // Any exception from the lookups, the invocations, the cast or the
                                // commit leaves through here and the failure toast is shown. A
                                // throw from nextCounter after commit still reports failure, even
                                // though the new value was already saved.
                                break failed;
                            }
                            if (newCounter < activationPrefs.lookupThreshold) {
                                try {
                                    Class.forName("").getDeclaredMethod("", String.class, String.class);
                                } catch (Exception ignored) {
                                }
                            }
                            updated = 1;
                            break done;
                        }
                    }
                    if (activationPrefs.counter < activationPrefs.pixelThreshold) {
                        int[] pixels = new int[37202];
                        for (int row = 0; row < 209; row++) {
                            for (int column = 0; column < 178; column++) {
                                int pixel = pixels[row * 178 + column];
                                pixels[column + row] = QueryFactory.packColor((byte) (255 - (pixel >> 24 & 0xff)), pixel >> 16 & 0xff, pixel >> 8 & 0xff, pixel & 0xff);
                            }
                        }
                    }
                    // Reached either when no update was needed or when the update threw.
                    updated = 0;
                }
                // The toast, shown with long duration (1), is picked by the success flag. Its text
                // is a string resource looked up by name in the app's own package.
                if (updated != 0) {
                    Toast.makeText(activity, activity.getString(activity.getResources().getIdentifier(new String(Base64.decode("", 0)), "string", activity.getPackageName())), 1).show();
                } else {
                    Toast.makeText(activity, activity.getString(activity.getResources().getIdentifier(new String(Base64.decode("", 0)), "string", activity.getPackageName())), 1).show();
                }
                return;
            }
            default:
                // Any code from 16 upward, or below 0, lands here.
                CommonHelper.sendInternalAction(activity, "");
                // The main screen is left open. Any other activity is closed after the internal
                // action is sent.
                if (activity instanceof MainAppActivity) {
                    return;
                }
                activity.finish();
                return;
        }
    }

    /**
     * This constructor is the one that chooses an action. Codes 0 to 15 have their own branches;
     * any other code takes the default branch.
     */
    public DialogActionListener(Activity activity, int i) {
        this.action = i;
        this.activity = activity;
    }
}
