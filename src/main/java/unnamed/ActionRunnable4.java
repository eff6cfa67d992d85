/*
 * Runs one of many small UI actions, chosen by the mode number passed at construction. Each branch
 * casts the shared target to the type that mode expects, so a mode paired with a target of another
 * type fails with a ClassCastException when run. The branches refresh fragments, save preferences,
 * start activities and show toasts, dialogs and hint popups. The hint branches build new instances
 * of this class as follow-ups, so one run can lead to several more. Any mode without its own case,
 * including negatives and values above 28, reaches the default branch, which shows a loading
 * toast.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.appsettings.NotificationIconsBuilderActivity;
import com.mc.miband1.ui.main10.tools.ButtonActivity;
import com.mc.miband1.ui.settings.AuthKeyActivity;
import com.mc.miband1.ui.settings.MediaProjectionSettingsActivity;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ActionRunnable4 implements Runnable {
    /**
     * Selects the branch in run; it is fixed at construction and never changes.
     */
    public final int mode;
    /**
     * Untyped on purpose: its runtime type must match what the chosen mode casts it to, and in
     * modes 8 and 7 it is itself another ActionRunnable4.
     */
    public final Object target;

    public ActionRunnable4(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                WorkoutsFragment workoutsFragment = (WorkoutsFragment) ((DispatchRunnable7) this.target).owner;
                // By the time this runs the fragment may be leaving or its view may be gone;
                // without this guard, getView().findViewById below would throw on a null view.
                if (workoutsFragment.isRemoving() || workoutsFragment.isDetached() || workoutsFragment.getView() == null) {
                    return;
                }
                // Both views are looked up in the fragment's current view and handed to
                // showExercises along with the fragment's workout.
                WorkoutDetailsActivity.showExercises(workoutsFragment, workoutsFragment.workout, (ViewGroup) workoutsFragment.getView().findViewById(R.id.workoutExercises), workoutsFragment.getView().findViewById(R.id.exercises_container));
                return;
            case 1:
                PreferenceStore preferenceStore = PreferenceStore.instance;
                Fragment importFragment = ((ImportConfirmCallback) this.target).fragment;
                Context importContext = importFragment.getContext();
                // getClass() acts only as a null check on the shared instance: a null instance
                // throws NullPointerException here, even though setFlag is called statically.
                preferenceStore.getClass();
                PreferenceStore.setFlag(importContext, "b4fe681d-20eb-4314-9a95-8fb05bf4dd81", true);
                UserPreferences userPreferences = UserPreferences.getInstance(importFragment.getContext());
                // The completed flag is set on the shared preferences object and then saved
                // through savePreferences with the same fragment's context.
                userPreferences.setImportCompleted(true);
                userPreferences.savePreferences(importFragment.getContext());
                Toast.makeText(importFragment.getContext(), R.string.settings_import_done_reopenapp, Toast.LENGTH_LONG).show();
                // getActivity() is null once the fragment is detached, so finish is called only
                // when an activity is still there.
                if (importFragment.getActivity() != null) {
                    importFragment.getActivity().finish();
                }
                return;
            case 2:
                ((DebounceTracker) this.target).lastTime = 0L;
                return;
            case 3:
                HomeLiteFragment homeLiteFragment = ((SettingsClickListener2) this.target).owner;
                // From Android 10 (Q), ACTIVITY_RECOGNITION is a runtime permission, so it is
                // requested first; on older versions finishSettingsImport runs at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    PermissionRequest permissionRequest = PermissionRequest.with(homeLiteFragment.getContext());
                    permissionRequest.permissions = (List) Arrays.asList("android.permission.ACTIVITY_RECOGNITION");
                    // The lambda ignores its granted argument, so the import finishes whichever
                    // way the permission request ends.
                    permissionRequest.callback = granted -> homeLiteFragment.finishSettingsImport();
                    permissionRequest.autoRequest = true;
                    permissionRequest.request();
                    return;
                }
                homeLiteFragment.finishSettingsImport();
                return;
            case 4:
                // Item ids are XLSX = 0 and CSV = 1; the dialog gets a ChoiceCallback in mode 11
                // and a ChoiceDialogCallback in mode 7, both holding this runnable.
                ArrayList formatList = new ArrayList();
                formatList.add(new ChoiceItem("XLSX", 0));
                formatList.add(new ChoiceItem("CSV", 1));
                Fragment exportFragment = ((ExportPromptListener) this.target).fragment;
                DialogUtils.showChoiceDialog(exportFragment.getContext(), new ChoiceCallback(this, 11), exportFragment.getString(R.string.settings_exp_file_format), formatList, new ChoiceDialogCallback(this, 7));
                return;
            case 5:
                // Case 20 passes the same id string to openLink, with a TweaksFragment context
                // instead.
                CommonHelper.openLink(((ButtonsFragment) ((FragmentClickHandler) this.target).target).getContext(), "6c88820d-54e9-4aaa-abfc-ee2c38a5da99");
                return;
            case 6:
                Fragment buttonsFragment = (ButtonsFragment) this.target;
                UserPreferences buttonPreferences = UserPreferences.getInstance(buttonsFragment.getContext());
                // The custom button is tested before the alternate one. With both enabled, the
                // extra is 1002; with only the alternate enabled, it is 1004; with neither,
                // ButtonActivity starts with no extra.
                if (buttonPreferences.isCustomButtonEnabled()) {
                    Intent buttonIntent = new Intent(buttonsFragment.getContext(), ButtonActivity.class);
                    buttonIntent.putExtra("af031748-78ae-4cbc-b84d-2c77a97bfef7", 1002);
                    buttonsFragment.startActivity(buttonIntent);
                } else if (buttonPreferences.isAlternateButtonEnabled()) {
                    Intent buttonIntent2 = new Intent(buttonsFragment.getContext(), ButtonActivity.class);
                    buttonIntent2.putExtra("af031748-78ae-4cbc-b84d-2c77a97bfef7", 1004);
                    buttonsFragment.startActivity(buttonIntent2);
                } else {
                    buttonsFragment.startActivity(new Intent(buttonsFragment.getContext(), ButtonActivity.class));
                }
                return;
            case 7:
                PreferenceStore preferenceStore2 = PreferenceStore.instance;
                // Modes 10, 9, 8 and 7 form a chain: each popup is handed a new runnable wrapping
                // the current one, so this walks three wrappers back to the HintsDelayedTask that
                // started mode 10.
                Context hintsContext = ((HintsDelayedTask) ((ActionRunnable4) ((ActionRunnable4) ((ActionRunnable4) this.target).target).target).target).fragment.getContext();
                // Same null check on the shared instance as in mode 1, before the static setFlag
                // call.
                preferenceStore2.getClass();
                PreferenceStore.setFlag(hintsContext, "ccdde753-0074-4ee2-8fa9-1bf38740e25e", true);
                return;
            case 8:
                // this.target is the mode-9 runnable, and its target is the mode-10 runnable; that
                // runnable's target is the HintsDelayedTask.
                ActionRunnable4 actionRunnable4 = (ActionRunnable4) ((ActionRunnable4) this.target).target;
                HintsDelayedTask hintsCallback2 = (HintsDelayedTask) actionRunnable4.target;
                // Returning here ends the chain: no follow-up runnable is built, so later popups
                // and mode 7's flag write never happen.
                if (hintsCallback2.fragment.isDetached() || ((HintsDelayedTask) actionRunnable4.target).fragment.isHidden() || ((HintsDelayedTask) actionRunnable4.target).fragment.getActivity() == null) {
                    return;
                }
                View viewFindViewById = ((HintsDelayedTask) actionRunnable4.target).fragment.rootView.findViewById(R.id.containerReminders);
                // A missing container is skipped, but the popup below is still shown.
                if (viewFindViewById != null) {
                    viewFindViewById.setVisibility(View.VISIBLE);
                }
                // The popup text joins two strings with a newline; its follow-up is mode 7
                // wrapping this runnable.
                HintPopup.show(((HintsDelayedTask) actionRunnable4.target).fragment.getActivity(), ((HintsDelayedTask) actionRunnable4.target).fragment.rootView.findViewById(R.id.textViewRemindersTitle), ((HintsDelayedTask) actionRunnable4.target).fragment.getString(R.string.main_tab_reminders) + "\n" + ((HintsDelayedTask) actionRunnable4.target).fragment.getString(R.string.reminders_calendar_sync_title), new ActionRunnable4(this, 7));
                return;
            case 9:
                // this.target is the mode-10 runnable that created this one.
                HintsDelayedTask hintsCallback = (HintsDelayedTask) ((ActionRunnable4) this.target).target;
                if (hintsCallback.fragment.isDetached() || hintsCallback.fragment.isHidden() || hintsCallback.fragment.getActivity() == null) {
                    return;
                }
                View viewFindViewById2 = hintsCallback.fragment.rootView.findViewById(R.id.containerAlarms);
                if (viewFindViewById2 != null) {
                    viewFindViewById2.setVisibility(View.VISIBLE);
                }
                // The follow-up is mode 8 wrapping this runnable, so mode 8 reaches the task
                // through two target hops.
                HintPopup.show(hintsCallback.fragment.getActivity(), hintsCallback.fragment.rootView.findViewById(R.id.textViewAlarmsTitle), hintsCallback.fragment.getString(R.string.main_tab_alarms) + "\n" + hintsCallback.fragment.getString(R.string.alarm_clock_app), new ActionRunnable4(this, 8));
                return;
            case 10:
                HintsFragment hintsFragment = ((HintsDelayedTask) this.target).fragment;
                // This is the first step of the hint sequence; if the fragment is detached or
                // hidden, or has no activity, nothing is shown and no later step runs.
                if (hintsFragment.isDetached() || hintsFragment.isHidden() || hintsFragment.getActivity() == null) {
                    return;
                }
                View viewFindViewById3 = hintsFragment.rootView.findViewById(R.id.containerApps);
                if (viewFindViewById3 != null) {
                    viewFindViewById3.setVisibility(View.VISIBLE);
                }
                // Three strings are joined with newlines; the follow-up is mode 9 wrapping this
                // runnable.
                HintPopup.show(hintsFragment.getActivity(), hintsFragment.rootView.findViewById(R.id.textViewAppsTitle), hintsFragment.getString(R.string.main_tab_apps) + "\n" + hintsFragment.getString(R.string.google_maps) + "\n" + hintsFragment.getString(R.string.alexa), new ActionRunnable4(this, 9));
                return;
            case 11:
                // A null current fragment fails both instanceof tests and nothing happens. The two
                // checks are independent, so a fragment of both types gets refresh and then
                // update.
                Fragment currentFragment = ((FragmentPagerHost) this.target).getCurrentFragment();
                if (currentFragment instanceof BaseFragment) {
                    ((BaseFragment) currentFragment).refresh();
                }
                if (currentFragment instanceof BaseFragment3) {
                    ((BaseFragment3) currentFragment).update();
                }
                return;
            case 12:
                ((FragmentBase) ((TaskRunnable3) this.target).target).updateView();
                return;
            case 13:
                ((SettingsPageFragment) ((TaskRunnable3) this.target).target).updateView();
                return;
            case 14:
                SleepFragment sleepFragment = ((SleepScreenClickListener) this.target).fragment;
                UiUtils.highlightView(sleepFragment.getActivity(), sleepFragment.rootView.findViewById(R.id.relativeSleepHeart));
                return;
            case 15:
                ((SleepScreenClickListener) this.target).fragment.refreshSleepData(true);
                return;
            case 16:
                SleepHeartPrompt sleepHeartPrompt = (SleepHeartPrompt) ((DispatchRunnable7) this.target).owner;
                // Acts only while sleep heart is off: it highlights the row, checks the switch and
                // shows an "enabled" toast. When the setting is already on, nothing happens.
                if (!UserPreferences.getInstance(sleepHeartPrompt.listener.fragment.getContext()).isSleepHeart()) {
                    UiUtils.highlightViewById(sleepHeartPrompt.listener.fragment.getActivity(), R.id.relativeSleepHeart);
                    ((CompoundButton) sleepHeartPrompt.listener.fragment.rootView.findViewById(R.id.switchSleepHeart)).setChecked(true);
                    Toast.makeText(sleepHeartPrompt.listener.fragment.getContext(), sleepHeartPrompt.listener.fragment.getString(R.string.enabled), Toast.LENGTH_LONG).show();
                }
                return;
            case 17:
                // The target chain runs from DataExportTask.owner to a DialogClickHandler3, whose
                // own target must be a SleepScreenClickListener.
                DialogClickHandler3 dialogClickHandler3 = (DialogClickHandler3) ((DataExportTask) this.target).owner;
                Toast.makeText(((SleepScreenClickListener) dialogClickHandler3.target).fragment.getContext(), ((SleepScreenClickListener) dialogClickHandler3.target).fragment.getContext().getString(R.string.no_data_found), Toast.LENGTH_SHORT).show();
                return;
            case 18:
                SleepSyncFragment sleepSyncFragment = ((SleepSyncClickListener) this.target).fragment;
                UserPreferences syncPreferences = UserPreferences.getInstance(sleepSyncFragment.getContext());
                // Stores sync mode 2 and saves. If a navigation host is attached, the bottom
                // navigation is then rebuilt for SleepTabFragment, which assumes that host is a
                // MainAppActivity.
                syncPreferences.setSleepSyncMode(2);
                syncPreferences.savePreferences(sleepSyncFragment.getContext());
                NavigationHost navigationHost = sleepSyncFragment.navigationHost;
                if (navigationHost != null) {
                    ((MainAppActivity) navigationHost).setupBottomNavigation(SleepTabFragment.class);
                    return;
                }
                return;
            case 19:
                ((FragmentHolderSteps) this.target).fragment.refreshGoal(true);
                return;
            case 20:
                CommonHelper.openLink(((TweaksFragment) ((DispatchClickListener) this.target).host).getContext(), "6c88820d-54e9-4aaa-abfc-ee2c38a5da99");
                return;
            case 21:
                Fragment projectionFragment = ((ProjectionSettingsListener) this.target).fragment;
                Intent intent = new Intent(projectionFragment.getContext(), MediaProjectionSettingsActivity.class);
                // The "maps" extra is passed as false to MediaProjectionSettingsActivity.
                intent.putExtra("maps", false);
                projectionFragment.startActivity(intent);
                return;
            case 22:
                // Same format choice as mode 4, but the dialog callbacks use modes 14 and 8, and
                // the fragment comes from an ExportDialogListener.
                ArrayList arrayList = new ArrayList();
                arrayList.add(new ChoiceItem("XLSX", 0));
                arrayList.add(new ChoiceItem("CSV", 1));
                Fragment dataExportFragment = ((ExportDialogListener) this.target).fragment;
                DialogUtils.showChoiceDialog(dataExportFragment.getContext(), new ChoiceCallback(this, 14), dataExportFragment.getString(R.string.settings_exp_file_format), arrayList, new ChoiceDialogCallback(this, 8));
                return;
            case 23:
                DetailsFragment detailsFragment = ((DetailsLayoutListener) this.target).fragment;
                View view = detailsFragment.rootView;
                // With no root view yet, nothing happens; otherwise applyLayout gets the view with
                // the flags true and false.
                if (view != null) {
                    detailsFragment.applyLayout(view, true, false);
                    return;
                }
                return;
            case 24:
                // Map tile preloading: no app code creates this mode (the tile loader is not in this build).
                return;
            case 25:
                // Media client death: only aq4, a library internal not in this build, creates this mode.
                return;
            case 26:
                SyncRequestListener syncRequestListener = (SyncRequestListener) this.target;
                // The activity is started from the listener's own context, not from a fragment.
                syncRequestListener.getContext().startActivity(new Intent(syncRequestListener.getContext(), AuthKeyActivity.class));
                return;
            case 27:
                ((MorningSetupListener) this.target).host.activity.finish();
                return;
            case 28:
                ((NotificationIconsBuilderActivity) ((DispatchClickListener) this.target).host).finish();
                return;
            default:
                // The listener's host serves directly as the Context for both the string lookup
                // and the toast.
                Context context2 = (NotificationIconsBuilderActivity) ((IconsLoadCallback) this.target).listener.host;
                Toast.makeText(context2, context2.getString(R.string.loading), Toast.LENGTH_LONG).show();
                return;
        }
    }
}
