/*
 * Builds and drives the notification settings page: it inflates the layout, registers two
 * broadcast receivers, binds each option view to its stored value in UserPreferences and to a
 * listener tagged with an index, then hides rows that the device capability checks rule out. The
 * order matters: onCreateView registers both receivers before onViewCreated binds views through
 * rootView, and onDestroy unregisters them. Shared state is rootView, the host listener set in
 * onAttach and cleared in onDetach, the receiverRegistered flag that keeps the exported receiver
 * registered at most once, a fresh latch for each test notification, and a timestamp that
 * throttles list refreshes. Results from editor, vibration, firmware and filter screens come back
 * through onActivityResult, which can reopen the app editor.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.customVibration.CustomVibrationBar;
import com.mc.miband1.ui.updateFirmware.UpdateFirmwareActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class NotificationAppsFragment extends BaseFragment implements OnViewReadyListener, ActivityCallback, SyncRequestListener {

    /**
     * Guards registerActionReceiver so actionReceiver is registered at most once. It turns true
     * only after registration succeeds, so a failed attempt is retried on the next call, and
     * onDestroy resets it to false.
     */
    public boolean receiverRegistered = false;
    /**
     * Null until the first test notification. sendTestNotification replaces it with a new
     * single-count latch on each call, so each test gets its own latch, and it does so before the
     * background task starts.
     */
    public CountDownLatch notifLatch;

    /**
     * Fragments are recreated through this no-argument constructor, so the page mode travels in
     * the arguments bundle that onCreate reads.
     */
    public NotificationAppsFragment() {
        // Required empty public constructor
    }

    /**
     * The host activity cast in onAttach. It is null before attach and after onDetach, which is
     * why onViewReady checks it before use.
     */
    public NotificationAppsListener listener;

    /** The page's mode from its arguments: 1 shows it as a preview inside another page. */
    public int argumentValue;

    public final ListUtils2 receiverRegistry = new ListUtils2();

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement NotificationAppsListener; otherwise
        // ThrowHelper.throwRuntime is called.
        if (context instanceof NotificationAppsListener) {
            listener = (NotificationAppsListener) context;
        } else {
            ThrowHelper.throwRuntime(context);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment created without arguments leaves argumentValue at 0. Bundle.getInt also
        // returns 0 when the key is absent, so a page that is not mode 1 and has no arguments
        // behaves the same as mode 0.
        if (getArguments() != null) {
            argumentValue = getArguments().getInt("e5a7d994-d61f-44e3-80a8-cc792fef14ca");
        }
    }

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.main_fragment_apps, container, false);
        // Both warning containers start hidden at inflate time. onViewCreated decides whether to
        // show the second one.
        v.findViewById(R.id.containerNotificationWarning).setVisibility(View.GONE);
        v.findViewById(R.id.containerNotificationOfficialAppZeppOSWarning).setVisibility(View.GONE);
        // These two actions are delivered only inside the app through LocalBroadcastManager.
        // localReceiver, built as ReceiverAction mode 1, handles both of them.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("10001");
        intentFilter.addAction("e6f9fcef-fd4f-4c3c-8956-5f93ea93dec9");
        // When the fragment has no context, neither receiver is registered. The unregister calls
        // in onDestroy are wrapped in try blocks, so that case still ends cleanly.
        if (getContext() != null) {
            try {
                // A registration failure is swallowed so that inflation still returns the view.
                LocalBroadcastManager.getInstance(getContext()).registerReceiver(localReceiver, intentFilter);
            } catch (Exception ignored) {
            }
            // Called as a separate method because sendTestNotification also calls it. The
            // receiverRegistered flag makes the second call a no-op.
            registerActionReceiver();
        }
        return v;
    }

    @Override
    public final void onViewCreated(@NonNull View view) {
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());

        //Setup refresh
        refreshAppsList();

        this.rootView.findViewById(R.id.buttonWarningNotificationFailed).setOnClickListener(new HelpMenuClickListener(this, 0));

        //Show official app warning if needed
        this.rootView.findViewById(R.id.containerNotificationWarning).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.containerNotificationOfficialAppZeppOSWarning).setVisibility(View.GONE);
        // The second warning appears only when all three checks line up: setup is complete, the
        // band-not-connected check is false, and the helper reports that the notification listener
        // is not enabled.
        if (userPreferences.isSetupComplete()
                && !FirmwareLimitUtils.isBandNotConnected(getContext())
                && !MiFitConnectionHelper.isNotificationListenerEnabled(getContext())) {
            View containerZeppOSNotificationWarning = this.rootView.findViewById(R.id.containerNotificationOfficialAppZeppOSWarning);
            // Guards against findViewById returning null for this container.
            if (containerZeppOSNotificationWarning != null)
                containerZeppOSNotificationWarning.setVisibility(View.VISIBLE);
        }

        View buttonOfficialDisabled = this.rootView.findViewById(R.id.buttonWarningNotificationOfficialAppZeppOS);
        DialogUtils.setClickListener(new HelpMenuClickListener(this, 6), buttonOfficialDisabled);

        //Set custom contacts listener
        this.rootView.findViewById(R.id.cardViewAppsCustomContact).setOnClickListener(new HelpMenuClickListener(this, 7));
        // This card and the three that follow are shown only when at least one app is in the
        // notify map. Each re-reads the same UserPreferences instance.
        this.rootView.findViewById(R.id.cardViewAppsCustomContact).setVisibility(UserPreferences.getInstance(getContext()).getAppsToNotify().isEmpty() ? View.GONE : View.VISIBLE);
        //Set mute custom contacts listener
        this.rootView.findViewById(R.id.cardViewAppsMuteContact).setOnClickListener(new HelpMenuClickListener(this, 8));
        this.rootView.findViewById(R.id.cardViewAppsMuteContact).setVisibility(UserPreferences.getInstance(getContext()).getAppsToNotify().isEmpty() ? View.GONE : View.VISIBLE);
        //Set filters listener
        this.rootView.findViewById(R.id.cardViewAppsFilters).setOnClickListener(new HelpMenuClickListener(this, 9));
        this.rootView.findViewById(R.id.cardViewAppsFilters).setVisibility(UserPreferences.getInstance(getContext()).getAppsToNotify().isEmpty() ? View.GONE : View.VISIBLE);
        //Set weekend mute
        this.rootView.findViewById(R.id.cardViewAppsWeekendMute).setOnClickListener(new HelpMenuClickListener(this, 12));
        this.rootView.findViewById(R.id.cardViewAppsWeekendMute).setVisibility(UserPreferences.getInstance(getContext()).getAppsToNotify().isEmpty() ? View.GONE : View.VISIBLE);
        //Set group mute
        this.rootView.findViewById(R.id.cardViewAppsMuteGroups).setOnClickListener(new HelpMenuClickListener(this, 19));
        // The group-mute card depends on the rule stored under the package key from
        // AppConstants.groupMutePackage. It is hidden when that rule is missing or disabled.
        NotificationRule appWhatsapp = (NotificationRule) userPreferences.getAppsToNotify().get(AppConstants.groupMutePackage.get());
        this.rootView.findViewById(R.id.cardViewAppsMuteGroups).setVisibility((appWhatsapp == null || appWhatsapp.isDisabled()) ? View.GONE : View.VISIBLE);
        //Set repeat
        this.rootView.findViewById(R.id.cardViewAppsRepeat).setOnClickListener(new HelpMenuClickListener(this, 20));
        // The repeat card starts hidden when no apps are configured or when the custom-notify map
        // is not empty. Otherwise the loop hides it as soon as any rule has iconRepeat above 1 or
        // remindMode_v2 above 0. Example: rules with iconRepeat 1 and remindMode_v2 0 leave it
        // visible, while a single rule with iconRepeat 2 hides it and stops the loop.
        boolean hide = userPreferences.getAppsToNotify().isEmpty() || !CommonHelper.isMapEmpty(userPreferences.getAppsCustomToNotify());
        if (!hide) {
            for (String key : (Set<String>) userPreferences.getAppsToNotify().keySet()) {
                NotificationRule r = (NotificationRule) userPreferences.getAppsToNotify().get(key);
                if (r != null && (r.getIconRepeat() > 1 || r.getRemindMode_v2() > 0)) {
                    hide = true;
                    break;
                }
            }
        }
        this.rootView.findViewById(R.id.cardViewAppsRepeat).setVisibility(hide ? View.GONE : View.VISIBLE);

        // The more-options container starts collapsed. toggleMoreOptions opens it through the
        // click listener on relativeMoreOptions.
        DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.notifMoreOptionsContainer));
        View relativeMoreOptions = this.rootView.findViewById(R.id.relativeMoreOptions);
        DialogUtils.setClickListener(new HelpMenuClickListener(this, 21), relativeMoreOptions);

        // An exception thrown partway through stops the remaining bindings in
        // setupNotificationOptions. It is only printed, and onSetupFinished still runs.
        try {
            setupNotificationOptions();
        } catch (Exception e) {
            e.printStackTrace();
        }

        onSetupFinished();
    }

    /** The page's options are bound: a page already on screen checks the notification access, as when it is shown. */
    public final void onSetupFinished() {
        // With no rootView there is nothing to check. A page that is not yet resumed gets its
        // check later.
        if (isResumed() && rootView != null) {
            onViewReady(rootView);
        }
    }

    /**
     * Asks the preferences whether a calendar set to hour 3, minute 0, with seconds cleared, falls
     * inside the weekday sleeping window. If sleeping time is on and that moment is outside the
     * window, a notice dialog appears. Example: a window the preferences report as covering 03:00,
     * such as 23:00 to 07:00, shows nothing, while one reported as not covering it, such as 08:00
     * to 12:00, shows the dialog.
     */
    public final void showSleepingTimeWarning() {
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        if (userPreferences.isSleepingTime()) {
            Calendar testCal = ChartStyler.calendarAt(Calendar.HOUR_OF_DAY, 3, Calendar.MINUTE, 0);
            testCal.set(Calendar.SECOND, 0);
            if (!userPreferences.isInSleepingTime(testCal.getTimeInMillis(), true)) {
                new MaterialAlertDialogBuilder(getContext())
                        .setTitle(getString(R.string.notice_alert_title))
                        .setMessage(getString(R.string.settings_sleepingtime_wrong_warning))
                        .setPositiveButton(getString(android.R.string.ok), new DialogClickListener(27))
                        .show();
            }
        }
    }

    /**
     * Weekend counterpart of showSleepingTimeWarning. It passes false rather than true as the
     * second argument of the window check and uses dialog listener 26 instead of 27.
     */
    public final void showWeekendSleepingTimeWarning() {
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        if (userPreferences.isSleepingTimeWeekend()) {
            Calendar testCal = ChartStyler.calendarAt(Calendar.HOUR_OF_DAY, 3, Calendar.MINUTE, 0);
            testCal.set(Calendar.SECOND, 0);
            if (!userPreferences.isInSleepingTimeWeekend(testCal.getTimeInMillis(), false)) {
                new MaterialAlertDialogBuilder(getContext())
                        .setTitle(getString(R.string.notice_alert_title))
                        .setMessage(getString(R.string.settings_sleepingtime_wrong_warning))
                        .setPositiveButton(getString(android.R.string.ok), new DialogClickListener(26))
                        .show();
            }
        }
    }

    /**
     * Requires a non-null rootView, since it dereferences rootView throughout. Each row's start
     * value comes from UserPreferences. Several values are inverted from stored "disabled" flags,
     * so the switch reads checked when the flag is false.
     */
    public final void setupNotificationOptions() {
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());

        HelpMenuClickListener gitHubWikiClickListener = new HelpMenuClickListener(this, 1);
        this.rootView.findViewById(R.id.relativeNotificationsHelp).setOnClickListener(gitHubWikiClickListener);
        this.rootView.findViewById(R.id.buttonNoNotificationsTutorial).setOnClickListener(gitHubWikiClickListener);

        this.rootView.findViewById(R.id.buttonNoNotificationsSelfCheck).setOnClickListener(new HelpMenuClickListener(this, 2));
        this.rootView.findViewById(R.id.relativeCustomizeIcons).setOnClickListener(new HelpMenuClickListener(this, 3));
        this.rootView.findViewById(R.id.relativeResetAppList).setOnClickListener(new HelpMenuClickListener(this, 4));
        this.rootView.findViewById(R.id.relativeNotificationVibrationDefault).setOnClickListener(new HelpMenuClickListener(this, 5));

        DialogUtils dialogUtils = DialogUtils.INSTANCE;
        // The switch shows the negation of the single-clear-disabled flag.
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeNotificationsClear), this.rootView.findViewById(R.id.switchNotificationsClear), !userPreferences.isNotificationClearBandSingleDisabled(), new CheckedChangeListener(this, 0), null);
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeNotificationPhoneClear), this.rootView.findViewById(R.id.switchNotificationPhoneClear), userPreferences.isNotificationClearPhone(), new CheckedChangeListener(this, 1), null);
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeResendLastNotifFailed), this.rootView.findViewById(R.id.switchResendLastNotifFailed), userPreferences.getResendLastNotifFailed(), new CheckedChangeListener(this, 2), null);


        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeSleepingTime), this.rootView.findViewById(R.id.switchSleepingTime), userPreferences.isSleepingTime(), new CheckedChangeListener(this, 3), null);
        // Reads the current state of both the weekday and weekend switches. It is called again
        // once the weekend switch has been set further down.
        updateSleepingTimeVisibility(this.rootView);

        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeAdditionalSilentTime), this.rootView.findViewById(R.id.switchAdditionalSilentTime), userPreferences.isAdditionalSilentTime(), new CheckedChangeListener(this, 4), null);
        updateSilentTimeVisibility(this.rootView);

        // The 24-hour flag and the shared formatter go to every time field's click listener, so
        // the chosen time is shown in the same format as these initial texts.
        boolean timeFormat = android.text.format.DateFormat.is24HourFormat(getContext());
        SimpleDateFormat sdf = CommonHelper.getTimeFormat(3, getContext());
        ((EditText) this.rootView.findViewById(R.id.editTextSleepingTimeStart)).setText(sdf.format(userPreferences.getSleepingTimeStart().getTime()));
        ((EditText) this.rootView.findViewById(R.id.editTextSleepingTimeEnd)).setText(sdf.format(userPreferences.getSleepingTimeEnd().getTime()));
        ((EditText) this.rootView.findViewById(R.id.editTextSleepingTimeStartWeekend)).setText(sdf.format(userPreferences.getSleepingTimeStartWeekend().getTime()));
        ((EditText) this.rootView.findViewById(R.id.editTextSleepingTimeEndWeekend)).setText(sdf.format(userPreferences.getSleepingTimeEndWeekend().getTime()));
        ((EditText) this.rootView.findViewById(R.id.editTextAdditionalSilentTimeStart)).setText(sdf.format(userPreferences.getAdditionalSilentTimeStart().getTime()));
        ((EditText) this.rootView.findViewById(R.id.editTextAdditionalSilentTimeEnd)).setText(sdf.format(userPreferences.getAdditionalSilentTimeEnd().getTime()));
        ((EditText) this.rootView.findViewById(R.id.editTextAdditionalSilentTimeStartWeekend)).setText(sdf.format(userPreferences.getAdditionalSilentTimeStartWeekend().getTime()));
        ((EditText) this.rootView.findViewById(R.id.editTextAdditionalSilentTimeEndWeekend)).setText(sdf.format(userPreferences.getAdditionalSilentTimeEndWeekend().getTime()));

        // Indexes 0 to 3 tie the listener to the weekday start, weekday end, weekend start and
        // weekend end sleeping-time fields, in that order.
        this.rootView.findViewById(R.id.editTextSleepingTimeStart).setOnClickListener(new SleepingTimeClickListener(this, sdf, timeFormat, 0));
        this.rootView.findViewById(R.id.editTextSleepingTimeEnd).setOnClickListener(new SleepingTimeClickListener(this, sdf, timeFormat, 1));
        this.rootView.findViewById(R.id.editTextSleepingTimeStartWeekend).setOnClickListener(new SleepingTimeClickListener(this, sdf, timeFormat, 2));
        this.rootView.findViewById(R.id.editTextSleepingTimeEndWeekend).setOnClickListener(new SleepingTimeClickListener(this, sdf, timeFormat, 3));

        CompoundButton sleepingTimeDisableDisplay = this.rootView.findViewById(R.id.switchSleepingTimeDisableDisplay);
        // Checked state is set before the listener is attached, so loading the stored value does
        // not fire the listener and write it back.
        sleepingTimeDisableDisplay.setChecked(userPreferences.isSleepingTimeDisableDisplay());
        sleepingTimeDisableDisplay.setOnCheckedChangeListener(new CheckedChangeListener(this, 5));

        // Indexes 4 to 7 cover the additional silent-time fields, in the same start, end, weekend
        // start, weekend end order as 0 to 3.
        this.rootView.findViewById(R.id.editTextAdditionalSilentTimeStart).setOnClickListener(new SleepingTimeClickListener(this, sdf, timeFormat, 4));
        this.rootView.findViewById(R.id.editTextAdditionalSilentTimeEnd).setOnClickListener(new SleepingTimeClickListener(this, sdf, timeFormat, 5));
        this.rootView.findViewById(R.id.editTextAdditionalSilentTimeStartWeekend).setOnClickListener(new SleepingTimeClickListener(this, sdf, timeFormat, 6));
        this.rootView.findViewById(R.id.editTextAdditionalSilentTimeEndWeekend).setOnClickListener(new SleepingTimeClickListener(this, sdf, timeFormat, 7));

        CompoundButton sleepingTimeWeekendFriday = this.rootView.findViewById(R.id.checkboxSleepingTimeWeekendFriday);
        sleepingTimeWeekendFriday.setChecked(userPreferences.isSleepingTimeWeekendFriday());
        sleepingTimeWeekendFriday.setOnCheckedChangeListener(new CheckedChangeListener(this, 6));

        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeSleepingTimeWeekend), this.rootView.findViewById(R.id.switchSleepingTimeWeekend), userPreferences.isSleepingTimeWeekend(), new CheckedChangeListener(this, 7), null);
        // Repeated here so the weekend container reflects the weekend switch, which has only now
        // been set.
        updateSleepingTimeVisibility(this.rootView);

        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeAdditionalSilentTimeWeekend), this.rootView.findViewById(R.id.switchAdditionalSilentTimeWeekend), userPreferences.isAdditionalSilentTimeWeekend(), new CheckedChangeListener(this, 8), null);
        // Repeated for the same reason, now that the weekend additional-silent switch is set.
        updateSilentTimeVisibility(this.rootView);


        CompoundButton sleepingTimeDisableDisplayWeekend = this.rootView.findViewById(R.id.switchSleepingTimeDisableDisplayWeekend);
        sleepingTimeDisableDisplayWeekend.setChecked(userPreferences.isSleepingTimeDisableDisplayWeekend());
        sleepingTimeDisableDisplayWeekend.setOnCheckedChangeListener(new CheckedChangeListener(this, 9));

        // The row opens the importance filter, and the text view below it is filled with the
        // current stored importance value.
        this.rootView.findViewById(R.id.relativeFilterNotificationImportance).setOnClickListener(new FilterImportanceClickListener(this, 1));
        TextView fltImpOverrideValue = this.rootView.findViewById(R.id.textViewFilterNotificationImportanceValue);
        BaseActivity3.showImportanceValue(getContext(), userPreferences.getFilterNotificationsImportance(), fltImpOverrideValue);

        CompoundButton zenModeEnabled = this.rootView.findViewById(R.id.switchZenMode);
        // Checked before the listener is attached, for the same reason as above.
        zenModeEnabled.setChecked(userPreferences.getZenModeEnabled());
        zenModeEnabled.setOnCheckedChangeListener(new CheckedChangeListener(this, 10));
        String[] zenModeEntries = getResources().getStringArray(R.array.zenmode_array);
        ArrayList<String> zenModeEntriesArray = new ArrayList<>(Arrays.asList(zenModeEntries));
        // The choice dialog lists the zenmode_array strings, writes the choice into
        // textViewZenModeValue, and receives the zen switch so its callback can act on that
        // switch.
        dialogUtils.setupChoiceDialog(getContext(), this.rootView.findViewById(R.id.relativeZenMode), new ZenModeListener(this, 0), zenModeEntriesArray.toArray(new String[]{}), 0, this.rootView.findViewById(R.id.textViewZenModeValue), new SwitchCallbackHandler(6, this, zenModeEnabled), false, getString(R.string.help), new FragmentActionListener(this, 1));

        //Ignore ring modes
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeIgnoreRingMode), this.rootView.findViewById(R.id.switchIgnoreRingMode), userPreferences.isIgnoreRingMode(), new CheckedChangeListener(this, 11), null);
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeIgnoreVibrateMode), this.rootView.findViewById(R.id.switchIgnoreVibrateMode), userPreferences.getIgnoreVibrateMode(), new CheckedChangeListener(this, 12), null);
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeIgnoreSilenceMode), this.rootView.findViewById(R.id.switchIgnoreSilenceMode), userPreferences.isIgnoreSilenceMode(), new CheckedChangeListener(this, 13), null);

        // Checkboxes bound through setupCheckBox, with a stored value and a listener but no
        // separate row view.
        dialogUtils.setupCheckBox(this.rootView.findViewById(R.id.checkBoxIgnoreNotifAndroidAuto), userPreferences.getIgnoreNotificationsAndroidAuto(), new CheckedChangeListener(this, 14));
        dialogUtils.setupCheckBox(this.rootView.findViewById(R.id.checkBoxIgnoreNotifDigitalWellbeing), userPreferences.getIgnoreNotificationsDigitalWellbeing(), new CheckedChangeListener(this, 15));

        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeIgnoreAllNotificationScreenOn), this.rootView.findViewById(R.id.switchIgnoreAllNotificationScreenOn), userPreferences.getIgnoreNotificationsScreenOn(), new CheckedChangeListener(this, 16), null);
        // The screen-unlocked checkbox is visible only while the screen-on switch just set is
        // checked.
        updateScreenUnlockVisibility(this.rootView);
        CompoundButton ignoreNotificationsScreenUnlocked = this.rootView.findViewById(R.id.checkIgnoreAllNotificationScreenUnlocked);
        ignoreNotificationsScreenUnlocked.setChecked(userPreferences.isIgnoreNotificationsScreenUnlocked());
        // Checked before the listener is attached, so the initial value does not trigger a save.
        ignoreNotificationsScreenUnlocked.setOnCheckedChangeListener(new CheckedChangeListener(this, 17));

        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeRemindScreenOn), this.rootView.findViewById(R.id.switchRemindScreenOn), userPreferences.isRemindScreenOn(), new CheckedChangeListener(this, 18), null);
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeContinueRemindAfterUnlock), this.rootView.findViewById(R.id.switchContinueRemindAfterUnlock), userPreferences.isContinueRemindAfterUnlock(), new CheckedChangeListener(this, 19), null);

        //Transliterate switch
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeTransliterationText), this.rootView.findViewById(R.id.switchTransliterationText), userPreferences.getTransliterationNotificationText(), new CheckedChangeListener(this, 20), null);

        //cleanup switch
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeCleanUpText), this.rootView.findViewById(R.id.switchCleanUpText), !userPreferences.isCleanUpDisableNotificationText(), new CheckedChangeListener(this, 21), null);

        //Unsupported emoji
        if (!userPreferences.supportsCustomFont()) {
            // Hidden when custom fonts are unsupported. It is still bound just below, so its
            // listener and stored value stay wired.
            this.rootView.findViewById(R.id.checkBoxEmojiUnsupported).setVisibility(View.GONE);
        }
        CompoundButton checkBoxEmojiUnsupported = this.rootView.findViewById(R.id.checkBoxEmojiUnsupported);
        // Shown checked when the stored "disable" flag is false.
        checkBoxEmojiUnsupported.setChecked(!userPreferences.isEmojiUnsupportedDisable());
        checkBoxEmojiUnsupported.setOnCheckedChangeListener(new CheckedChangeListener(this, 22));

        //Emoji as text
        CompoundButton checkBoxEmojiText = this.rootView.findViewById(R.id.checkBoxEmojiText);
        checkBoxEmojiText.setChecked(userPreferences.isEmojiTextMode());
        checkBoxEmojiText.setOnCheckedChangeListener(new CheckedChangeListener(this, 23));

        //RTL switch
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeRTLText), this.rootView.findViewById(R.id.switchRTLText), userPreferences.isRTLNotificationText(), new CheckedChangeListener(this, 24), null);
        // The same TextView serves as both the picker's trigger and the view that shows the chosen
        // character count.
        dialogUtils.setupNumberPicker(this.rootView.findViewById(R.id.textViewTextRTLNumberCharactersLineValue), getContext(), getString(R.string.characters),
                new ZenModeListener(this, 1), new DelayCallback(this, 14), this.rootView.findViewById(R.id.textViewTextRTLNumberCharactersLineValue), getString(R.string.characters));
        // These three checkboxes are passed as both row and switch, so tapping the checkbox itself
        // is the only control.
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.checkBoxRTLRightAlign), this.rootView.findViewById(R.id.checkBoxRTLRightAlign), userPreferences.isRTLNotificationAlignedRight(), new CheckedChangeListener(this, 25), null);
        // Checked when the "not Arabic" flag is false.
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.checkBoxRTLArabic), this.rootView.findViewById(R.id.checkBoxRTLArabic), !userPreferences.isRTLNotificationNotArabic(), new CheckedChangeListener(this, 26), null);
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.checkBoxRTLAlignOnly), this.rootView.findViewById(R.id.checkBoxRTLAlignOnly), userPreferences.getRTLNotificationAlignOnly(), new CheckedChangeListener(this, 27), null);
        // Called after the RTL switch has its stored value, so the RTL container matches it.
        updateRtlVisibility(this.rootView);

        this.rootView.findViewById(R.id.buttonCustomFontArabicInstall).setOnClickListener(new HelpMenuClickListener(this, 10));
        this.rootView.findViewById(R.id.buttonRTLTutorial).setOnClickListener(new HelpMenuClickListener(this, 11));


        //Force russian ud font
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.checkCustomFontRussian), this.rootView.findViewById(R.id.checkCustomFontRussian), userPreferences.isCustomFontRussianAndUd(), new CheckedChangeListener(this, 28), null);
        // The install button is hidden but still gets a listener on the line after next.
        this.rootView.findViewById(R.id.buttonCustomFontRussianInstall).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.imageViewCustomFontRussian).setOnClickListener(new HelpMenuClickListener(this, 13));
        this.rootView.findViewById(R.id.buttonCustomFontRussianInstall).setOnClickListener(new HelpMenuClickListener(this, 14));

        //Custom emoji font
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.checkCustomFontEmoji), this.rootView.findViewById(R.id.checkCustomFontEmoji), userPreferences.isCustomFontEmojiMode(), new CheckedChangeListener(this, 29), null);
        // The install button is hidden in the same way, while its listener is still attached.
        this.rootView.findViewById(R.id.buttonCustomFontEmoticonsInstall).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.imageViewCustomFontEmoji).setOnClickListener(new HelpMenuClickListener(this, 15));
        this.rootView.findViewById(R.id.buttonCustomFontEmoticonsInstall).setOnClickListener(new HelpMenuClickListener(this, 16));

        // SwitchCheckedListener indexes 0 to 5 are a separate numbering from the
        // CheckedChangeListener indexes 0 to 29 used above.
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeUpperCaseText), this.rootView.findViewById(R.id.switchUpperCaseText), userPreferences.isNotificationTextUpperCase(), new SwitchCheckedListener(this, 0), null);
        this.rootView.findViewById(R.id.relativeReplaceText).setOnClickListener(new HelpMenuClickListener(this, 17));
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeForceNotificationTextMode), this.rootView.findViewById(R.id.switchForceNotificationText), userPreferences.isForceNotificationTextMode(), new SwitchCheckedListener(this, 1), null);
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeKeepNotificationWatch), this.rootView.findViewById(R.id.switchKeepNotificationWatch), userPreferences.isKeepNotificationWatch(), new SwitchCheckedListener(this, 2), null);
        this.rootView.findViewById(R.id.relativeNotificationTextMultipleDelay).setOnClickListener(new HelpMenuClickListener(this, 18));
        // Fills the delay text with the stored value followed by the localized word for seconds.
        updateMultipleDelayText(this.rootView);
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeTurnScreenOnNotification), this.rootView.findViewById(R.id.switchTurnScreenOn), userPreferences.isTurnScreenOnNotification(), new SwitchCheckedListener(this, 3), null);
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeForceMode), this.rootView.findViewById(R.id.switchForceMode), userPreferences.getModeFirstNotificationTime(), new SwitchCheckedListener(this, 4), null);

        //Hiding some not needed
        if (userPreferences.isMiBand6()) {
            this.rootView.findViewById(R.id.textViewForceModeHint).setVisibility(View.GONE);
            // This and the following block test the same condition, so both apply together.
            if (userPreferences.isZdOrLdDevice()) {
                DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeForceMode));
            }
            if (userPreferences.isZdOrLdDevice()) {
                //Sleeping time
                this.rootView.findViewById(R.id.lineSeparatorSleepingTime).setVisibility(View.GONE);
                this.rootView.findViewById(R.id.textViewSleepingTimeDisableDisplayHint).setVisibility(View.GONE);
                this.rootView.findViewById(R.id.switchSleepingTimeDisableDisplay).setVisibility(View.GONE);

                //Weekend Sleeping time
                this.rootView.findViewById(R.id.lineSeparatorSleepingTimeWeekend).setVisibility(View.GONE);
                this.rootView.findViewById(R.id.textViewSleepingTimeDisableDisplayWeekendHint).setVisibility(View.GONE);
                this.rootView.findViewById(R.id.switchSleepingTimeDisableDisplayWeekend).setVisibility(View.GONE);
            }
        } else {
            //Sleeping time
            this.rootView.findViewById(R.id.lineSeparatorSleepingTime).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.textViewSleepingTimeDisableDisplayHint).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.switchSleepingTimeDisableDisplay).setVisibility(View.GONE);

            //Weekend Sleeping time
            this.rootView.findViewById(R.id.lineSeparatorSleepingTimeWeekend).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.textViewSleepingTimeDisableDisplayWeekendHint).setVisibility(View.GONE);
            this.rootView.findViewById(R.id.switchSleepingTimeDisableDisplayWeekend).setVisibility(View.GONE);

            DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeTransliterationText));
            DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeRTLText));
            DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeCleanUpText));
            DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeModdedFirmware));
            DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeUpperCaseText));
            DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeReplaceText));
            this.rootView.findViewById(R.id.textViewForceModeWarning).setVisibility(View.GONE);
            DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeForceNotificationTextMode));
            DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeForceMode));
        }

        // The emoji font container stays visible only when custom fonts are unsupported and
        // isZdOrLdDevice is true. Custom font support on hides it, and no support on any other
        // device hides it as well.
        boolean emojiFontHidden = false;
        if (!userPreferences.supportsCustomFont()) {
            if (!userPreferences.isZdOrLdDevice()) {
                emojiFontHidden = true;
                this.rootView.findViewById(R.id.containerCustomFontEmoji).setVisibility(View.GONE);
            }
        } else {
            emojiFontHidden = true;
            this.rootView.findViewById(R.id.containerCustomFontEmoji).setVisibility(View.GONE);
        }

        boolean russianFontHidden = false;
        // The Cyrillic font container shows only when isBand2 is true.
        if (!userPreferences.isBand2()) {
            russianFontHidden = true;
            //Custom rusian font
            this.rootView.findViewById(R.id.containerCustomFontRussian).setVisibility(View.GONE);
        }

        // The modded-firmware rows are hidden when both font containers are hidden, or on a Band3i
        // device regardless of fonts.
        if ((emojiFontHidden && russianFontHidden) || userPreferences.isBand3iDevice()) {
            this.rootView.findViewById(R.id.relativeModdedFirmware).setVisibility(View.GONE);
            DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeModdedFirmwareSettings));
        }

        // With band info set, the forced text mode and the multiple-delay rows are hidden. This
        // applies even where the device branch above left the forced text mode row visible.
        if (userPreferences.isBandInfoSet()) {
            DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeForceNotificationTextMode));
            DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeNotificationTextMultipleDelay));
        }

        //Notification vibration
        if (userPreferences.isBandInfoSet()) {
            if (this.rootView != null)
                ((CustomVibrationBar) this.rootView.findViewById(R.id.vibrationNotificationBar)).setVibratePattern(UserPreferences.getInstance(getContext()).getNotificationsDefaultVibration().getPattern());
        } else {
            DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeNotificationVibrationDefault));
            DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeNotificationsClear));
            DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeNotificationPhoneClear));
        }

        // The keep-on-watch row is always hidden, even though its switch was bound above.
        DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeKeepNotificationWatch));

        if (!userPreferences.hasBuilderSupport()) {
            // The icon customizing row requires builder support.
            DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeCustomizeIcons));
        }

        //Hide mode notif
        dialogUtils.setupSwitch(this.rootView.findViewById(R.id.relativeStratosNotificationAlternative), this.rootView.findViewById(R.id.switchStratosNotificationAlternative), userPreferences.getModeNotificationCustomized(), new SwitchCheckedListener(this, 5), null);
        // The alternative-mode switch is bound with its stored value and then hidden in every
        // case.
        DialogUtils.setVisibility(View.GONE, this.rootView.findViewById(R.id.relativeStratosNotificationAlternative));
    }

    /**
     * Static and keyed on the root view, so listeners can refresh visibility without the fragment.
     * A null view means nothing to update. Each silent-time container is visible exactly while its
     * switch is checked.
     */
    public static void updateSilentTimeVisibility(View v) {
        if (v == null)
            return;
        CompoundButton switchAdditionalSilentTime = v.findViewById(R.id.switchAdditionalSilentTime);
        v.findViewById(R.id.relativeAdditionalSilentTimeContainer).setVisibility(switchAdditionalSilentTime.isChecked() ? View.VISIBLE : View.GONE);
        CompoundButton switchAdditionalSilentTimeWeekend = v.findViewById(R.id.switchAdditionalSilentTimeWeekend);
        v.findViewById(R.id.relativeAdditionalSilentTimeWeekendContainer).setVisibility(switchAdditionalSilentTimeWeekend.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * The screen-unlocked checkbox follows the checked state of the screen-on switch.
     */
    public static void updateScreenUnlockVisibility(View v) {
        if (v == null)
            return;
        CompoundButton switchIgnoreAllNotificationScreenOn = v.findViewById(R.id.switchIgnoreAllNotificationScreenOn);
        v.findViewById(R.id.checkIgnoreAllNotificationScreenUnlocked).setVisibility(switchIgnoreAllNotificationScreenOn.isChecked() ? View.VISIBLE : View.GONE);
    }

    /**
     * Besides showing each sleeping-time container while its switch is checked, this also shows
     * each additional-silent-time row only when the matching sleeping switch is on. Example:
     * weekday sleeping on and weekend sleeping off shows the weekday additional-silent row and
     * hides the weekend one.
     */
    public static void updateSleepingTimeVisibility(View v) {
        if (v == null)
            return;
        CompoundButton switchSleepingTime = v.findViewById(R.id.switchSleepingTime);
        v.findViewById(R.id.relativeSleepingTimeContainer).setVisibility(switchSleepingTime.isChecked() ? View.VISIBLE : View.GONE);
        CompoundButton switchSleepingTimeWeekend = v.findViewById(R.id.switchSleepingTimeWeekend);
        v.findViewById(R.id.relativeSleepingTimeWeekendContainer).setVisibility(switchSleepingTimeWeekend.isChecked() ? View.VISIBLE : View.GONE);

        DialogUtils.setVisibility(switchSleepingTime.isChecked() ? View.VISIBLE : View.GONE, v.findViewById(R.id.relativeAdditionalSilentTime));
        DialogUtils.setVisibility(switchSleepingTimeWeekend.isChecked() ? View.VISIBLE : View.GONE, v.findViewById(R.id.relativeAdditionalSilentTimeWeekend));
    }

    /**
     * The RTL container shows while the RTL switch is checked. The Arabic font install button is
     * hidden on every call.
     */
    public final void updateRtlVisibility(View v) {
        if (v == null)
            return;

        UserPreferences userPreferences = UserPreferences.getInstance(getContext());

        CompoundButton switchRTLText = v.findViewById(R.id.switchRTLText);
        v.findViewById(R.id.containerRTL).setVisibility(switchRTLText.isChecked() ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.buttonCustomFontArabicInstall).setVisibility(View.GONE);
    }

    /**
     * Example: a stored delay of 3 shows "3 " followed by the localized word for seconds.
     */
    public final void updateMultipleDelayText(View v) {
        if (v == null)
            return;
        ((TextView) v.findViewById(R.id.textViewTextMultipleDelayValue)).setText(UserPreferences.getInstance(getContext()).getMiband2TextMultipleDelay() + " " + getString(R.string.seconds));
    }

    @Override
    public final void onViewReady(View v) {
        // Does nothing after detach, when listener is null, or while the notification listener is enabled.
        if (listener != null && !listener.isListenerEnabled()) {
            // The host shows the notification-access prompt.
            listener.showAccessDialog();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The checks run in order and only the first match runs. The second test looks at
        // resultCode, not requestCode, so any request other than 10048 that returns 10001, for
        // example request 10084, runs the FragmentActionListener branch and skips its own branch
        // below.
        if (requestCode == 10048) {
            // Ignores the result code and sends the test notification without reopening the
            // screen.
            sendTestNotification(false);
        } else if (resultCode == 10001) {
            final Activity a = getActivity();
            // Skipped when the fragment has no activity.
            if (a != null)
                a.runOnUiThread(new FragmentActionListener(this, 0));
        } else if (requestCode == 10084 && resultCode == Activity.RESULT_OK) {
            // A saved vibration pattern reloads the bar from preferences. The settings are then
            // saved with the application context, which outlives this fragment.
            if (this.rootView != null)
                ((CustomVibrationBar) this.rootView.findViewById(R.id.vibrationNotificationBar)).setVibratePattern(UserPreferences.getInstance(getContext()).getNotificationsDefaultVibration().getPattern());
            final Context context = getContext().getApplicationContext();
            UserPreferences.getInstance(context).saveSettings(context, null, new ActionRunnable6(context, 13));
        } else if (requestCode == 10107 && resultCode == Activity.RESULT_OK) {
            // The URL returned by the chooser is forwarded unchanged to the firmware update
            // screen.
            final String installFromURL = data.getStringExtra("71d054f2-538b-4213-9060-db73286304d0");
            Intent intentFirmware = new Intent(getContext(), UpdateFirmwareActivity.class);
            intentFirmware.putExtra("installFromURL", installFromURL);
            startActivity(intentFirmware);
        } else if (requestCode == 10173) {
            if (resultCode == Activity.RESULT_OK) {
                // On OK, sends an internal action instead of updating any view here.
                CommonHelper.sendInternalAction(getContext(), "b1832c7b-8472-40f4-a5bb-a4426daf8965");
            }
        } else if (requestCode == 10198) {
            if (resultCode == Activity.RESULT_OK) {
                UserPreferences userPreferences = UserPreferences.getInstance(getContext());
                // The rule is looked up in the transient store by the key in the result extra. The
                // returned text is split into lines, so "a\nb" becomes [a, b], and applied to the
                // rule. Nothing happens if either the rule or the text is missing.
                NotificationRule appIntelligentActive = (NotificationRule) userPreferences.getTransientObj(data.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
                String text = data.getStringExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc");
                if (appIntelligentActive != null && !TextUtils.isEmpty(text)) {
                    IntentFactory2.applyRule(this, appIntelligentActive, CommonHelper.toArrayList(text.split("\n")));
                }
            }
        } else if (requestCode == 10199) {
            if (resultCode == Activity.RESULT_OK) {
                UserPreferences userPreferences = UserPreferences.getInstance(getContext());
                NotificationRule appIntelligentActive = (NotificationRule) userPreferences.getTransientObj(data.getStringExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544"));
                String text = data.getStringExtra("3a8749df-3c7f-4d9c-afa5-8529e21fcccc");
                if (appIntelligentActive != null && !TextUtils.isEmpty(text)) {
                    // Turns exclusive filtering on before the returned lines are appended to the
                    // rule's word list.
                    appIntelligentActive.setFilterContentExclusive(true);
                    // Joins the new lines onto the existing exclusive words with ";;;||;;;". A separator
                    // is added only once the builder holds text. Existing "A" plus text "B\nC"
                    // gives "A;;;||;;;B;;;||;;;C". With no existing entries, text "\nB" gives just
                    // "B", because the empty first line leaves the builder empty.
                    StringBuilder sb = new StringBuilder(appIntelligentActive.getFilterContentExclusiveWords());
                    String[] textResponses = text.split("\n");
                    for (String textResponse : textResponses) {
                        if (!sb.toString().equals("")) {
                            sb.append(";;;||;;;");
                        }
                        sb.append(textResponse);
                    }
                    appIntelligentActive.setFilterContentExclusiveWords(sb.toString());
                    // The updated rule is stored as a transient object and reopened in the app
                    // editor with mode extra 6, for request code 10001.
                    Intent intent = BaseActivity3.createAppEditIntent(getContext(), UserPreferences.getInstance(getContext()));
                    intent.putExtra("4436627f-408a-43f1-a12b-983c5b501c01", 6);
                    intent.putExtra("app", UserPreferences.getInstance(getContext()).putTransientObject(appIntelligentActive));
                    startActivityForResult(intent, 10001);
                }
            }
        }

        // Every result reaches the superclass after the branch above has run.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both receivers are created as field initializers, so they already exist when onCreateView
     * registers them. Mode 0 serves the exported receiver and mode 1 the local one.
     */
    public final ReceiverAction actionReceiver = new ReceiverAction(this, 0);
    public final ReceiverAction localReceiver = new ReceiverAction(this, 1);

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Each unregister call is wrapped, since Context.unregisterReceiver throws when the
            // receiver was never registered, for example when registration failed earlier.
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(localReceiver);
        } catch (Exception ignored) {
        }
        // Resetting the flag lets registerActionReceiver register again if it is called later on
        // this instance.
        receiverRegistered = false;
        try {
            getContext().unregisterReceiver(actionReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing the host reference makes later onViewReady calls do nothing.
        listener = null;
    }

    @Override
    public final Fragment asFragment() {
        // Returns this instance for callers that hold the page only through its interfaces.
        return this;
    }

    public final void registerActionReceiver() {
        // Returns without work when detached or when the receiver is already registered.
        if (getContext() == null || receiverRegistered)
            return;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("5e645942-f5af-4d66-a9db-868fa7d7cd3f");
        intentFilter.addAction("a051f929-355a-4f51-9c29-7aeff4f11a87");
        intentFilter.addAction("8de3639c-13ef-4faa-b752-7087b6c88833");
        try {
            // Registered as exported but bound to the permission from
            // AppConstants.broadcastPermission, so other apps' broadcasts are delivered only if
            // the sender holds that permission. On failure the flag stays false.
            ContextCompat.registerReceiver(getContext(), actionReceiver, intentFilter, AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
            receiverRegistered = true;
        } catch (Exception ignored) {
        }
    }

    /**
     * Starts at 0, so the first refresh always runs.
     */
    public long lastRefreshTime;

    public final void refreshAppsList() {
        if (rootView == null) {
            return;
        }
        long now = System.currentTimeMillis();
        // Calls within 500 ms of the last refresh that ran are dropped, and the timestamp moves
        // only when a refresh runs. Example: runs at 1000 and 1600 go through (a 600 ms gap),
        // while a call at 1300 is dropped.
        if (now - lastRefreshTime < 500) {
            return;
        }
        lastRefreshTime = now;
        ViewGroup container = rootView.findViewById(R.id.containerAppsList);
        // The container is looked up on the calling thread, and the list is then filled by
        // ActionRunnable mode 28 on a new thread.
        Thread t = new Thread(new ActionRunnable(28, this, container));
        t.start();
    }

    /**
     * Static so any SyncRequestListener can open the editor. It does nothing when the intent
     * carries no "app" rule. Editor results return with request code 10001.
     */
    public static void launchAppEditor(final SyncRequestListener context, Intent intent) {
        NotificationRule nr = intent.getParcelableExtra("app");
        if (nr == null) {
            return;
        }
        UserPreferences userPreferences = UserPreferences.getInstance(context.getContext());
        Intent intentStart = BaseActivity3.createAppEditIntent(context.getContext(), userPreferences);
        // For the first special package, the stored messages rule is edited instead of the
        // incoming one, marked disabled, and an event is logged.
        if (AppConstants.firstSpecialPackage.get().equals(nr.getPackageName())) {
            PreferenceStore.INSTANCE.trackEvent(context.getContext(), "2ce7f641-6071-46d7-9f80-becc7b16470e", false);
            NotificationRule nrCopy = userPreferences.getAppMessages(context.getContext());
            nrCopy.setDisabled(true);
            intentStart.putExtra("app", UserPreferences.getInstance(context.getContext()).putTransientObject(nrCopy));
        } else if (AppConstants.secondSpecialPackage.equals(nr.getPackageName())) {
            PreferenceStore.INSTANCE.trackEvent(context.getContext(), "e8337c54-edb1-4faa-93e5-78c6639323f8", false);
            NotificationRule nrCopy = userPreferences.getAppGeneric(context.getContext());
            nrCopy.setDisabled(true);
            intentStart.putExtra("app", UserPreferences.getInstance(context.getContext()).putTransientObject(nrCopy));
        } else {
            // Any other package opens as a new rule, with isNew set to true.
            intentStart.putExtra("isNew", true);
            intentStart.putExtra("app", UserPreferences.getInstance(context.getContext()).putTransientObject(nr));
        }
        context.startActivityForResult(intentStart, 10001);
    }

    public final void sendTestNotification(boolean reopenScreen) {
        // Without a context, no notification is posted and no receiver is registered.
        if (getContext() == null)
            return;
        // Makes sure actionReceiver is registered before the test notification is posted.
        registerActionReceiver();
        Bundle extras = new Bundle();
        // The testNotify extra marks this notification as a test.
        extras.putBoolean("testNotify", true);
        Notification notification = new NotificationCompat.Builder(getContext(), "TestApp")
                .setContentTitle(getString(R.string.app_name_short))
                .setSmallIcon(R.drawable.running)
                .setContentText(getString(R.string.app_name_short))
                .setExtras(extras)
                .build();
        // A new latch is created before posting and before the background task starts, so the task
        // works with this test's latch.
        notifLatch = new CountDownLatch(1);
        NotificationManager manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Channels exist from API 26. The channel id comes from the built notification
            // ("TestApp") and is set with no sound, vibration, lights or badge. Calling
            // createNotificationChannel with an existing id does not recreate the channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_DEFAULT;
                NotificationChannel mChannel = new NotificationChannel(notification.getChannelId(), "TestApp", importance);
                mChannel.setSound(null, null);
                mChannel.enableVibration(false);
                mChannel.enableLights(false);
                mChannel.setShowBadge(false);
                manager.createNotificationChannel(mChannel);
            }
            // The fixed id 29 makes each new test replace the previous test notification rather
            // than stacking.
            manager.notify(29, notification);
        }
        // Follow-up work runs on a new thread with the reopenScreen flag.
        Thread t = new Thread(new TaskRunnable3(this, reopenScreen, 7));
        t.start();
    }

    /**
     * Only rules that are not null get a label, and the order follows the HashMap's key iteration
     * order. The map itself goes to the callback so the chosen label can be matched back to its
     * rule.
     */
    public final void chooseApp(ResultCallback3 callback) {
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());
        HashMap<String, NotificationRule> finalObjs = userPreferences.getAppsToNotify();
        ArrayList<String> adapterArray = new ArrayList<>();
        for (String key : finalObjs.keySet()) {
            if (finalObjs.get(key) != null) {
                adapterArray.add(CommonHelper.getAppLabel(getContext(), key, key));
            }
        }

        DialogUtils.showListDialog(getContext(), getString(R.string.choose), adapterArray, new ResultCallback(4, this, finalObjs, callback));
    }

    /**
     * An argument of 1 forces the options open and -1 forces them closed. Any other value toggles.
     * Example: 0 with the container GONE opens it, and 0 with it VISIBLE closes it. Nothing
     * happens when there is no root view or no container.
     */
    public final void toggleMoreOptions(int visibility) {
        if (rootView == null || rootView.findViewById(R.id.notifMoreOptionsContainer) == null) return;

        boolean shouldShow = visibility == 1 ||
                (visibility != -1 && rootView.findViewById(R.id.notifMoreOptionsContainer).getVisibility() == View.GONE);

        if (shouldShow) {
            ImageView iconMore = (ImageView) DialogUtils.showContainerAndFind(R.id.notifMoreOptionsContainer,
                    View.VISIBLE, R.id.imageViewIconMoreArrow, rootView);
            // The arrow points down while the options are open and left while they are closed.
            iconMore.setImageResource(R.drawable.drawer_down);

            View setupOptions = rootView.findViewById(R.id.relativeMoreOptions);
            View parentScroll = UiUtils.findScrollParent(setupOptions);
            if (parentScroll != null) {
                // The scroll update is queued with post so it runs after the visibility change,
                // and it receives the row and the requested mode.
                parentScroll.post(new ViewUpdateTask(
                        parentScroll, setupOptions, visibility));
            }
        } else {
            ((ImageView) DialogUtils.showContainerAndFind(R.id.notifMoreOptionsContainer, View.GONE,
                    R.id.imageViewIconMoreArrow, rootView))
                    .setImageResource(R.drawable.drawer_left);
        }
    }

}
