/*
 * Handles a dialog button press by running one action fixed at construction. The action is one of:
 * opening a help page in WebBrowserActivity, refreshing the Alexa account, saving a preference,
 * opening notification listener settings, or starting a background sleep resync. The index of the
 * pressed button is ignored; only option decides the branch. The stored context is used for every
 * intent and every preference call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

public final class OptionsDialogListener implements DialogInterface.OnClickListener {
    /**
     * Fixed branch selector. Any value other than 0 to 7 takes the default branch.
     */
    public final int option;
    public final Context context;

    public OptionsDialogListener(Context context, int option) {
        this.option = option;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.context;
        switch (this.option) {
            case 0:
                // Options 0 and 1 differ only in the UrlPathPart number. The page address is the
                // shared prefix, then the path part, then a lang query carrying the system
                // language. The extra set to 2 is passed unchanged to the browser.
                String str = new UrlPathPart(18).toString();
                Intent intent = new Intent(context, WebBrowserActivity.class);
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", context.getString(R.string.help));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", new StringBuilder(AppConstants.buildSdkSuffixStringS()).append(str).append("?lang=").append(CommonHelper.getSystemLanguage()).toString());
                context.startActivity(intent);
                return;
            case 1:
                String str2 = new UrlPathPart(19).toString();
                Intent intent2 = new Intent(context, WebBrowserActivity.class);
                intent2.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", context.getString(R.string.help));
                intent2.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent2.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", new StringBuilder(AppConstants.buildSdkSuffixStringS()).append(str2).append("?lang=").append(CommonHelper.getSystemLanguage()).toString());
                context.startActivity(intent2);
                return;
            case 2:
                // Asks the shared AlexaAccount instance to refresh, with the flags false and true
                // and a null final argument.
                AlexaAccount.instance.refresh(context, false, true, null);
                return;
            case 3:
                UserPreferences instance = UserPreferences.getInstance(context);
                // Switches the watchface setting to the stock one and saves it straight away.
                instance.setWatchfaceStock(true);
                instance.savePreferences(context);
                return;
            case 4:
                // An Activity context can receive the result under request code 10048. Any other
                // context can only open the settings screen, without a result.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 10048);
                    return;
                } else {
                    context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                    return;
                }
            case 5:
                int i3 = SleepFragment.HEART_RED;
                // The night start is computed for a moment 61000 ms before the day start of the
                // current time. The resync range therefore begins in the previous day and ends
                // now.
                long nightStart = CommonHelper.getNightStart(CommonHelper.getDayStartCalendarMillis(System.currentTimeMillis()) - 61000);
                long currentTimeMillis = System.currentTimeMillis();
                // Passes 200 to the sleep resync when any Google Fit auto-sync is on, otherwise 58.
                int mode = 200;
                if (!UserPreferences.getInstance(context).isAnyGFitAutoSyncEnabled()) {
                    mode = 58;
                }
                // The loading message is sent before the thread starts. The resync itself runs off
                // the thread that handles the click.
                CommonHelper.sendTypedMessage(context, 0, context.getString(R.string.loading));
                new Thread(new BackgroundTask2(context, mode, new java.util.Date(nightStart), new java.util.Date(currentTimeMillis))).start();
                return;
            case 6:
                context.startActivity(MiFitConnectionHelper.buildHelpIntent(context));
                return;
            case 7:
                // Option 7 builds its help address from a different prefix, getSdkBaseString, with
                // a ChartValueProvider path part.
                String str22 = new ChartValueProvider(16).toString();
                Intent intent22 = new Intent(context, WebBrowserActivity.class);
                intent22.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", context.getString(R.string.help));
                intent22.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent22.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", new StringBuilder(AppConstants.getSdkBaseString()).append(str22).append("?lang=").append(CommonHelper.getSystemLanguage()).toString());
                context.startActivity(intent22);
                return;
            default:
                PreferenceStore.instance.getClass();
                // The default branch turns off the official-app notification check by storing true
                // under that key.
                PreferenceStore.putBoolean(context, "officialAppNotificationCheckDisable", true);
                return;
        }
    }
}
