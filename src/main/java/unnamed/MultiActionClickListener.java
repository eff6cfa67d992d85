/*
 * Routes one dialog click to one of many unrelated actions chosen by the integer kind, so a single
 * listener class serves option lists, value dialogs, purchase prompts, settings, and the sleep,
 * steps, weight and workout menus. Each instance carries an owner, usually the object that built
 * the dialog, and a payload, such as the view, data record or builder the action reads; onClick
 * casts both according to kind. Several branches open further dialogs and hand this instance to
 * their listeners, so a later click can walk back through the owner chain, as case 6 does through
 * the case 7 listener. The which argument picks an index in case 0 and a menu row in cases 7, 10,
 * 20 and 22; the other branches ignore it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.ApplicationMC;
import com.mc.miband1.R;
import com.mc.miband1.helper.db.ContentProviderDB;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepData;
import com.mc.miband1.model2.SleepDayData;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.model2.Weight;
import com.mc.miband1.model2.Workout;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.stress.StressSpo2SettingsActivity;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;
import com.mc.miband1.ui.weight.WeightDetailsActivity;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All three fields are final and set once in a constructor, so a click never changes the listener
 * itself and the same instance can serve repeated clicks.
 */
final public class MultiActionClickListener implements DialogInterface.OnClickListener {

    /**
     * What the action works on; its runtime type depends on kind, for example a list in case 0, a
     * View in cases 1, 9, 11, 14 and 19, and an Activity in cases 2 and 16.
     */
    public final Object payload;
    /**
     * The object that created the dialog or holds the target of the action; each branch casts it
     * to the type that branch expects, so a mismatched kind and owner throws ClassCastException.
     */
    public final Object owner;

    /**
     * Selects the switch branch in onClick: 0 to 23 have their own branches, and any other value
     * falls to default, which needs a GraphSettingsHolder owner and a boolean array payload.
     */
    public final int kind;

    /**
     * Java prefers this overload whenever the second argument is Serializable, because (int,
     * Serializable, Object) is more specific than (int, Object, Object); that second argument then
     * becomes the payload, not the owner.
     */
    public MultiActionClickListener(int kind, Serializable payload, Object owner) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    // Note the argument order: the owner comes before the payload here.
    public MultiActionClickListener(int kind, Object owner, Object payload) {
        // Case 7 reaches this overload with new MultiActionClickListener(6, this, sd): this
        // listener is not Serializable, so the other constructor does not apply, the listener
        // becomes the owner and the SleepData the payload.
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }

    /**
     * Some branches dismiss the dialog themselves before or after acting; in the menu branches a
     * row can leave the dialog open when its action does not go ahead, for example row 4 of cases
     * 7, 10 and 22 when the activity reference has been cleared.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            // The payload list must line up with the dialog's items, since which indexes it
            // directly and an out-of-range which throws; a null entry only dismisses the dialog
            // and does not notify the owner.
            case 0:
            {
                dialog.dismiss();
                ArrayList<Event3> items = (ArrayList<Event3>)payload;
                Event3 selected = items.get(which);
                if(selected != null) {
                    ((OptionListener) owner).onOptionSelected(selected);
                }
                break;
            }
            // The keyboard for the value field is hidden before onConfirm runs; when onConfirm is
            // null, the click only hides the keyboard.
            case 1: // ValueDialog
            {
                ValueDialog instance = ((ValueDialog)owner);
                View view = (View) payload;
                UiUtils.hideKeyboard(instance.getContext(), view.findViewById(R.id.editTextValue));
                if (instance.onConfirm != null) {
                    instance.onConfirm.run();
                }
                break;
            }
            // Shows a loading toast, then starts a load for the manager's sku, passing an
            // AdRunnable that wraps a ToastTask holding the pro_only text.
            case 2: // BillingManager
            {
                BillingManager mgr = (BillingManager) owner;
                Activity param = (Activity) payload;

                String skuId = mgr.sku;

                Activity activity = param;

                // The toast sits inside a try so that an exception while showing it cannot stop
                // the load below.
                try {
                    Toast.makeText(activity, activity.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                }

                ToastTask adRunnable = new ToastTask(activity, activity.getString(R.string.pro_only), 0);

                AdHolder adRef = new AdHolder();
                adRef.callback = null;

                adRef.load(activity, skuId, new AdRunnable(adRunnable));

                break;
            }
            case 3: // SettingsActivity
            {
                // The picker value maps to an offset of 30 per step around 27: values below 27
                // give positive results and values above give negative ones. Example: 25 gives (27
                // - 25) * 30 = 60, 29 gives (29 - 27) * -30 = -60, and 27 gives 0.
                NumberPicker picker = (NumberPicker) payload;
                int result = 0;
                if (picker.getValue() != 27) {
                    if (picker.getValue() < 27) {
                        result = (27 - picker.getValue()) * 30;
                    } else if (picker.getValue() > 27) {
                        result = (picker.getValue() - 27) * -30;
                    }
                }

                SettingsActivity activity = ((SettingsAction) owner)
                        .activity;
                // Stored as the workout time offset, the same way the offset row's own dialog does.
                new OffsetClickListener(activity, 0).onValue(result);
                break;
            }
            case 4: // SettingsActivity
            {
                // The payload string is passed with the application context, not the activity, to
                // sendSupportEmail.
                String param = (String) payload;
                CommonHelper.sendSupportEmail(((SettingsActivity) owner)
                        .getApplicationContext(), param);
                break;
            }
            case 5:
            {
                // Clears the always-allowed contact names, saves the preferences through the
                // listener's activity, and then asks that activity to update its shown names.
                UserPreferences up = (UserPreferences) payload;
                up.setAlwaysAllowedContactNames(null);
                SettingsToggleListener listener = ((SettingsToggleListener) owner);
                up.savePreferences(listener.activity);
                listener.activity.updateAlwaysAllowedNames();
                break;
            }
            // Runs on the Yes button of the delete prompt built in case 7 row 1. There the owner
            // is that case 7 listener, so owner.owner is its DispatchClickListener, whose host is
            // the SleepView; the payload is the SleepData handed to mergeSleepData with the view's
            // day data.
            case 6: {
                SleepRepository mgr = SleepRepository.getInstance();
                SleepView sleepView = (SleepView) ((DispatchClickListener) ((MultiActionClickListener) owner).owner).host;
                SleepDayData dd = sleepView.dayData;
                SleepData sd1 = (SleepData) payload;
                Context context = sleepView.getContext();
                mgr.mergeSleepData(dd, sd1, context);
                break;
            } // end of case 6
            // Menu for one sleep record: row 0 edits it, 1 asks to confirm deletion, 2 opens the
            // period editor, 3 exports the sleep day on a worker thread, and 4 shares the sleep
            // details screen as an image.
            case 7: { // apply menu click
                SleepData sd = (SleepData) payload;
                SleepView sleepView = (SleepView) ((DispatchClickListener) owner).host;
                if (which == 0) { // edit
                    dialog.dismiss();
                    SleepEditDialog editDialog = new SleepEditDialog(sleepView.getContext(), sleepView.dayData, sd, false);
                    editDialog.show();
                } else if (which == 1) { // delete

                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(sleepView.getContext());
                    builder.setTitle(sleepView.getContext().getString(R.string.delete_confirm));
                    // Passing this makes the case 6 listener's owner this menu listener, which is
                    // how case 6 finds the SleepView.
                    builder.setPositiveButton(sleepView.getContext().getString(android.R.string.yes), new MultiActionClickListener(6, this, sd));
                    builder.setNegativeButton(sleepView.getContext().getString(android.R.string.no), null);
                    builder.show();

                    dialog.dismiss();
                } else if (which == 2) { // period editor
                    Date startDate = new Date();
                    Date endDate = new Date();

                    // The editor window is widened around the record: a missing record gets 3
                    // hours before its start and 9 hours after its end, a present one 1 hour
                    // before and 30 minutes after. Example: a present record from 23:00 to 07:00
                    // opens the editor at 22:00 to 07:30. The products are computed in int and all
                    // stay far below Integer.MAX_VALUE.
                    if (sd.isMissing()) {
                        startDate.setTime(sd.getStartDateTime() - 3 * 3600 * 1000);
                        endDate.setTime(sd.getEndDateTime() + 9 * 3600 * 1000);
                    } else {
                        startDate.setTime(sd.getStartDateTime() - 1 * 3600 * 1000);
                        endDate.setTime(sd.getEndDateTime() + 30 * 60 * 1000);
                    }

                    // The limit is 58 unless the Mi Band 6 preference is set, which raises it to
                    // 200; it goes to DialogClickHandler5 together with the widened start and end.
                    int maxMinutes = 58;
                    if (UserPreferences.getInstance(sleepView.getContext()).isMiBand6()) {
                        maxMinutes = 200;
                    }

                    IntervalPickerDialog dlg = new IntervalPickerDialog(sleepView.getContext(), R.style.AppThemeNotify, startDate, endDate);
                    dlg.listener = new DialogClickHandler5(this, maxMinutes, startDate, endDate, 5);
                    dlg.show();

                    dialog.dismiss();
                } else if (which == 3) {
                    Toast.makeText(sleepView.getContext(), sleepView.getContext().getString(R.string.loading), Toast.LENGTH_SHORT).show();

                    // The day's start and end come from the record's SleepDayData; the export then
                    // runs on a new thread with a Handler bound to the main looper.
                    long start = sd.getSleepDayData(sleepView.getContext()).getStartDateTime();
                    long end = sd.getSleepDayData(sleepView.getContext()).getEndDateTime();

                    Handler handler = new Handler(sleepView.getContext().getMainLooper());
                    Thread t = new Thread(new ExportRunnable(this, start, end, handler, 1));
                    t.start();

                    dialog.dismiss();
                } else if (which == 4) {
                    // When the activity reference has been cleared nothing happens and the menu
                    // stays open.
                    if (sleepView.activityRef.get() != null) {
                        Toast.makeText(sleepView.getContext(), sleepView.getContext().getString(R.string.send_app_logreport_generating), Toast.LENGTH_SHORT).show();
                        ViewGroup content = (ViewGroup) ((Activity) sleepView.activityRef.get()).findViewById(R.id.sleepDetailsRoot);

                        Activity activity = (Activity) sleepView.activityRef.get();
                        CommonHelper.shareViewAsImage(activity, content);

                        dialog.dismiss();
                    }
                }
                break;
            } // end of case 7
            // Saves a sleep period entered on a schedule form; the form's hours and minutes are
            // placed on the date of holder.baseTime with seconds and milliseconds zeroed.
            case 8: {
                SleepScheduleHolder holder = (SleepScheduleHolder) owner;
                CheckBox manualInput = (CheckBox) payload;

                // The checkbox state is stored under its preference key before saving, so the
                // choice is kept whatever the save does.
                PreferenceStore.instance.putBoolean(holder.getContext(), "d6807ade-77f9-4e90-9b2c-aa2494acc1b9", manualInput.isChecked());

                Calendar cStartSleep = Calendar.getInstance();
                cStartSleep.setTimeInMillis(holder.baseTime);
                cStartSleep.set(Calendar.HOUR_OF_DAY, holder.startHour);
                cStartSleep.set(Calendar.MINUTE, holder.startMinute);
                cStartSleep.set(Calendar.SECOND, 0);
                cStartSleep.set(Calendar.MILLISECOND, 0);

                Calendar cEndSleep = Calendar.getInstance();
                cEndSleep.setTimeInMillis(holder.baseTime);
                cEndSleep.set(Calendar.HOUR_OF_DAY, holder.endHour);
                cEndSleep.set(Calendar.MINUTE, holder.endMinute);
                cEndSleep.set(Calendar.SECOND, 0);
                cEndSleep.set(Calendar.MILLISECOND, 0);

                // A start hour later than the end hour means the sleep crosses midnight, so the
                // start moves back one day. Example: 23:30 to 07:00 on day D becomes D-1 23:30 to
                // D 07:00. Only hours are compared here, not minutes.
                if (holder.startHour > holder.endHour) {
                    cStartSleep.add(Calendar.DAY_OF_YEAR, -1);
                }

                // The wait message is broadcast before saving so it shows while the save runs.
                Intent showIntent = CommonHelper.createInternalIntent("712a6a23-f69c-4cf5-8a86-a468d9f4e428");
                showIntent.putExtra("message", holder.getContext().getString(R.string.main_adding_wait));

                CommonHelper.sendInternalBroadcast(holder.getContext(), showIntent);

                // The holder's four stage values are saved only when the box is unchecked; when it
                // is checked, all four are saved as 0.
                if (!manualInput.isChecked()) {
                    SleepRepository mgr = SleepRepository.getInstance();
                    Context context = holder.getContext();

                    long startMillis = cStartSleep.getTimeInMillis();
                    long endMillis = cEndSleep.getTimeInMillis();
                    int stageA = holder.stageA;
                    int stageB = holder.stageB;
                    int stageC = holder.stageC;
                    int stageD = holder.stageD;

                    mgr.saveManualSleep(context, startMillis, endMillis, stageA, stageB, stageC, stageD);
                } else {
                    SleepRepository mgr = SleepRepository.getInstance();
                    Context context = holder.getContext();

                    long startMillis = cStartSleep.getTimeInMillis();
                    long endMillis = cEndSleep.getTimeInMillis();

                    mgr.saveManualSleep(context, startMillis, endMillis, 0, 0, 0, 0);
                }

                // With automatic sleep sync on, the user profile is sent first, and a
                // ResultCallback of kind 6 carries the two calendars for the follow-up.
                if (UserPreferences.getInstance(holder.getContext()).isSleepSyncGFitAuto()) {
                    HealthDataSync healthDataSync = HealthDataSync.getInstance();

                    ResultCallback cb = new ResultCallback(6, this, cStartSleep, cEndSleep);
                    healthDataSync.sendUserProfile(holder.getContext(), cb);
                }

                break;
            } // end of case 8
            // Turns the radio choice into a value: mild 94, moderate 89, hypoxic 84, and 100 when
            // none is checked. The first checked button in that order wins, and the value goes to
            // the listener with the dialog's startTime.
            case 9: { // EditSpo2 Dialog
                View view4 = (View) payload;

                CompoundButton mild = view4.findViewById(R.id.radioMild);
                CompoundButton moderate = view4.findViewById(R.id.radioModerate);
                CompoundButton severe = view4.findViewById(R.id.radioHypoxic);

                int value = 100;

                if(mild.isChecked()) {
                    value = 94;
                } else if(moderate.isChecked()) {
                    value = 89;
                } else if(severe.isChecked()) {
                    value = 84;
                }

                Spo2Dialog dialog1 = (Spo2Dialog) owner;

                LongCallback listener1 = dialog1.listener;

                if (listener1 != null) {
                    listener1.onValue(value, ((Spo2Dialog)owner).startTime);
                }
                break;
            }
            // Menu for one steps record. Rows 2 and 3 use start and end, which span the record's
            // day and are computed before any row is chosen.
            case 10: { // StepsLog
                StepsLogAdapter stepsLogAdapter = (StepsLogAdapter) ((DispatchClickListener) owner).host;
                Date start = new Date();
                Date end = new Date();
                StepsData stepsData = (StepsData) payload;
                start.setTime(CommonHelper.getDayStartCalendarMillis(stepsData.getDateTime()));
                end.setTime(CommonHelper.getDayEnd(stepsData.getDateTime()));
                if (which == 0) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(stepsLogAdapter.getContext());
                    builder.setTitle(stepsLogAdapter.getContext().getString(R.string.main_edit_value));

                    // The numeric field starts with the current step count; the OK button is an
                    // AdapterOwner of kind 13, which gets the field and the record.
                    EditText editText = DialogUtils.createInputField(stepsLogAdapter.getContext(), String.valueOf(stepsData.getSteps()));
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);

                    AdapterOwner item = (new AdapterOwner(13, this, editText, stepsData));
                    builder.setView(DialogUtils.wrapView(stepsLogAdapter.getContext(), editText));
                    builder.setPositiveButton(stepsLogAdapter.getContext().getString(android.R.string.ok), item);
                    builder.setNegativeButton(stepsLogAdapter.getContext().getString(android.R.string.cancel), new DialogClickListener(27));
                    builder.show();

                    dialog.dismiss();
                } else if (which == 1) {
                    StepsHelper.getInstance();
                    long dateTime = stepsData.getDateTime();
                    Context context = stepsLogAdapter.getContext();
                    QueryBuilder2 query = new QueryBuilder2();
                    // The stored record is looked up by its exact dateTime; if none is found,
                    // nothing is deleted and the dialog only closes.
                    query.equalTo(dateTime, "dateTime");
                    StepsData existing = (StepsData) ContentProviderDB.parseObject(ContentProviderDB.call(context,
                            "4cd8ec9d-ea5e-42b1-a197-39736cc58b5c", ContentProviderDB.queryToBundle(query)), StepsData.class);
                    if (existing != null) {
                        // Remove the entry, then flag the day's remaining visible entry as the last one
                        ContentProviderDB.call(context, "452f6be9-e0cb-496d-8960-cb50aeca060a",
                                ContentProviderDB.toBundle(existing));
                        // The day window runs from 00:00:01 to 23:59:59 on the record's date.
                        // Milliseconds are not reset, so a record at 14:05:12.345 gives
                        // 00:00:01.345 to 23:59:59.345.
                        Calendar dayStart = new GregorianCalendar();
                        dayStart.setTimeInMillis(dateTime);
                        dayStart.set(Calendar.HOUR_OF_DAY, 0);
                        dayStart.set(Calendar.MINUTE, 0);
                        dayStart.set(Calendar.SECOND, 1);
                        Calendar dayEnd = new GregorianCalendar();
                        dayEnd.setTimeInMillis(dateTime);
                        dayEnd.set(Calendar.HOUR_OF_DAY, 23);
                        dayEnd.set(Calendar.MINUTE, 59);
                        dayEnd.set(Calendar.SECOND, 59);
                        QueryBuilder2 dayQuery = new QueryBuilder2();
                        dayQuery.since(dayStart.getTimeInMillis(), "dateTime");
                        dayQuery.and();
                        dayQuery.until(dayEnd.getTimeInMillis(), "dateTime");
                        dayQuery.and();
                        // Only entries that are not hidden count, newest first, so the first
                        // result is the latest remaining entry of that day and is flagged as last
                        // and saved.
                        dayQuery.whereBoolEquals("hidden", false);
                        dayQuery.orderDesc("dateTime");
                        StepsData lastOfDay = (StepsData) ContentProviderDB.parseObject(ContentProviderDB.call(context,
                                "4cd8ec9d-ea5e-42b1-a197-39736cc58b5c", ContentProviderDB.queryToBundle(dayQuery)), StepsData.class);
                        if (lastOfDay != null) {
                            lastOfDay.setLast(true);
                            ContentProviderDB.call(context, "34a857d4-97b5-4002-b6d3-57b0f6f3b38b",
                                    ContentProviderDB.toBundle(lastOfDay));
                        }
                        // This action is sent after every deletion, whether or not another entry
                        // was left to flag.
                        CommonHelper.sendInternalAction(context, "60bbfa90-a632-4424-b241-c968d4e8e9ec");
                    }
                    dialog.dismiss();
                } else if (which == 2) {
                    // Rows 2 and 3 open the same interval picker over the record's day and differ
                    // only in the DateRangeListener kind, 0 or 1.
                    IntervalPickerDialog dlg = new IntervalPickerDialog(stepsLogAdapter.getContext(), R.style.AppThemeNotify, start, end);
                    dlg.listener = new DateRangeListener(this, start, end, 0);
                    dlg.show();

                    dialog.dismiss();
                } else if (which == 3) {
                    IntervalPickerDialog dlg = new IntervalPickerDialog(stepsLogAdapter.getContext(), R.style.AppThemeNotify, start, end);
                    dlg.listener = new DateRangeListener(this, start, end, 1);
                    dlg.show();

                    dialog.dismiss();
                } else if (which == 4) {
                    // Sharing needs a FragmentActivity; a live activity of another type still
                    // closes the menu, but shares nothing.
                    if (stepsLogAdapter.activityRef.get() != null) {
                        if (stepsLogAdapter.activityRef.get() instanceof FragmentActivity) {
                            SettingsOwner.shareChart((FragmentActivity) stepsLogAdapter.activityRef.get(), (ViewGroup) ((Activity) stepsLogAdapter.activityRef.get()).findViewById(R.id.containerStepsList));
                        }
                        dialog.dismiss();
                    }
                }
                break;
            } // end of case 10
            // Turns the radio choice into a value: mild 50, moderate 70, high 110, and 30 when
            // none is checked; it is sent with the dialog's own value field.
            case 11: {
                View view4 = (View) payload;

                CompoundButton mild = view4.findViewById(R.id.radioMild);
                CompoundButton moderate = view4.findViewById(R.id.radioModerate);
                CompoundButton max = view4.findViewById(R.id.radioHigh);

                int value = 30;

                if(mild.isChecked()) {
                    value = 50;
                } else if(moderate.isChecked()) {
                    value = 70;
                } else if(max.isChecked()) {
                    value = 110;
                }

                HeartRateDialog heartRateDialog = (HeartRateDialog) owner;

                RangeListener listener1 = heartRateDialog.listener;

                if (listener1 != null) {
                    listener1.onValue(value, ((HeartRateDialog)owner).value);
                }

                break;
            } // end of case 11
            // Invalid builder input does nothing and shows no message. Valid input stores the two
            // values under this branch's pair of keys and then runs ContextHolder of kind 0 on a
            // new thread; case 13 does the same with other keys and kind 1.
            case 12: {
                StressSpo2SettingsActivity instance = ((StressSpo2Holder)owner).activity;
                ThemedDialogBuilder builder = (ThemedDialogBuilder) payload;

                if(builder.isValid()) {
                    int startHour = builder.getFirstValue();
                    int endHour = builder.getSecondValue();

                    PreferenceStore.instance.putInt(instance.getApplicationContext(), startHour, "47bc2826-3ccb-462a-95cc-019fc63f90ac");
                    PreferenceStore.instance.putInt(instance.getApplicationContext(), endHour, "06a7b337-49c6-4b93-aba5-df63d1143bea");

                    Toast.makeText(instance, instance.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                    Thread t = new Thread(new ContextHolder(instance, startHour, endHour, 0));
                    t.start();

                }

                break;
            } // end of case 12
            case 13: {
                StressSpo2SettingsActivity instance = ((StressSpo2Holder)owner).activity;
                ThemedDialogBuilder builder = (ThemedDialogBuilder) payload;

                if(builder.isValid()) {
                    int startHour = builder.getFirstValue();
                    int endHour = builder.getSecondValue();

                    PreferenceStore.instance.putInt(instance.getApplicationContext(), startHour, "e4460829-c1dc-4eed-b0ef-077b3bcade31");
                    PreferenceStore.instance.putInt(instance.getApplicationContext(), endHour, "334959d3-4210-4fdc-8e74-d797842e9508");

                    Toast.makeText(instance, instance.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                    Thread t = new Thread(new ContextHolder(instance, startHour, endHour, 1));
                    t.start();
                }

                break;
            } // end of case 13
            // Turns the radio choice into a mode: ignore -2, ads 0, and the three support options
            // 2, 5 and 10. The first checked button wins, and when none is checked -1 is still
            // passed to the callback.
            case 14: // SupportDialogBuilder
            {
                View view9 = (View) payload;

                RadioButton button1 = view9.findViewById(R.id.radioButtonIgnore);
                RadioButton button2 = view9.findViewById(R.id.radioButtonSupportAds);
                RadioButton button3 = view9.findViewById(R.id.radioButtonSupport2);
                RadioButton button4 = view9.findViewById(R.id.radioButtonSupport5);
                RadioButton button5 = view9.findViewById(R.id.radioButtonSupport10);

                int mode = -1;

                if(button1.isChecked()) {
                    mode = -2;
                } else if(button2.isChecked()) {
                    mode = 0;
                } else if(button3.isChecked()) {
                    mode = 2;
                } else if(button4.isChecked()) {
                    mode = 5;
                } else if(button5.isChecked()) {
                    mode = 10;
                }

                SupportDialogBuilder builder = (SupportDialogBuilder) owner;
                builder.callback.onResult(mode);
                break;
            } // end of case 14
            // The flag must be cleared before performClick, because performClick runs the button's
            // click listener at once, and that listener would otherwise still see askConfirmation
            // set.
            case 15: // ActionClickListener5
            {
                ((UpdateFirmwareActivity)((ActionClickListener5)owner).host)
                        .askConfirmation = false;
                ((Button)payload).performClick();
                break;
            } // end of case 15
            case 16:
            {
                Activity activity = (Activity) payload;
                AdHolder holder = (AdHolder) owner;
                holder.show(activity);
                break;
            }
            // selected is reset to an empty string first, so an empty value list or text that is
            // not in the adapter yields an empty string. A position counts only when it is also
            // inside valueEntries, which assumes both lists share the same order.
            case 17: // AutoCompleteHolder
            {
                AutoCompleteHolder holder = (AutoCompleteHolder) owner;

                AutoCompleteTextView view = (AutoCompleteTextView) payload;

                holder.selected = "";
                if(ApplicationMC.valueEntries != null) {
                    String item = view.getText().toString();
                    int selectedPosition = holder.adapter.getPosition(item);
                    if(selectedPosition >= 0 && selectedPosition < ApplicationMC.valueEntries.size()) {
                        holder.selected = ((ValueEntry) ApplicationMC.valueEntries.get(selectedPosition)).getValue();
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putStringArrayList("10f501a8-799d-4504-bd0d-87c2a6c37e88", holder.selectedItems);
                bundle.putString("47d9f997-9901-42ad-8251-e72d499df745", holder.selected);

                holder.callback.accept(bundle);

                break;
            } // end of case 17
            // The key is only set on the preferences object; this branch makes no save call.
            case 18:
            {
                ((UserPreferences)payload)
                        .setWeatherOpenWeatherKey(((EditText)owner).getText().toString());
                break;
            } // end of case 18
            // Same steps as case 1, for a ValueEditDialog owner.
            case 19: // ValueEditDialog
            {
                View view = (View) payload;
                ValueEditDialog editDialog = (ValueEditDialog) owner;
                UiUtils.hideKeyboard(editDialog.getContext(), (view.findViewById(R.id.editTextValue)));
                if (editDialog.onConfirm != null) {
                    editDialog.onConfirm.run();
                }
                break;
            } // end of case 19
            // Menu for one weight record: row 0 opens details, 1 shows its actions, 2 deletes it,
            // and 3 opens an interval picker. The hour is set to 0 here and to 23 below, and the
            // minute and second values given to setTimeFields aim at 00:00:01 and 23:59:59 of the
            // record's day for the row 3 picker.
            case 20: { // WeightList
                WeightListHolder holder = (WeightListHolder) owner;
                ArrayAdapter<?> adapter = holder.adapter;

                Calendar c = Calendar.getInstance();
                Weight weight = (Weight) payload;
                c.setTimeInMillis(weight.getTimestamp());
                c.set(Calendar.HOUR_OF_DAY, 0);

                Date sd = StringUtils2.setTimeFields(c, Calendar.MINUTE, 0, Calendar.SECOND, 1);
                sd.setTime(c.getTimeInMillis());
                c.set(Calendar.HOUR_OF_DAY, 23);
                Date ed = StringUtils2.setTimeFields(c, Calendar.MINUTE, 59, Calendar.SECOND, 59);
                ed.setTime(c.getTimeInMillis());
                if (which == 0) {
                    Intent intent = new Intent(adapter.getContext(), WeightDetailsActivity.class);
                    intent.putExtra("weight", weight);
                    adapter.getContext().startActivity(intent);

                    dialog.dismiss();
                } else if (which == 1) {
                    WeightActions.showFor(adapter.getContext(), weight, null);
                    dialog.dismiss();
                }

                // which holds a single value, so at most one row branch runs even though this is a
                // new if chain.
                if (which == 2) {
                    SyncHelper.prepare();

                    Context context = adapter.getContext();

                    // The delete runs asynchronously; the menu closes without waiting for the
                    // ProviderResultHandler.
                    ContentProviderDB.callAsync(context, "452f6be9-e0cb-496d-8960-cb50aeca060a", ContentProviderDB.toBundle(weight), new ProviderResultHandler(context));
                    dialog.dismiss();
                } else if(which == 3) {
                    FeatureFlags manager = FeatureFlags.getInstance();
                    // The picker opens only when the check equals FeatureFlags.code(92).
                    // Otherwise a toast shows and the menu stays open.
                    if(manager.check(adapter.getContext()) == FeatureFlags.code(92)) {
                        IntervalPickerDialog dlg = new IntervalPickerDialog(adapter.getContext(), R.style.AppThemeNotify, sd, ed);

                        dlg.listener = new AdapterOwner(17, this, sd, ed);
                        dlg.show();

                        dialog.dismiss();
                    } else {
                        Toast.makeText(adapter.getContext(), adapter.getContext().getString(R.string.pro_only), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            } // end of case 20
            case 21:
            {
                WelcomeClickListener listener = (WelcomeClickListener) owner;
                EditText editText1 = (EditText) payload;

                // Input is trimmed and upper-cased before matching and storing. Example: "
                // aa:bb:cc:dd:ee:ff " is stored as AA:BB:CC:DD:EE:FF, while dashes in place of
                // colons fail.
                String macAddress = editText1.getText().toString().trim().toUpperCase();

                Matcher matcher = Pattern.compile("([0-9a-fA-F]{2}:){5}[0-9a-fA-F]{2}").matcher(macAddress);
                // matches() accepts only a string that is exactly one address. The whole trimmed
                // string is what gets stored.
                if (matcher.matches()) {
                    WelcomeStep1Fragment fragment = listener.fragment;
                    // Band info is reset before the new address is set, and the search stops only
                    // after a valid address.
                    UserPreferences.getInstance(fragment.getContext()).resetBandInfo();
                    UserPreferences.getInstance(fragment.getContext()).setMiBandMacAndName(macAddress, "", true);
                    Toast.makeText(fragment.getContext(),
                                    fragment.getString(R.string.set_MAC_address_ok),
                                    Toast.LENGTH_SHORT)
                            .show();
                    fragment.stopSearch(true);
                } else {
                    Toast.makeText(listener.fragment.getContext(),
                                    listener.fragment.getString(
                                            R.string.set_MAC_address_error
                                    ),
                                    Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            } // end of case 21
            // Menu for one workout: row 0 opens details, 1 renames it with a neutral button for
            // recent titles, 2 asks to confirm deletion, 3 opens details with openSync set, and 4
            // shares it. Rows 0 and 3 put into the intent whatever putTransientObject returns, not
            // the workout itself.
            case 22: {
                Workout workout = (Workout) payload;
                WorkoutDetailsPresenter presenter = (WorkoutDetailsPresenter) owner;


                Reference activityRef = presenter.activityRef;
                if (which == 0) {
                    Intent intent = new Intent(presenter.getContext(), WorkoutDetailsActivity.class);
                    intent.putExtra("workout", UserPreferences.getInstance(presenter.getContext()).putTransientObject(workout));
                    presenter.getContext().startActivity(intent);

                    dialog.dismiss();
                } else if (which == 1) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(presenter.getContext());
                    builder.setTitle(R.string.workout_set_title);

                    EditText editText = DialogUtils.createInputField(presenter.getContext(), workout.getTitle());
                    builder.setView(DialogUtils.wrapView(presenter.getContext(), editText));
                    builder.setPositiveButton(presenter.getContext().getString(android.R.string.ok), new AdapterOwner(18, this, editText, workout));
                    builder.setNegativeButton(presenter.getContext().getString(android.R.string.cancel), new DialogClickListener(12));
                    builder.setNeutralButton(presenter.getContext().getString(R.string.recent), new WorkoutChoiceListener(this, workout, 0));
                    builder.show();

                    dialog.dismiss();
                } else if (which == 2) {

                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(presenter.getContext());
                    builder.setTitle(presenter.getContext().getString(R.string.delete_confirm));
                    builder.setPositiveButton(presenter.getContext().getString(android.R.string.yes), new WorkoutChoiceListener(this, workout, 1));
                    builder.setNegativeButton(presenter.getContext().getString(android.R.string.no), null);
                    builder.show();

                    dialog.dismiss();
                } else if (which == 3) {
                    Intent intent = new Intent(presenter.getContext(), WorkoutDetailsActivity.class);
                    intent.putExtra("workout", UserPreferences.getInstance(presenter.getContext()).putTransientObject(workout));
                    intent.putExtra("openSync", true);
                    presenter.getContext().startActivity(intent);

                    dialog.dismiss();
                } else if (which == 4) {

                    // When the activity reference has been cleared the share is skipped and the
                    // menu stays open.
                    if (activityRef.get() != null) {
                        Activity activity = (Activity) activityRef.get();
                        WorkoutDetailsActivity.shareWorkout(activity, workout, null, false);
                        dialog.dismiss();
                    }
                }
                break;
            } // end of case 22
            // With valid input, the two builder values and the workout's start and end go to a
            // ReportSendTask on a new thread, with an ActionRunnable5 of kind 17 as its
            // continuation; invalid input does nothing.
            case 23:
            {
                WorkoutDetailsActivity activity = (WorkoutDetailsActivity) owner;
                ThemedDialogBuilder builder = (ThemedDialogBuilder) payload;

                if(builder.isValid()) {
                    int thresholdMin = builder.getFirstValue();
                    int anaerobicMin = builder.getSecondValue();

                    HeartMonitorHelper.getInstance();
                    long start = activity.workout.getStartDateTime();
                    long end = activity.workout.getEndDateTime();

                    ActionRunnable5 continuation = new ActionRunnable5(this, 17);
                    Thread thread = new Thread(new ReportSendTask(start, end, thresholdMin, anaerobicMin, activity, continuation));
                    thread.start();
                }

                break;
            } // end of case 23
            // The payload needs at least six entries; fewer throws ArrayIndexOutOfBoundsException.
            // Entries 0 and 3 are inverted because they are stored as hide flags, while the others
            // are stored as show flags. Each flag is set on the activity and saved under its own
            // key before refreshGraphs runs.
            default:
            {
                GraphSettingsHolder holder = (GraphSettingsHolder) owner;
                WorkoutDetailsActivity context = holder.activity;
                boolean[] checked = (boolean []) payload;

                context.hideStepsGraphs = !checked[0];
                PreferenceStore.instance.putBoolean(context.getApplicationContext(), "workoutDetailsHideStepsGraphs", context.hideStepsGraphs);
                context.showDistanceGraphs = checked[1];
                PreferenceStore.instance.putBoolean(context.getApplicationContext(), "workoutDetailsShowDistanceGraphs", context.showDistanceGraphs);
                context.showSpeedGraphs = checked[2];
                PreferenceStore.instance.putBoolean(context.getApplicationContext(), "workoutDetailsShowSpeedGraphs", context.showSpeedGraphs);
                context.hideHeartGraphs = !checked[3];
                PreferenceStore.instance.putBoolean(context.getApplicationContext(), "workoutDetailsHideHeartGraphs", context.hideHeartGraphs);
                context.showAltitudeGraphs = checked[4];
                PreferenceStore.instance.putBoolean(context.getApplicationContext(), "workoutDetailsShowAltitudeGraphs", context.showAltitudeGraphs);

                context.showRealtimePaceGraphs = checked[5];
                PreferenceStore.instance.putBoolean(context.getApplicationContext(), "workoutDetailsShowRealtimePaceGraphs", context.showRealtimePaceGraphs);

                context.refreshGraphs();
                break;
            } // end of default
        } // end of switch
    } // end of method
} // end of class
