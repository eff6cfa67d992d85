/*
 * Turns an integer choice passed to onValue into one of many screen-specific effects, picked by
 * the kind code given at construction. The constructor stores a source, the screen or listener
 * that owns the choice, and a target, the widget, preference store, array or runnable to act on.
 * Each branch casts both objects to the exact types it expects, so kind, source and target must be
 * paired correctly or a ClassCastException follows. Many branches write the choice into
 * UserPreferences, save it, and then update a widget so it shows the stored value.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.model.ButtonSetting;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;
import com.mc.miband1.ui.appsettings.NotificationIconsBuilderActivity;
import com.mc.miband1.ui.helper.iconsgallery.IconsGalleryActivity;
import com.mc.miband1.ui.ls.LLoginActivity;
import com.mc.miband1.ui.settings.BandSettingsActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.ref.WeakReference;
import java.util.List;

public final class SwitchCallbackHandler extends IntCallback {

    /**
     * Selects the branch in onValue: values 1 to 14 have their own cases, and every other value,
     * including 0, runs the default branch.
     */
    public final int kind;
    /**
     * Read or updated by the branch; its type depends on kind, for example a CompoundButton,
     * UserPreferences, String array, ButtonSetting, View, EditText or DispatchRunnable5.
     */
    public final Object target;
    /**
     * Owner of the choice, cast per kind, for example an activity, a fragment or a listener whose
     * host or owner field is read.
     */
    public final Object source;

    /**
     * Arguments come as (kind, source, target), which differs from the field declaration order, so
     * callers must pass the owner before the object acted on.
     */
    public SwitchCallbackHandler(int kind, Object source, Object target) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    /**
     * The int argument is the chosen position or value; only the branch matching kind runs, and it
     * interprets that int in its own way.
     */
    @Override
    public final void onValue(int which) {
        switch (kind) {
            case 1: {
                AppSettingsV2Activity activity = (AppSettingsV2Activity) source;
                CompoundButton genericSmartNotifSMS = (CompoundButton) target;
                // Positions 0 to 4 map to 36, 56, 76, 96 and 116, rising by 20 each step; any
                // other value, such as -1 or 5, falls back to 76, the same as position 2.
                if (which == 0) {
                    activity.textLengthLimit = 36;
                } else if (which == 1) {
                    activity.textLengthLimit = 56;
                } else if (which == 2) {
                    activity.textLengthLimit = 76;
                } else if (which == 3) {
                    activity.textLengthLimit = 96;
                } else if (which == 4) {
                    activity.textLengthLimit = 116;
                } else {
                    activity.textLengthLimit = 76;
                }
                // The switch is turned on once a limit has been picked.
                genericSmartNotifSMS.setChecked(true);
                break;
            }
            case 2: {
                // Case 2 treats the int as the lock code itself, not as a list position.
                Context context = ((BandPasswordHelper) source).context;

                int pos = which;
                String out = String.valueOf(pos);
                UserPreferences up = (UserPreferences) target;

                // When the firmware is not limited for the parsed channel status and the band is
                // not in group B, the code must have exactly four digits, each 1 to 4: 1423
                // passes, 1450 fails. Otherwise any six-character value passes. Because the code
                // arrives as an int, leading zeros are lost, so 0123 becomes "123" and fails the
                // four-digit rule.
                boolean isOk = !FirmwareLimitUtils.isLimited(up, StatusFrame.parse(up.getDeviceChannelB())) && !up.isBandSourceGroupB() ? out.length() == 4 && out.matches("^[1234]+$") : out.length() == 6;

                // The code is stored through the instance fetched from the application context,
                // while the check above reads the target preferences.
                UserPreferences instance = UserPreferences.getInstance(context.getApplicationContext());
                if (isOk) {
                    instance.setMiBandPasswordLockCode(String.valueOf(pos));
                } else {
                    Toast.makeText(context, context.getString(R.string.failed), Toast.LENGTH_LONG).show();
                }
                // These messages are shown whether or not the code was accepted: a warning when
                // setup is complete, and a not-supported notice when setup is incomplete, the band
                // source is not compatible and the band is not in group B.
                if (instance.isSetupComplete() || instance.isCompatibleBandSource() || instance.isBandSourceGroupB()) {
                    if (instance.isSetupComplete()) {
                        DialogUtils.showMessage(context, context.getString(R.string.band_settings_pwd_warning1));
                    }
                } else {
                    DialogUtils.showMessage(context, context.getString(R.string.band_feature_not_supported));
                }
                break;
            }
            case 3: {
                BandSettingsActivity activity = (BandSettingsActivity) source;
                // Position 0 clears the stored format. Any other position indexes the String array
                // directly, so its entry 0 is never used and the position must be within the array
                // bounds.
                if (which == 0) {
                    UserPreferences.getInstance(activity.getApplicationContext()).setMiBandDateFormat("");
                } else {
                    String[] dateFormats = (String[]) target;
                    UserPreferences.getInstance(activity.getApplicationContext()).setMiBandDateFormat(dateFormats[which]);
                }
                break;
            }
            case 4: {
                CustomNotificationActivity2 customNotificationActivity2 = (CustomNotificationActivity2) ((ActionClickListener3) source).host;
                // Position 1 opens the icon gallery under request 10074; any other value opens the
                // image cropper instead.
                if (which == 1) {
                    customNotificationActivity2.startActivityForResult(new Intent(customNotificationActivity2, IconsGalleryActivity.class), 10074);
                } else {
                    CropImageOptions options = new CropImageOptions();
                    options.guidelines = CropImageView.Guidelines.ON;
                    options.fixAspectRatio = true;

                    // The crop aspect ratio follows the device icon size. A zero width or height
                    // shows a not-supported toast, and the break leaves the whole case without
                    // opening the cropper. A null size falls back to 120 by 240, a 1:2 ratio.
                    IconSize iconSize = CryptoUtils.getIconSize((UserPreferences) target);
                    if (iconSize != null) {
                        if (iconSize.width == 0) {
                            Toast.makeText(customNotificationActivity2, customNotificationActivity2.getString(R.string.firmware_device_not_supported), Toast.LENGTH_LONG).show();
                            break;
                        }
                        if (iconSize.height == 0) {
                            Toast.makeText(customNotificationActivity2, customNotificationActivity2.getString(R.string.firmware_device_not_supported), Toast.LENGTH_LONG).show();
                            break;
                        }

                        options.aspectRatioX = iconSize.width;
                        options.aspectRatioY = iconSize.height;
                        options.fixAspectRatio = true;
                    } else {
                        options.aspectRatioX = 120;
                        options.aspectRatioY = 240;
                        options.fixAspectRatio = true;
                    }

                    options.validate();
                    options.validate();
                    // The options travel inside a nested bundle under the cropper's extra keys,
                    // and the result comes back under request 203.
                    Intent intent = new Intent();
                    intent.setClass(customNotificationActivity2, CropImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
                    bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                    intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                    customNotificationActivity2.startActivityForResult(intent, 203);
                }
                break;
            }
            case 5: {
                MainAppActivity mainAppActivity = (MainAppActivity) ((ActivityWrapper) source).activity;
                // Before the login screen starts, the main activity is kept in
                // ApplicationMC.activityRef through a weak reference; any other choice runs the
                // target runnable instead.
                if (which == 1) {
                    ApplicationMC.activityRef = new WeakReference<>(mainAppActivity);
                    mainAppActivity.startActivity(new Intent(mainAppActivity, LLoginActivity.class));
                } else {
                    ((DispatchRunnable5) target).run();
                }
                break;
            }
            case 6: {
                NotificationAppsFragment fragment = (NotificationAppsFragment) source;
                UserPreferences userPreferences = UserPreferences.getInstance(fragment.getContext());
                // Maps the selected list position to the stored zen mode value
                int zenMode = 0;
                // Position 0 and any unlisted value leave 0; positions 1, 2 and 3 store 2, 3 and
                // 4, so value 1 is never stored. For example, position 2 saves zen mode 3.
                if (which == 1) {
                    zenMode = 2;
                } else if (which == 2) {
                    zenMode = 3;
                } else if (which == 3) {
                    zenMode = 4;
                }
                userPreferences.setZenMode(zenMode);
                userPreferences.savePreferences(fragment.getContext());
                CompoundButton zenSwitch = (CompoundButton) target;
                // setChecked runs only when the switch is off, so a switch that is already on is
                // left as it is.
                if (!zenSwitch.isChecked()) {
                    zenSwitch.setChecked(true);
                }
                break;
            }
            case 7: {
                DialogUtils dialogUtils = DialogUtils.INSTANCE;
                ButtonPressNotifier buttonPressNotifier = (ButtonPressNotifier) source;
                boolean reloadLayout = false;

                UserPreferences userPreferences = UserPreferences.getInstance(buttonPressNotifier.getContext());
                List buttonMusicActions = userPreferences.getButtonMusicActionsOrInit();
                ButtonSetting buttonAction = (ButtonSetting) target;
                // actionPos is the action's index before any change, and oldSize is the list
                // length before any change; both are taken before the switch below alters the
                // list.
                int actionPos = buttonMusicActions.indexOf(buttonAction);
                int oldSize = userPreferences.getButtonMusicActionsOrInit().size();

                switch (which) {
                    case 0: {
                        // Position 0 only opens a confirmation; the follow-up work is handed to
                        // ViewUpdateTask together with oldSize.
                        DialogUtils.showConfirmation(buttonPressNotifier.getContext(), buttonPressNotifier.getString(R.string.notice_alert_title), new ViewUpdateTask(this, buttonAction, oldSize, 14, false));
                        break;
                    }
                    case 1: {
                        // Move up: remove, then insert one slot earlier; an action at index 2 in a
                        // list of 4 ends at index 1. The first item stays put.
                        if (actionPos > 0) {
                            userPreferences.getButtonMusicActionsOrInit().remove(buttonAction);
                            userPreferences.getButtonMusicActionsOrInit().add(actionPos - 1, buttonAction);
                            reloadLayout = true;
                        }
                        break;
                    }
                    case 2: {
                        // Move down: after removal, the later items shift left, so inserting at
                        // actionPos + 1 places the action after its former neighbour; index 1 in a
                        // list of 4 ends at index 2. The last item stays put.
                        if (actionPos < userPreferences.getButtonMusicActionsOrInit().size() - 1) {
                            userPreferences.getButtonMusicActionsOrInit().remove(buttonAction);
                            userPreferences.getButtonMusicActionsOrInit().add(actionPos + 1, buttonAction);
                            reloadLayout = true;
                        }
                        break;
                    }
                    case 3: {
                        // Editing the title goes through a text dialog whose ActionEditCallback
                        // receives the new text later, after this method has returned.
                        dialogUtils.showTextInputDialog(buttonPressNotifier.getContext(), buttonPressNotifier.getString(R.string.app_settings_display_custom_title), buttonPressNotifier.getString(R.string.button_http_request_title_hint), buttonAction.getCustomTitle(), new ActionEditCallback(this, buttonAction, 1));
                        break;
                    }
                    case 4: {
                        // The action picker reports its choice through MultiModeCallback, also
                        // after this method returns.
                        StepsUtils.showActionPicker(buttonPressNotifier.getContext(), buttonAction.getAction(), new MultiModeCallback(0, this, buttonAction), false);
                        break;
                    }
                }
                // Preferences are saved for every position, including those that only open a
                // dialog and have changed nothing yet.
                userPreferences.savePreferences(buttonPressNotifier.getContext());
                // The internal broadcast, which carries the old count, is sent only after a
                // reorder and only while the notifier still has a context.
                if (reloadLayout && buttonPressNotifier.getContext() != null) {
                    Intent intent = CommonHelper.createInternalIntent("2ae815b5-d773-4a1e-8d70-8ec8557721d0");
                    intent.putExtra("oldCount", oldSize);
                    CommonHelper.sendInternalBroadcast(buttonPressNotifier.getContext(), intent);
                }

                // The view is rebuilt for every position, whether or not anything changed.
                buttonPressNotifier.reloadView(buttonPressNotifier.rootView);
                break;
            }
            case 8: {
                DataListUtils host = (DataListUtils) source;
                // The chosen position is passed to applyIntervalLimit, and host state is refreshed
                // before the heart monitor switch is found inside the target view.
                FirmwareLimitUtils.applyIntervalLimit(which, host.getContext());
                host.refreshState();
                CompoundButton heartMonitorSwitch = (CompoundButton) ((View) target).findViewById(R.id.switchHeartMonitor);
                // The time is recorded just before setChecked, so it is already set when the
                // switch changes.
                host.lastSwitchTime = System.currentTimeMillis();
                heartMonitorSwitch.setChecked(true);
                break;
            }
            case 9: {
                // Cases 9 to 14 share one pattern: store the int as the value, save, send an
                // internal action, then show the stored value in the EditText. Cases 12, 13 and 14
                // repeat 9, 10 and 11 step for step.
                ReminderClickListener listener = (ReminderClickListener) source;
                UserPreferences userPreferences = UserPreferences.getInstance(listener.fragment.getContext());
                userPreferences.setWorkoutAssistancePaceSlowRepeat(which);
                userPreferences.savePreferences(listener.fragment.getContext());
                CommonHelper.sendInternalAction(listener.fragment.getContext(), "1be9c7d5-a7f9-43b0-b6cf-27be94b7c5c2");
                EditText editText = (EditText) target;
                // The field shows the value read back from preferences, not the raw argument, so
                // it matches whatever the setter kept.
                editText.setText(String.valueOf(userPreferences.getWorkoutAssistancePaceSlowRepeat()));
                break;
            }
            case 10: {
                ReminderClickListener listener = (ReminderClickListener) source;
                UserPreferences userPreferences = UserPreferences.getInstance(listener.fragment.getContext());
                userPreferences.setWorkoutHeartAlertHighValue(which);
                userPreferences.savePreferences(listener.fragment.getContext());
                CommonHelper.sendInternalAction(listener.fragment.getContext(), "73bdaf4e-6c5d-4b86-a8ce-6fc02d523bd6");
                EditText editText = (EditText) target;
                editText.setText(String.valueOf(userPreferences.getWorkoutHeartAlertHighValue()));
                break;
            }
            case 11: {
                ReminderClickListener listener = (ReminderClickListener) source;
                UserPreferences userPreferences = UserPreferences.getInstance(listener.fragment.getContext());
                userPreferences.setWorkoutHeartAlertLowValue(which);
                userPreferences.savePreferences(listener.fragment.getContext());
                CommonHelper.sendInternalAction(listener.fragment.getContext(), "28bf50b3-5bf3-4a7f-97ca-128c830804e4");
                EditText editText = (EditText) target;
                editText.setText(String.valueOf(userPreferences.getWorkoutHeartAlertLowValue()));
                break;
            }
            case 12: {
                ReminderClickListener reminderClickListener = (ReminderClickListener) source;
                UserPreferences userPreferences = UserPreferences.getInstance(reminderClickListener.fragment.getContext());
                userPreferences.setWorkoutAssistancePaceSlowRepeat(which);
                userPreferences.savePreferences(reminderClickListener.fragment.getContext());
                CommonHelper.sendInternalAction(reminderClickListener.fragment.getContext(), "1be9c7d5-a7f9-43b0-b6cf-27be94b7c5c2");
                EditText editText = (EditText) target;
                editText.setText(String.valueOf(userPreferences.getWorkoutAssistancePaceSlowRepeat()));
                break;
            }
            case 13: {
                ReminderClickListener reminderClickListener = (ReminderClickListener) source;
                UserPreferences userPreferences = UserPreferences.getInstance(reminderClickListener.fragment.getContext());
                userPreferences.setWorkoutHeartAlertHighValue(which);
                userPreferences.savePreferences(reminderClickListener.fragment.getContext());
                CommonHelper.sendInternalAction(reminderClickListener.fragment.getContext(), "73bdaf4e-6c5d-4b86-a8ce-6fc02d523bd6");
                EditText editText = (EditText) target;
                editText.setText(String.valueOf(userPreferences.getWorkoutHeartAlertHighValue()));
                break;
            }
            case 14: {
                ReminderClickListener reminderClickListener = (ReminderClickListener) source;
                UserPreferences userPreferences = UserPreferences.getInstance(reminderClickListener.fragment.getContext());
                userPreferences.setWorkoutHeartAlertLowValue(which);
                userPreferences.savePreferences(reminderClickListener.fragment.getContext());
                CommonHelper.sendInternalAction(reminderClickListener.fragment.getContext(), "28bf50b3-5bf3-4a7f-97ca-128c830804e4");
                EditText editText = (EditText) target;
                editText.setText(String.valueOf(userPreferences.getWorkoutHeartAlertLowValue()));
                break;
            }
            default: {
                // The default branch uses a NotificationIconsBuilderActivity, reached through the
                // owner listener's host. Position 0 opens the in-app browser with downloads
                // allowed under request 10157, position 1 opens a file picker for any type under
                // request 10156, and other values do nothing.
                DispatchClickListener listener = (DispatchClickListener) ((AdapterOwner) source).owner;
                if (which == 0) {
                    Intent intent = new Intent(((NotificationIconsBuilderActivity) listener.host), WebBrowserActivity.class);
                    intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", ((NotificationIconsBuilderActivity) listener.host).getString(R.string.firmware_type_firmware));
                    intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                    intent.putExtra("allowDownloadFiles", true);
                    String baseUrl = new EncodedString(10).toString();
                    // The address is the decoded base, then "?a=", the band source, an underscore
                    // and the current icon pack id.
                    intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", new StringBuilder(baseUrl).append("?a=").append(((UserPreferences) target).getBandSource()).append("_").append(((NotificationIconsBuilderActivity) listener.host).iconPack.getId()).toString());
                    ((NotificationIconsBuilderActivity) listener.host).startActivityForResult(intent, 10157);
                } else if (which == 1) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    ((NotificationIconsBuilderActivity) listener.host).startActivityForResult(intent, 10156);
                }
                break;
            }
        }
    }
    
}
