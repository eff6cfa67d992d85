/*
 * Holds an integer kind, a target object and an int value, and run() switches on kind to carry out
 * one small deferred action with that value on the target. Callers build it with those three and
 * post it to a handler, view, thread or pool. The target must be the exact type the chosen case
 * casts to, or run() throws ClassCastException. Some cases chain: kind 2 wraps itself as the
 * target of a new kind 1 runnable on the service pool. Kinds 7 and 8 branch on result codes to
 * start or verify purchases. Any kind outside 0 to 21 falls to the default, which moves a welcome
 * stepper.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.github.mikephil.charting.components.YAxis;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BaseService;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.StepsData;
import com.mc.miband1.ui.MainAppActivity;
import com.mc.miband1.ui.ai.AiSettingsActivity;
import com.mc.miband1.ui.help.phonenotifications.HelpNotificationsZeppOSWizardActivity;
import com.mc.miband1.ui.settings.SettingsActivity;
import com.mc.miband1.ui.welcome.WelcomeActivity;

import me.tankery.lib.circularseekbar.CircularSeekBar;

public final class DispatchRunnable5 implements Runnable {
    /**
     * Chooses the case in run(); it is fixed at construction.
     */
    public final int kind;
    /**
     * Object the chosen case casts and acts on. For kind 1 it is another DispatchRunnable5 whose
     * own target is an IntentActionTask.
     */
    public final Object target;
    /**
     * Integer argument whose meaning depends on kind: a result code, percentage, position, count
     * or id.
     */
    public final int value;

    @Override
    public final void run() {
        // The kind selects which deferred action runs on the target
        switch (this.kind) {
            // Target is an AiSettingsResultListener and value is a result code. Code 7 refreshes
            // the credits token and schedules a retry. Codes 4 or 6 on an odd version code show a
            // notice. Every other code is logged and shown in a message with the code appended.
            case 0: {
                AiSettingsActivity aiSettingsActivity = ((AiSettingsResultListener) this.target).activity;
                int i = this.value;
                if (i != 7) {
                    // Example: value 4 with version code 101 (101 % 2 == 1) takes the notice
                    // branch, while value 4 with version code 100 is logged and shown like any
                    // other code.
                    if ((i != 4 && i != 6) || (CommonHelper.getVersionCode() % 2) != 1) {
                        Context applicationContext = aiSettingsActivity.getApplicationContext();
                        Analytics.logEvent(applicationContext, new String(new byte[0]), String.valueOf(i));
                        DialogUtils.showMessage(aiSettingsActivity, aiSettingsActivity.getString(aiSettingsActivity.getResources().getIdentifier(new String(Base64.decode("", 0)), "string", aiSettingsActivity.getPackageName())) + " " + i);
                    } else {
                        DialogUtils.showAlert(aiSettingsActivity, aiSettingsActivity.getString(R.string.notice_alert_title), CommonHelper.decodeBase64(""), null);
                    }
                } else {
                    aiSettingsActivity.creditsManager.updateToken(UserPreferences.getInstance(aiSettingsActivity.getApplicationContext()).getAiCreditsToken());
                    // The retry is posted on the main looper 2000 ms after the token update rather
                    // than run inline.
                    new Handler(Looper.getMainLooper()).postDelayed(new RetryCallback(this, 4), 2000);
                }
                return;
            }
            case 1: {
                // Kind 1 is queued by case 2 with that runnable as its target, so the
                // IntentActionTask sits one level further down.
                IntentActionTask intentActionTask = (IntentActionTask) ((DispatchRunnable5) this.target).target;
                // Does nothing when the service has no BLE manager.
                if (intentActionTask.serviceHolder.service.bleManager != null) {
                    ServiceState serviceState = intentActionTask.serviceHolder.service.bleManager.serviceState;
                    int scanState = this.value;
                    // Holding the serviceState lock makes the notifId comparison and applyState
                    // one step for other threads using the same lock. A value that no longer
                    // matches notifId is dropped.
                    synchronized (serviceState) {
                        if (serviceState.notifId == scanState) {
                            serviceState.applyState(scanState);
                        }
                    }
                }
                return;
            }
            case 2: {
                BaseService service = ((IntentActionTask) this.target).serviceHolder.service;
                // Re-dispatches the same value as kind 1 with this runnable as target, so the
                // state check in case 1 runs on the service pool. The constructor takes arguments
                // in the order value, kind, target.
                service.runOnPool(new DispatchRunnable5(this.value, 1, this));
                return;
            }
            case 3: {
                // Target is a DeferredTask whose owner is another DeferredTask whose owner is the
                // Calories8Holder. Value is a step count.
                DeferredTask task = (DeferredTask) ((DeferredTask) this.target).owner;
                Calories8Holder calories8Holder = (Calories8Holder) task.owner;
                View view = calories8Holder.itemView;
                Context holderContext = calories8Holder.getContext();
                UserPreferences instance = UserPreferences.getInstance(holderContext);
                // The background refresh thread (DeferredTask kind 19) starts only when view,
                // context and preferences are all non-null.
                if (!(view == null || holderContext == null || instance == null)) {
                    new Thread(new DeferredTask(19, calories8Holder, instance, view)).start();
                }
                int i = this.value;
                // A zero or negative count leaves the last-week container untouched. A positive
                // count becomes a StepsData stamped with the current time, and its calories are
                // shown. For example, value 5000 displays calcCalories of a 5000-step sample.
                if (i > 0) {
                    Calories8Holder holder = (Calories8Holder) task.owner;
                    View view2 = holder.itemView;
                    if (view2 != null) {
                        StepsData stepsData = new StepsData(System.currentTimeMillis(), i);
                        // The null check lets layouts without this container skip the visibility
                        // change.
                        if (view2.findViewById(R.id.containerCaloriesLastWeek) != null) {
                            view2.findViewById(R.id.containerCaloriesLastWeek).setVisibility(View.VISIBLE);
                        }
                        TextView textView = (TextView) view2.findViewById(R.id.textViewHomeCaloriesLastWeek);
                        if (textView != null) {
                            textView.setText(String.valueOf(stepsData.calcCalories(holder.getContext())));
                        }
                    }
                }
                return;
            }
            case 4: {
                // Follows the same path as case 3, but for a CaloriesHolder, starting DeferredTask
                // kind 22 instead of 19.
                DeferredTask task2 = (DeferredTask) ((DeferredTask) this.target).owner;
                CaloriesHolder caloriesHolder = (CaloriesHolder) task2.owner;
                View view3 = caloriesHolder.itemView;
                Context holderContext2 = caloriesHolder.getContext();
                UserPreferences instance2 = UserPreferences.getInstance(holderContext2);
                if (!(view3 == null || holderContext2 == null || instance2 == null)) {
                    new Thread(new DeferredTask(22, caloriesHolder, instance2, view3)).start();
                }
                int i = this.value;
                if (i > 0) {
                    CaloriesHolder holder2 = (CaloriesHolder) task2.owner;
                    View view4 = holder2.itemView;
                    if (view4 != null) {
                        StepsData stepsData2 = new StepsData(System.currentTimeMillis(), i);
                        if (view4.findViewById(R.id.containerCaloriesLastWeek) != null) {
                            view4.findViewById(R.id.containerCaloriesLastWeek).setVisibility(View.VISIBLE);
                        }
                        TextView textView2 = (TextView) view4.findViewById(R.id.textViewHomeCaloriesLastWeek);
                        if (textView2 != null) {
                            textView2.setText(String.valueOf(stepsData2.calcCalories(holder2.getContext())));
                        }
                    }
                }
                return;
            }
            case 5:
                // Any exception from moving the step view is printed and swallowed, so run()
                // returns normally.
                try {
                    ((HelpNotificationsZeppOSWizardActivity) this.target).stepView.setCurrentStepPosition(this.value);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 6:
                ((androidx.viewpager.widget.ViewPager) this.target).setCurrentItem(this.value);
                return;
            case 7: {
                // Value is an action id. Ids 10057, 10174 and 10058 each have a branch, and any
                // other id does nothing.
                ActivityWrapper activityWrapper = (ActivityWrapper) this.target;
                MainAppActivity mainAppActivity = (MainAppActivity) activityWrapper.activity;
                int i = this.value;
                if (i == 10057) {
                    mainAppActivity.scheduleDelayedRefresh();
                } else if (i == 10174) {
                    // The purchase path runs only when the license check equals expected(61).
                    // Otherwise an alert opens with PurchaseDialogListener kind 0 bound to this
                    // runnable.
                    if (new LicenseChecker().check(mainAppActivity.getApplicationContext()) == LicenseChecker.expected(61)) {
                        BillingManager.getInstance();
                        String sku = (String) AppConstants.thirdSku.get();
                        Analytics.logEvent(mainAppActivity, new String(new byte[0]), null);
                        String stringField = CommonHelper.getStringField(UserPreferences.getInstance(mainAppActivity), AppConstants.defaultKey());
                        // With no stored key, the code marks purchaseStarted and launches billing
                        // for the third SKU. With a stored key, it verifies that key and shows a
                        // loading toast instead.
                        if (TextUtils.isEmpty(stringField)) {
                            mainAppActivity.purchaseStarted = true;
                            mainAppActivity.billingClient.launchBillingFlow(sku);
                        } else {
                            mainAppActivity.billingClient.verifyLicense(stringField);
                            Toast.makeText(mainAppActivity, mainAppActivity.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String resourceName = new String(new byte[0]);
                        DialogUtils.showAlert(mainAppActivity, mainAppActivity.getString(R.string.notice_alert_title), CommonHelper.getStringByName(mainAppActivity, resourceName), new PurchaseDialogListener(this, 0));
                    }
                } else if (i == 10058) {
                    // A confirmation is asked only when the external license is inactive and the
                    // check differs from expected(4). Confirming runs ActionRunnable kind 20 with
                    // this runnable. In every other case buyExtLicense runs at once.
                    if (!mainAppActivity.extLicenseActive && new LicenseChecker().check(mainAppActivity.getApplicationContext()) != LicenseChecker.expected(4)) {
                        DialogUtils.showConfirmDialog(mainAppActivity, mainAppActivity.getString(R.string.are_you_sure), mainAppActivity.getString(R.string.buy_extlicense_confirmation), new ActionRunnable(20, this, this));
                    } else {
                        mainAppActivity.buyExtLicense();
                    }
                }
                return;
            }
            case 8: {
                // Value is a billing result code. Code 1 shows a status line. Code 7 verifies the
                // pending SKU. Codes 4 or 6 on an odd version code show a notice. Everything else
                // is logged and shown in a snackbar.
                PurchaseUpdateListener purchaseUpdateListener = (PurchaseUpdateListener) this.target;
                MainAppActivity mainAppActivity2 = purchaseUpdateListener.activity;
                int i = this.value;
                if (i == 1) {
                    mainAppActivity2.showStatus(0, mainAppActivity2.getString(mainAppActivity2.getResources().getIdentifier(new String(Base64.decode("", 0)), "string", mainAppActivity2.getPackageName())));
                } else if (i == 7) {
                    // For the first or second SKU, the preference key is the key prefix plus the
                    // pending SKU with its first letter capitalized, so each SKU reads its own
                    // stored field. The third SKU uses the default key. Any other pending SKU
                    // shows a dialog.
                    if (TextUtils.equals(mainAppActivity2.billingClient.getPendingSku(), (CharSequence) AppConstants.firstSku.get()) || TextUtils.equals(mainAppActivity2.billingClient.getPendingSku(), (CharSequence) AppConstants.secondSku.get())) {
                        mainAppActivity2.billingClient.verifyLicense(CommonHelper.getStringField(UserPreferences.getInstance(mainAppActivity2.getApplicationContext()), AppConstants.keyPrefix().concat(UiUtils.capitalizeFirst(mainAppActivity2.billingClient.getPendingSku()))));
                        Toast.makeText(mainAppActivity2, mainAppActivity2.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(mainAppActivity2.billingClient.getPendingSku(), (CharSequence) AppConstants.thirdSku.get())) {
                        mainAppActivity2.billingClient.verifyLicense(CommonHelper.getStringField(UserPreferences.getInstance(mainAppActivity2.getApplicationContext()), AppConstants.defaultKey()));
                        Toast.makeText(mainAppActivity2, mainAppActivity2.getString(R.string.loading), Toast.LENGTH_SHORT).show();
                    } else {
                        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(mainAppActivity2).setTitle(mainAppActivity2.getString(mainAppActivity2.getResources().getIdentifier(new String(Base64.decode("", 0)), "string", mainAppActivity2.getPackageName()))).setMessage(mainAppActivity2.getString(mainAppActivity2.getResources().getIdentifier(new String(Base64.decode("", 0)), "string", mainAppActivity2.getPackageName()))).setPositiveButton(android.R.string.ok, new DialogClickListener(13));
                        // The neutral button hands clicks to ClickDispatcher kind 24 with this
                        // runnable.
                        dialogBuilder.setNeutralButton(mainAppActivity2.getString(CommonHelper.getStringResourceId(mainAppActivity2, new String(new byte[0]))), new ClickDispatcher(this, 24)).show();
                    }
                } else if ((i == 4 || i == 6) && (CommonHelper.getVersionCode() % 2) == 1) {
                    DialogUtils.showAlert(mainAppActivity2, mainAppActivity2.getString(R.string.notice_alert_title), CommonHelper.decodeBase64(""), null);
                } else {
                    Context applicationContext2 = mainAppActivity2.getApplicationContext();
                    Analytics.logEvent(applicationContext2, new String(new byte[0]), String.valueOf(i));
                    // The current status is hidden before statusHolder is replaced, so only the
                    // new snackbar remains shown.
                    mainAppActivity2.hideStatus();
                    // Snackbar duration 0 is Snackbar.LENGTH_LONG. The action listener
                    // (ActionClickListener3 kind 14) receives the snackbar itself.
                    Snackbar make = Snackbar.make(mainAppActivity2.findViewById(R.id.rootView), mainAppActivity2.getString(mainAppActivity2.getResources().getIdentifier(new String(Base64.decode("", 0)), "string", mainAppActivity2.getPackageName())) + " " + i, 0);
                    make.setAction(mainAppActivity2.getString(mainAppActivity2.getResources().getIdentifier(new String(Base64.decode("", 0)), "string", mainAppActivity2.getPackageName())), new ActionClickListener3(14, this, make));
                    mainAppActivity2.statusHolder = new SnackbarWrapper(make);
                    mainAppActivity2.statusHolder.show();
                }
                return;
            }
            case 9: {
                // Value is a battery percentage for the bottom battery icon.
                BaseDeviceActivity baseDeviceActivity = ((ActivityActionRunnable) this.target).activity;
                ImageView imageView = (ImageView) baseDeviceActivity.findViewById(R.id.imageViewIconBottomBattery);
                if (imageView != null) {
                    int i = this.value;
                    int iconResId = R.drawable.batteryno;
                    // Buckets: 0 or below gives batteryno, 1 to 15 gives battery10, 16 to 30 gives
                    // battery25, 31 to 60 gives battery50, 61 to 80 gives battery75, and above 80
                    // gives battery100. Example: 45 selects battery50.
                    if (i > 0) {
                        if (i <= 15) {
                            iconResId = R.drawable.battery10;
                        } else if (i <= 30) {
                            iconResId = R.drawable.battery25;
                        } else if (i <= 60) {
                            iconResId = R.drawable.battery50;
                        } else if (i <= 80) {
                            iconResId = R.drawable.battery75;
                        } else if (i > 80) {
                            iconResId = R.drawable.battery100;
                        }
                    }
                    imageView.setImageResource(iconResId);
                    // The icon is shown as disabled while repairDismissed is set, and enabled
                    // otherwise.
                    if (baseDeviceActivity.repairDismissed) {
                        ListUtils2.markDisabled(imageView);
                    } else {
                        ListUtils2.markEnabled(imageView);
                    }
                }
                return;
            }
            case 10:
                ((YAxis) this.target).setAxisMaximum((float) (this.value + 4));
                return;
            case 11: {
                DataListUtils dataListUtils = (DataListUtils) this.target;
                View view5 = dataListUtils.rootView;
                if (view5 != null) {
                    View findViewById = view5.findViewById(R.id.textViewHeartMonitorTooDataWarning);
                    if (findViewById != null) {
                        // The warning shows only for values above 140 when the user has not chosen
                        // to ignore it. Exactly 140 hides it.
                        if (this.value <= 140 || UserPreferences.getInstance(dataListUtils.getContext()).isIgnoreHeartSleepWarning()) {
                            findViewById.setVisibility(View.GONE);
                        } else {
                            findViewById.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return;
            }
            case 12: {
                FragmentBase fragmentBase = (FragmentBase) this.target;
                int i = this.value;
                // Value 1 sends an internal action and reports a loading message to the callback
                // if one is set. Value 2 broadcasts an internal intent with a boolean extra set to
                // true. Other values do nothing.
                if (i == 1) {
                    CommonHelper.sendInternalAction(fragmentBase.getContext(), "");
                    BaseInterface baseInterface = fragmentBase.callback;
                    if (baseInterface != null) {
                        baseInterface.onResult(0, fragmentBase.getString(R.string.loading));
                    }
                } else if (i == 2) {
                    Intent createInternalIntent = CommonHelper.createInternalIntent("");
                    createInternalIntent.putExtra("", true);
                    CommonHelper.sendInternalBroadcast(fragmentBase.getContext(), createInternalIntent);
                }
                return;
            }
            case 13: {
                FragmentBase actionFragment = (FragmentBase) this.target;
                int i = this.value;
                // Same as case 12 for value 1, but value 2 sends a plain internal action with no
                // extra.
                if (i == 1) {
                    CommonHelper.sendInternalAction(actionFragment.getContext(), "");
                    BaseInterface baseInterface2 = actionFragment.callback;
                    if (baseInterface2 != null) {
                        baseInterface2.onResult(0, actionFragment.getString(R.string.loading));
                    }
                } else if (i == 2) {
                    CommonHelper.sendInternalAction(actionFragment.getContext(), "");
                }
                return;
            }
            case 14: {
                SleepFragment sleepFragment = (SleepFragment) this.target;
                int i = this.value;
                // Only a positive count reveals the legend and writes the count into the sleep
                // steps text.
                if (i > 0) {
                    View findViewById2 = sleepFragment.rootView.findViewById(R.id.containerStepsSleepLegend);
                    if (findViewById2 != null) {
                        findViewById2.setVisibility(View.VISIBLE);
                    }
                    ((TextView) sleepFragment.rootView.findViewById(R.id.textViewSleepStepsSleep)).setText(String.valueOf(i));
                }
                return;
            }
            case 15: {
                SettingsActivity settingsActivity = ((SettingsHost2) this.target).activity;
                int section = this.value;
                // Value is the settings section to open.
                settingsActivity.showSection(section);
                return;
            }
            case 16: {
                RoundCornerProgressBar roundCornerProgressBar = (RoundCornerProgressBar) this.target;
                // Layer type 2 is View.LAYER_TYPE_HARDWARE. The animation runs progress from its
                // current value to the new one over 600 ms.
                roundCornerProgressBar.setLayerType(2, null);
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(roundCornerProgressBar, "progress", new float[]{roundCornerProgressBar.getProgress(), (float) this.value});
                ofFloat.setDuration(600);
                ofFloat.start();
                // With auto-cancel set, a later animator on the same target and property cancels
                // this one instead of both running.
                ofFloat.setAutoCancel(true);
                // TaskRunnable7 kind 24 is posted at 700 ms, 100 ms after the 600 ms animation
                // should finish.
                roundCornerProgressBar.postDelayed(new TaskRunnable7(roundCornerProgressBar, 24), 700);
                return;
            }
            case 17: {
                CircularSeekBar circularSeekBar = (CircularSeekBar) this.target;
                circularSeekBar.setLayerType(2, null);
                // Same animation as case 16, applied to a CircularSeekBar, with TaskRunnable7 kind
                // 26 as the follow-up.
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(circularSeekBar, "progress", new float[]{circularSeekBar.getProgress(), (float) this.value});
                ofFloat2.setDuration(600);
                ofFloat2.start();
                ofFloat2.setAutoCancel(true);
                circularSeekBar.postDelayed(new TaskRunnable7(circularSeekBar, 26), 700);
                return;
            }
            case 18:
                ((android.app.NotificationManager) ((SystemForegroundService) this.target).getSystemService(android.content.Context.NOTIFICATION_SERVICE)).cancel(this.value);
                return;
            case 19: {
                ProgressBarListener progressListener = (ProgressBarListener) this.target;
                // Skipped once the activity is finishing or destroyed. The first update switches
                // the bar from indeterminate to determinate once, then clears the flag.
                if (!progressListener.task.activity.isFinishing() && !progressListener.task.activity.isDestroyed()) {
                    if (progressListener.firstUpdate) {
                        progressListener.task.activity.progressBar.setIndeterminate(false);
                        progressListener.firstUpdate = false;
                    }
                    progressListener.task.activity.progressBar.setProgress(this.value);
                }
                return;
            }
            case 20:
                ((RecyclerView) this.target).smoothScrollToPosition(this.value);
                return;
            case 21: {
                ItemRefreshCallback itemRefreshCallback = (ItemRefreshCallback) this.target;
                // Value is 1-based while notifyItemChanged takes a 0-based position. Example:
                // value 3 refreshes item 2.
                itemRefreshCallback.owner.adapter.notifyItemChanged(this.value - 1);
                return;
            }
            default:
                // Reached for any kind not listed above. Exceptions are printed and swallowed, as
                // in case 5.
                try {
                    ((WelcomeActivity) this.target).stepperLayout.setCurrentStepPosition(this.value);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }

    /**
     * Arguments come in the order value, kind, target. For example, case 2 builds new
     * DispatchRunnable5(this.value, 1, this).
     */
    public DispatchRunnable5(int value, int kind, Object target) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }

    /**
     * Fixes kind at 20, so run() casts the PagerRecyclerView to RecyclerView and smooth-scrolls to
     * value.
     */
    public DispatchRunnable5(int value, PagerRecyclerView pagerRecyclerView) {
        this.kind = 20;
        this.value = value;
        this.target = pagerRecyclerView;
    }
}
