/*
 * Decides whether Alexa features are in use, launches activities of an external app, and sends
 * that app commands by binding to its AlexaCommandService. isAlexaWidgetEnabled reads only
 * UserPreferences. When the app is too old or missing, openAlexaWidgetApp falls back to
 * showAlexaUpdateDialog, while sendAlexaCommand falls back to the caller's Runnable. Nothing is
 * kept between calls: each command gets its own AlexaCommandConnection, which holds the bind
 * state, the handler and the timeout task.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.ButtonSetting;
import com.mc.miband1.model.CustomTrigger;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;
import java.util.List;

public class AlexaWidgetHelper {

    /**
     * Returns true when Alexa actions are configured, when any Alexa trigger is enabled,
     * or when a button action 114 or 115 is found before any action 118 or 138.
     */
    public static boolean isAlexaWidgetEnabled(UserPreferences preferences) {
        if (!preferences.getAlexaActions().isEmpty()) {
            return true;
        }
        // The trigger list is cast to ArrayList, so any other List type would throw
        // ClassCastException here.
        for (CustomTrigger trigger : (ArrayList<CustomTrigger>) preferences.getAlexaTriggersList()) {
            if (trigger.isEnabled()) {
                return true;
            }
        }

        // Order matters because the scan below stops at the first 118 or 138. For example, button
        // action 118 with lift action 114 gives false, and the reverse gives true.
        ArrayList<Integer> actions = new ArrayList<Integer>();

        actions.add(preferences.getButtonAction());
        actions.add(preferences.getButton2Action());
        actions.add(preferences.getButton3Action());
        actions.add(preferences.getLiftAction());
        actions.add(preferences.getLift2Action());
        actions.add(preferences.getLift3Action());
        actions.add(preferences.getButtonFindMyPhoneAction());
        actions.add(preferences.getButtonDNDAction());
        actions.add(preferences.getButtonSilentPhoneAction());
        actions.add(preferences.getButtonMusicPlay().getAction());
        actions.add(preferences.getButtonMusicNext().getAction());
        actions.add(preferences.getButtonMusicPrevious().getAction());
        actions.add(preferences.getButtonMusicVolumeUp().getAction());
        actions.add(preferences.getButtonMusicVolumeDown().getAction());
        actions.add(preferences.getButtonMusicPlay2().getAction());
        actions.add(preferences.getButtonMusicNext2().getAction());
        actions.add(preferences.getButtonMusicPrevious2().getAction());
        actions.add(preferences.getButtonMusicVolumeUp2().getAction());
        actions.add(preferences.getButtonMusicVolumeDown2().getAction());

        // This list is optional and is appended after all the fixed slots, so it is reached only
        // when no earlier slot stops the scan.
        List<ButtonSetting> buttonActionList = preferences.getButtonMusicActions();
        if (buttonActionList != null) {
            for (ButtonSetting buttonAction : buttonActionList) {
                actions.add(buttonAction.getAction());
            }
        }

        // Actions 118 and 138 end the scan; 114 and 115 enable the widget
        for (Integer action : actions) {
            if (action == 118 || action == 138) {
                break;
            }
            if (action == 114 || action == 115) {
                return true;
            }
        }
        return false;
    }

    public static void openAlexaWidgetApp(SyncRequestListener activity, String action, int requestCode) {
        Context context = activity.getContext();
        // Without a context nothing happens, and no dialog is shown either.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(CommonHelper.decodeBase64Segment(""), action));
        // requestCode is a minimum version code. With requestCode 20 and version 19 installed, the
        // dialog shows; at version 20 or above, the intent must still resolve before launching.
        if (CommonHelper.getVersionCodeOf(context, CommonHelper.decodeBase64Segment("")) < requestCode
                || intent.resolveActivity(context.getPackageManager()) == null) {
            showAlexaUpdateDialog(context);
        } else {
            try {
                // The result comes back under code 10145; requestCode served only the version
                // check.
                activity.startActivityForResult(intent, 10145);
            } catch (ActivityNotFoundException e) {

                showAlexaUpdateDialog(context);
            }
        }
    }

    public static void sendAlexaCommand(Context context, String config, int listeningTimeout, String locale, Runnable fallback) {
        // In these cases the fallback runs at once on the calling thread, before this method
        // returns.
        if (context == null || TextUtils.isEmpty(config) || !CommonHelper.isPackageEnabled(context, CommonHelper.decodeBase64Segment(""))) {
            fallback.run();
        } else {
            AlexaCommandConnection connection =
                    new AlexaCommandConnection(context.getApplicationContext(), config, listeningTimeout, locale, fallback);
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(CommonHelper.decodeBase64Segment(""), "com.mc.alexawidget.AlexaCommandService"));
            boolean bindResult;
            try {
                // BIND_AUTO_CREATE starts the service if it is not running. A SecurityException
                // below counts as a failed bind.
                bindResult = connection.appContext.bindService(intent, connection,
                        Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
                connection.bound = bindResult;
            } catch (SecurityException ex) {
                bindResult = false;
                connection.bound = false;
            }
            if (!bindResult) {
                // A failed bind goes straight to finish(false) and never posts the timeout.
                connection.finish(false);
            } else {
                // The 5000 ms timeout runs on the connection's own handler.
                connection.handler.postDelayed(connection.timeoutTask, 5000);
            }
        }
    }

    /**
     * Show a message telling the user to update the Alexa widget app.
     */
    public static void showAlexaUpdateDialog(Context context) {
        String title = context.getString(R.string.alexa_widget_app);
        String message = context.getString(R.string.button_alexa_widget_update_required);
        String positive = context.getString(R.string.install);

        final CaloriesUpdateRunnable doInstall = new CaloriesUpdateRunnable(context, 0);

        // Only an Activity context is checked: a finishing or destroyed Activity gets no dialog,
        // and any other context always continues.
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                return;
            }
        }
        final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, new DialogClickListener2(doInstall, 4));

        // With a null listener, Cancel only does the dialog's default dismiss.
        builder.setNegativeButton(context.getString(android.R.string.cancel), null);
        // Showing is posted to the main looper, so this method may be called from any thread;
        // DelayedTask5 receives the finished builder.
        final Handler uiHandler = new Handler(context.getMainLooper());
        uiHandler.post(new DelayedTask5(builder, 24));
    }
}
