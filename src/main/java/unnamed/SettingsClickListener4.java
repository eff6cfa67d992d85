/*
 * Handles clicks on a settings screen, with action choosing one of 27 behaviours. These include
 * starting other activities, some for a result with request codes 10107, 10187 and 10108; showing
 * confirmation, notice, number and color-picker dialogs; copying the MAC address; and clearing
 * hint flags. Most dialog cases only open the dialog, and the work is left to the listener object
 * attached to its positive button, usually built around this listener with a numeric code.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.help.HelpAppTranslateActivity;
import com.mc.miband1.ui.settings.AuthKeyActivity;
import com.mc.miband1.ui.settings.HomeReorderActivity;
import com.mc.miband1.ui.settings.ReplaceTextActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.updateFirmware.DeviceInfoActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class SettingsClickListener4 implements View.OnClickListener {
    /**
     * Selects the switch case; any value above 25 falls through to the home reorder screen.
     */
    public final int action;
    public final SettingsActivity activity;

    public SettingsClickListener4(SettingsActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int action = this.action;
        SettingsActivity activity = this.activity;

        switch (action) {
            case 0:
                // Purely informative; OK is handled by DialogClickListener with code 22.
                new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.notice_alert_title)).setMessage(activity.getString(R.string.settings_custom_font_emoji_hint)).setPositiveButton(android.R.string.ok, new DialogClickListener(22)).show();
                return;
            case 1:
                // The emoji checkbox state is stored and saved before the browser opens.
                CompoundButton emojiCheckBox = (CompoundButton) activity.findViewById(R.id.checkCustomFontEmoji);
                UserPreferences preferences = UserPreferences.getInstance(activity);
                preferences.setCustomFontEmojiMode(emojiCheckBox.isChecked());
                preferences.savePreferences(activity);
                Intent firmwareIntent = new Intent(activity, WebBrowserActivity.class);
                firmwareIntent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", activity.getString(R.string.firmware_type_firmware));
                firmwareIntent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                firmwareIntent.putExtra("allowDownloadFiles", true);
                // The page address is the AppConstants base string followed by the band source and
                // the firmware version as the id and v query parameters.
                firmwareIntent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", AppConstants.getSdkBaseString().concat(new String(new byte[]{})) + "?id=" + preferences.getBandSource() + "&v=" + preferences.getFirmwareOtherVersion().getText());
                // Request code 10107 lets the activity's result handler recognise the return from
                // this browser.
                activity.startActivityForResult(firmwareIntent, 10107);
                return;
            case 2:
                activity.startActivity(new Intent(activity, ReplaceTextActivity.class));
                return;
            case 3:
                activity.openContentFilterWizard();
                return;
            case 4:
                DialogUtils dialogUtils = DialogUtils.INSTANCE;
                Context context = this.activity;
                // The number dialog starts at the current multiple-text delay, labelled in
                // seconds; DelayCallback with code 25 receives the entered value.
                dialogUtils.showNumberDialog(context, context.getString(R.string.setting_long_text_delay), context.getString(R.string.seconds), UserPreferences.getInstance(context).getMiband2TextMultipleDelay(), new DelayCallback(this, 25));
                return;
            case 5:
                // Preferences come from the application context, and the clipboard entry holds the
                // upper-case MAC under the MAC_address label.
                UserPreferences macPreferences = UserPreferences.getInstance(activity.getApplicationContext());
                ((ClipboardManager) activity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.MAC_address), macPreferences.getMiBandMacUpper()));
                Toast.makeText(activity, activity.getString(R.string.mac_copied), Toast.LENGTH_SHORT).show();
                return;
            case 6:
                // Fires an internal action through CommonHelper and shows a long loading toast;
                // nothing here waits for the action.
                CommonHelper.sendInternalAction(activity.getApplicationContext(), "ee0ddf90-e7bc-4fa2-be57-478ebf2db037");
                Toast.makeText(activity, activity.getString(R.string.loading), Toast.LENGTH_LONG).show();
                return;
            case 7:
                Intent authKeyIntent = new Intent(activity, AuthKeyActivity.class);
                // Request code 10187 marks the return from the auth key screen.
                activity.startActivityForResult(authKeyIntent, 10187);
                return;
            case 8:
                DialogUtils.showNoticeDialog(activity, activity.getString(R.string.notice_alert_title), new TaskRunnable7(this, 2));
                return;
            case 9:
                // Channel notification settings exist only from API 26, so on older versions this
                // click does nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        // A notificationChannelType of 1 opens the BackgroundHide channel; any
                        // other value opens Service.
                        Intent channelIntent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.CHANNEL_ID", activity.notificationChannelType == 1 ? "BackgroundHide" : "Service").putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                        activity.startActivity(channelIntent);
                        return;
                    } catch (Exception unused) {
                        // If the channel screen cannot be started, falls back to the app-wide
                        // notification settings.
                        activity.startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName()));
                        return;
                    }
                }
                return;
            case 10:
                Intent helpIntent = new Intent(activity, WebBrowserActivity.class);
                helpIntent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", activity.getString(R.string.help));
                helpIntent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                helpIntent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", AppConstants.getSdkBaseString().concat(CommonHelper.decodeBase64("")));
                activity.startActivity(helpIntent);
                return;
            case 11:
                // The picker starts from the default band colour, and ColorChosenHandler with code
                // 19 receives the choice.
                StepsUtils.showColorPicker(activity, UserPreferences.getInstance(activity.getApplicationContext()).getMBandColourDefault(), new ColorChosenHandler(this, 19), false);
                return;
            case 12:
                Intent deviceInfoIntent = new Intent(activity, DeviceInfoActivity.class);
                activity.startActivity(deviceInfoIntent);
                return;
            case 13:
                // Confirms a full reset: OK runs ResetAllSettingsListener and cancel uses
                // DialogClickListener code 28; the dialog is cancelable, so back dismisses it
                // without resetting.
                new MaterialAlertDialogBuilder(activity).setMessage(activity.getString(R.string.setting_reset_app_settings_all_confirm)).setTitle(activity.getString(R.string.confirm)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(android.R.string.ok, new ResetAllSettingsListener(this)).setNegativeButton(android.R.string.cancel, new DialogClickListener(28)).show();
                return;
            case 14:
                // Same confirm pattern for a settings reset, with DialogClickHandler3 code 24 on
                // OK and DialogClickListener code 29 on cancel.
                new MaterialAlertDialogBuilder(activity).setMessage(activity.getString(R.string.setting_reset_app_settings_confirm)).setTitle(activity.getString(R.string.confirm)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(android.R.string.ok, new DialogClickHandler3(this, 24)).setNegativeButton(android.R.string.cancel, new DialogClickListener(29)).show();
                return;
            case 15:
                // Fitness data reset goes to ResetFitnessDataListener on OK.
                new MaterialAlertDialogBuilder(activity).setMessage(activity.getString(R.string.setting_reset_app_fitness_confirm)).setTitle(activity.getString(R.string.confirm)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(android.R.string.ok, new ResetFitnessDataListener(this)).setNegativeButton(android.R.string.cancel, new DialogClickListener(0)).show();
                return;
            case 16:
                // Deleting all backups goes to DialogClickHandler3 code 25 on OK.
                new MaterialAlertDialogBuilder(activity).setMessage(activity.getString(R.string.setting_delete_all_backups_confirm)).setTitle(activity.getString(R.string.confirm)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(android.R.string.ok, new DialogClickHandler3(this, 25)).setNegativeButton(android.R.string.cancel, new DialogClickListener(1)).show();
                return;
            case 17:
                // The cancel listener is null, so that button only closes the dialog.
                new MaterialAlertDialogBuilder(activity).setMessage(activity.getString(R.string.setting_delete_app_logs)).setTitle(activity.getString(R.string.confirm)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(android.R.string.ok, new DialogClickHandler3(this, 26)).setNegativeButton(android.R.string.cancel, null).show();
                return;
            case 18:
                // Shows the backup notice text; BackupNoticeListener continues once it is
                // acknowledged.
                DialogUtils.showNoticeDialog(activity, activity.getString(R.string.notice_alert_title), activity.getString(R.string.make_backup_notice), new BackupNoticeListener(this));
                return;
            case 19:
                new MaterialAlertDialogBuilder(activity).setMessage(activity.getString(R.string.delete_confirm)).setTitle(activity.getString(R.string.confirm)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(android.R.string.ok, new DialogClickHandler3(this, 27)).setNegativeButton(android.R.string.cancel, new DialogClickListener(2)).show();
                return;
            case 20:
                Intent translateIntent = new Intent(activity.getApplicationContext(), HelpAppTranslateActivity.class);
                // Sets the translateContributors extra to true for the translation help screen.
                translateIntent.putExtra("translateContributors", true);
                activity.startActivity(translateIntent);
                return;
            case 21:
                StorageUtils.requestStoragePermission(activity);
                return;
            case 22:
                // Uses the yes label instead of ok; DialogClickHandler3 code 29 gets the
                // confirmation.
                new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.delete_confirm)).setIconAttribute(android.R.attr.alertDialogIcon).setCancelable(true).setPositiveButton(android.R.string.yes, new DialogClickHandler3(this, 29)).setNegativeButton(android.R.string.cancel, new DialogClickListener(3)).show();
                return;
            case 23:
                DialogUtils widgetDialogUtils = DialogUtils.INSTANCE;
                Context widgetContext = this.activity;
                DelayCallback delayCallback = new DelayCallback(this, 26);
                // Starts at the current widget auto-refresh minutes; DelayCallback with code 26
                // receives the new value.
                widgetDialogUtils.showNumberDialog(widgetContext, widgetContext.getString(R.string.setting_auto_refresh_widget), widgetContext.getString(R.string.setting_auto_refresh_widget_period), UserPreferences.getInstance(widgetContext.getApplicationContext()).getAutoRefreshWidgetMinutes(), delayCallback);
                return;
            case 24:
                // For example, the string "246" checks Monday, Wednesday and Friday.
                String days = activity.autoBackupKey;
                CallbackDispatcher3 callback = new CallbackDispatcher3(this, 8);
                // Day names use the full weekday pattern of the default locale, moving one
                // Calendar to each day in turn, so the list runs Sunday first and matches the
                // slots of checkedDays.
                Format simpleDateFormat = new SimpleDateFormat("EEEE");
                Calendar instance = Calendar.getInstance();
                boolean[] checkedDays = new boolean[7];
                instance.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
                String sundayName = simpleDateFormat.format(instance.getTime());
                instance.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                String mondayName = simpleDateFormat.format(instance.getTime());
                instance.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
                String tuesdayName = simpleDateFormat.format(instance.getTime());
                instance.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
                String wednesdayName = simpleDateFormat.format(instance.getTime());
                instance.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
                String thursdayName = simpleDateFormat.format(instance.getTime());
                instance.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
                String fridayName = simpleDateFormat.format(instance.getTime());
                instance.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
                String saturdayName = simpleDateFormat.format(instance.getTime());
                CharSequence[] dayNames = {sundayName, mondayName, tuesdayName, wednesdayName, thursdayName, fridayName, saturdayName};
                // Each digit of the stored string is a selected day of the week (1 = Sunday)
                for (int i = 0; i < days.length(); i++) {
                    // A non-digit character makes Integer.valueOf throw NumberFormatException,
                    // while the digits 0, 8 and 9 match no branch and are ignored.
                    int dayNumber = Integer.valueOf(String.valueOf(days.charAt(i))).intValue();
                    if (dayNumber == 1) {
                        checkedDays[0] = true;
                    } else if (dayNumber == 2) {
                        checkedDays[1] = true;
                    } else if (dayNumber == 3) {
                        checkedDays[2] = true;
                    } else if (dayNumber == 4) {
                        checkedDays[3] = true;
                    } else if (dayNumber == 5) {
                        checkedDays[4] = true;
                    } else if (dayNumber == 6) {
                        checkedDays[5] = true;
                    } else if (dayNumber == 7) {
                        checkedDays[6] = true;
                    }
                }
                // The same checkedDays array goes both to the toggle listener and to the OK
                // listener, along with the callback created with code 8.
                new MaterialAlertDialogBuilder(activity).setTitle(activity.getString(R.string.days)).setMultiChoiceItems(dayNames, checkedDays, new CheckedArrayListener(checkedDays, 6)).setPositiveButton(android.R.string.ok, new SelectionConfirmListener(29, checkedDays, callback)).setNegativeButton(android.R.string.cancel, new DialogClickListener9(23)).show();
                return;
            case 25:
                // Clears each hint's dismissed flag, so the hints show again.
                for (int i = 0; i < 14; i++) {
                    String id = HintsFragment.hintIds[i];
                    PreferenceStore.setFlag(activity.getApplicationContext(), id, false);
                }
                Toast.makeText(activity, R.string.done, Toast.LENGTH_SHORT).show();
                // Flags the activity so it knows settings were changed.
                activity.dataChanged = true;
                return;
            default:
                // Builds the current home entries and passes them as dataList to the reorder
                // screen, started for result 10108.
                ArrayList entries = HomeAdapter.buildSettingsEntries(activity);
                Intent intent = new Intent(activity, HomeReorderActivity.class);
                intent.putExtra("title", activity.getString(R.string.home_reorder));
                intent.putExtra("dataList", entries);
                activity.startActivityForResult(intent, 10108);
                return;
        }
    }
}
