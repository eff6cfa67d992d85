/*
 * Routes one string to one of many screens, chosen by the integer kind fixed at construction. Each
 * case casts target to the type that kind expects, then stores the string in a field or a setting,
 * saves it to SharedPreferences, or closes the activity with it as a result. Cases 12 and 11 are
 * chained: case 12 saves a username, then opens a password dialog whose callback is a new instance
 * with kind 11 that wraps this one. Kind 29, and any kind without its own case, falls to the
 * default branch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.core.util.Pair;

import com.mc.miband1.R;
import com.mc.miband1.model.QuickReply;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.alarms.SmartAlarmActivity;
import com.mc.miband1.ui.appsettings.IconUPickerActivity;
import com.mc.miband1.ui.button.AlexaRoutineActivity;
import com.mc.miband1.ui.button.QuickRepliesActivity;
import com.mc.miband1.ui.customNotification.CustomNotificationTaskerActivity;
import com.mc.miband1.ui.externalSync.RunKeeperOauth;
import com.mc.miband1.ui.externalSync.StravaOauthActivity;
import com.mc.miband1.ui.settings.ImportBackupMiFitActivity;
import com.mc.miband1.ui.tasker.CustomVibrationTaskerActivity;
import com.mc.miband1.ui.tasker.TaskerHeartMeasureActivity;
import com.mc.miband1.ui.tasker.TaskerHeartMonitorActivity;
import com.mc.miband1.ui.tasker.TaskerIncomingCallEndActivity;
import com.mc.miband1.ui.tasker.TaskerIncomingCallStartActivity;
import com.mc.miband1.ui.tasker.TaskerRestoreWatchfaceActivity;
import com.mc.miband1.ui.tasker.TaskerSwitchModeActivity;
import com.mc.miband1.ui.tasker.TaskerUploadPictureActivity;
import com.mc.miband1.ui.tasker.TaskerWatchfaceUploadActivity;
import com.mc.miband1.ui.tasker.TaskerWeatherActivity;
import com.mc.miband1.ui.tasker.TaskerWorkoutStartActivity;
import com.mc.miband1.ui.tasker.TaskerWorkoutStopActivity;
import com.mc.miband1.ui.tools.TaskerSettingsActivity;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;
import com.mc.miband1.ui.workouts.WorkoutEditActivity;

/**
 * Kind and target must agree: pairing a kind with a target of any other type makes handle throw
 * ClassCastException at the cast.
 */
public final class ActivityStringCallback extends MessageHandler {
    public final int kind;
    public final Object target;

    public ActivityStringCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each branch returns right after its own work, so no case falls through into the next.
     */
    @Override
    public final void handle(String value) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                ((AlexaRoutineActivity) target).inputTarget.onInputEntered(value);
                return;
            // Targets wrapped in ActivityReference are reached through its activity field, and the
            // text is only stored in the activity's inputText. No other work is done here.
            case 1:
                ((CustomNotificationTaskerActivity) ((ActivityReference) target).activity).inputText = value;
                return;
            case 2:
                ((CustomVibrationTaskerActivity) ((ActivityReference) target).activity).inputText = value;
                return;
            case 3:
                // Hands the chosen icon back to the calling screen as an "icon" extra with
                // RESULT_OK, then closes the picker.
                Intent intent = new Intent();
                intent.putExtra("icon", value);
                Activity activity = (IconUPickerActivity) target;
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                return;
            case 4:
                ((ImportBackupMiFitActivity) target).password = value.replace("Password:", "");
                return;
            case 5:
                // Stores the text through the preferences singleton and saves it at once. Case 6
                // repeats the same steps.
                androidx.fragment.app.Fragment fragment2 = (androidx.fragment.app.Fragment) target;
                UserPreferences userPreferences = UserPreferences.getInstance(fragment2.getContext());
                userPreferences.setTextSetting(value);
                userPreferences.savePreferences(fragment2.getContext());
                return;
            case 6:
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) target;
                UserPreferences userPreferences2 = UserPreferences.getInstance(fragment.getContext());
                userPreferences2.setTextSetting(value);
                userPreferences2.savePreferences(fragment.getContext());
                return;
            case 7:
                // Appends a new quick reply and redraws the whole list. If no adapter is attached
                // yet, the item is only added to items.
                QuickRepliesActivity quickRepliesActivity = (QuickRepliesActivity) target;
                quickRepliesActivity.items.add(new QuickReply(value));
                if (quickRepliesActivity.recyclerView.getAdapter() != null) {
                    quickRepliesActivity.recyclerView.getAdapter().notifyDataSetChanged();
                    return;
                }
                return;
            case 8:
                ((TextInputHostHolder) target).host.onInputEntered(value);
                return;
            case 9:
                ((TextInputHost) target).onInputEntered(value);
                return;
            case 10:
                RunKeeperOauth runKeeperOauth = (RunKeeperOauth) target;
                Context applicationContext = runKeeperOauth.getApplicationContext();
                // Drops a leading "Success " prefix, so "Success abc" is stored as "abc". A string
                // without the prefix is stored whole.
                if (value.startsWith("Success ")) {
                    value = value.replaceFirst("Success ", "");
                }
                // apply writes to the externalSync file in the background, so the activity can
                // finish straight away.
                SharedPreferences.Editor edit = applicationContext.getSharedPreferences("externalSync", Context.MODE_PRIVATE).edit();
                edit.putString("runKeeperAccessToken", value);
                edit.apply();
                runKeeperOauth.finish();
                return;
            case 11:
                // The target here is the callback created in case 12.
                Context applicationContext2 = ((RunalyzeLoginHelper) ((SleepViewHolderHost2) ((ActivityStringCallback) target).target).source).context.getApplicationContext();
                // Encrypts the password with Crypto and stores the encoded result under the
                // password key. If either step throws, the error is printed and nothing is stored.
                try {
                    String encodeBase64 = Crypto.encode(Crypto.getInstance().encrypt(value));
                    SharedPreferences.Editor edit2 = applicationContext2.getSharedPreferences("externalSync", Context.MODE_PRIVATE).edit();
                    edit2.putString("runalyzePwd", encodeBase64);
                    edit2.apply();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 12:
                // This target is a holder whose source is the login helper. The username is
                // encrypted and stored the same way as the password in case 11.
                RunalyzeLoginHelper loginHelper = (RunalyzeLoginHelper) ((SleepViewHolderHost2) target).source;
                Context applicationContext3 = loginHelper.context.getApplicationContext();
                try {
                    String encodeBase642 = Crypto.encode(Crypto.getInstance().encrypt(value));
                    SharedPreferences.Editor edit3 = applicationContext3.getSharedPreferences("externalSync", Context.MODE_PRIVATE).edit();
                    edit3.putString("runalyzeUsername", encodeBase642);
                    edit3.apply();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // The password prompt opens even if storing the username failed. Its callback
                // wraps this instance so that case 11 can reach the same login helper.
                DialogUtils viewUtils = DialogUtils.INSTANCE;
                Context context = loginHelper.context;
                viewUtils.showInputDialog(context, context.getString(R.string.password), loginHelper.context.getString(R.string.runalyze_password_hint), "", new ActivityStringCallback(this, 11));
                return;
            case 13:
                SmartAlarmActivity smartAlarmActivity = (SmartAlarmActivity) target;
                // Marks the name as edited by the user, stores it, then shows it as the action bar
                // title.
                smartAlarmActivity.nameEdited = true;
                smartAlarmActivity.alarmName = value;
                smartAlarmActivity.getSupportActionBar().setTitle(smartAlarmActivity.alarmName);
                return;
            case 14:
                StravaOauthActivity stravaOauthActivity = (StravaOauthActivity) target;
                // The token reset receives the string, and the activity closes right after.
                StravaOauthActivity.resetStravaTokens(stravaOauthActivity, value);
                stravaOauthActivity.finish();
                return;
            case 15:
                ((TaskerHeartMeasureActivity) ((ActivityReference) target).activity).inputText = value;
                return;
            case 16:
                ((TaskerHeartMonitorActivity) ((ActivityReference) target).activity).inputText = value;
                return;
            case 17:
                ((TaskerIncomingCallEndActivity) ((ActivityReference) target).activity).inputText = value;
                return;
            case 18:
                ((TaskerIncomingCallStartActivity) target).directInputText = value;
                return;
            case 19:
                ((TaskerIncomingCallStartActivity) ((ActivityReference) target).activity).inputText = value;
                return;
            case 20:
                ((TaskerRestoreWatchfaceActivity) ((ActivityReference) target).activity).inputText = value;
                return;
            case 21:
                TaskerSettingsActivity taskerSettingsActivity = (TaskerSettingsActivity) target;
                UserPreferences userPreferences4 = UserPreferences.getInstance(taskerSettingsActivity.getApplicationContext());
                // Sets the string as the secret in the preferences singleton. The application
                // context is used both to look it up and to save it.
                userPreferences4.setTaskerSecret(value);
                userPreferences4.savePreferences(taskerSettingsActivity.getApplicationContext());
                return;
            case 22:
                ((TaskerSwitchModeActivity) ((ActivityReference) target).activity).inputText = value;
                return;
            case 23:
                ((TaskerUploadPictureActivity) ((ActivityReference) target).activity).inputText = value;
                return;
            case 24:
                ((TaskerWatchfaceUploadActivity) ((ActivityReference) target).activity).inputText = value;
                return;
            case 25:
                ((TaskerWeatherActivity) ((ActivityReference) target).activity).inputText = value;
                return;
            case 26:
                ((TaskerWorkoutStartActivity) ((ActivityReference) target).activity).inputText = value;
                return;
            case 27:
                ((TaskerWorkoutStopActivity) ((ActivityReference) target).activity).inputText = value;
                return;
            case 28:
                WorkoutDetailsActivity workoutDetailsActivity = (WorkoutDetailsActivity) target;
                // Sets the note on the workout data and saves that data, then shows the notes text
                // view.
                workoutDetailsActivity.workout.getWorkoutData(workoutDetailsActivity.getApplicationContext()).setNote(value);
                workoutDetailsActivity.workout.saveWorkoutData(workoutDetailsActivity.getApplicationContext());
                workoutDetailsActivity.findViewById(R.id.textViewNotes).setVisibility(View.VISIBLE);
                return;
            default:
                // Any kind not matched above, including negative ones, sets the workout title in
                // memory only; nothing here saves it.
                WorkoutEditActivity workoutEditActivity = (WorkoutEditActivity) target;
                workoutEditActivity.workout.setTitle(value);
                return;
        }
    }
}
