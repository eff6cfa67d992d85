/*
 * Home dashboard fragment built from UserPreferences. onCreate picks the layout from an argument
 * flag. onViewCreated wires the card click listeners, hides cards according to device features,
 * setup state and UI mode, registers a broadcast receiver and refreshes the status card.
 * refreshStatusCard also runs through update() and is limited to one run per five seconds by
 * lastPromptTime. Every ClickThrottleListener shares lastClickTime, so across all of them at most
 * one click per second is handled. The receiver registered in onViewCreated is unregistered in
 * onDestroy, and host exists only between onAttach and onDetach.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.MainAppActivity;

public class HomeLiteFragment extends BaseFragment3 implements OnViewReadyListener, SyncRequestListener {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Hosting activity as an ActionCallback; it is null before onAttach and after onDetach, so
     * code that may run outside that window has to check it.
     */
    public ActionCallback host;
    /**
     * True only when arguments exist and the embed flag is false or missing. With no arguments at
     * all it stays false, so the non-scrollable layout is used.
     */
    public boolean compactLayout;
    /** Set from the arguments: the page is shown inside another page. */
    public boolean embedded;
    /**
     * elapsedRealtime of the last accepted click, shared by every ClickThrottleListener of this
     * fragment.
     */
    public long lastClickTime;
    /**
     * Wall-clock time of the last status refresh. It starts at 0, so the first refreshStatusCard
     * call always passes the five-second check.
     */
    public long lastPromptTime;
    /**
     * One receiver per fragment instance, registered in onViewCreated and unregistered in
     * onDestroy.
     */
    public final ActionReceiver receiver;

    public HomeLiteFragment() {
        super();
        this.receiver = new ActionReceiver(2);
    }

    public final void finishSettingsImport() {
        // Returns at once when the fragment is detached and has no context. Otherwise it calls
        // generateRandomAddress, saves the preferences, broadcasts an internal intent flagged
        // completePairingInit, and then shows a notice dialog whose action is HomeTask with
        // argument 1.
        final Context context = this.getContext();
        if (context == null) {
            return;
        }
        final UserPreferences instance = UserPreferences.getInstance(context);
        FirmwareLimitUtils.generateRandomAddress(context, instance);
        // Saving comes before the broadcast, so the stored preferences already hold the change
        // when the intent goes out.
        instance.savePreferences(context);
        final Intent internalIntent = CommonHelper.createInternalIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
        internalIntent.putExtra("completePairingInit", true);
        CommonHelper.sendInternalBroadcast(this.getContext(), internalIntent);
        DialogUtils.showDialog(this.getContext(), this.getString(R.string.notice_alert_title), this.getString(R.string.settings_import_done_reopenapp), new HomeTask(this, 1));
    }

    public final void refreshStatusCard() {
        final View rootView = this.rootView;
        // Runs only when the device-name view exists and at least 5000 ms have passed since the
        // last run. For example, calls at t and t+3000 ms run once, and a call at t+5000 ms runs
        // again.
        if (rootView != null && rootView.findViewById(R.id.textViewDeviceName) != null && System.currentTimeMillis() - this.lastPromptTime >= 5000L) {
            // The timestamp is updated before the posts are made, so any call within the next five
            // seconds is skipped.
            this.lastPromptTime = System.currentTimeMillis();
            ConnectionState2.refresh();
            // Each run refreshes ConnectionState2, schedules HomeTask with argument 0 on the root
            // view after 8500 ms, and sends a broadcast callback answered by CallbackDispatcher3
            // with argument 2.
            this.rootView.postDelayed((Runnable)new HomeTask(this, 0), 8500L);
            CommonHelper.sendBroadcastCallback(this.getContext(), "46166f65-e183-4aae-9228-95d93da98722", "f35750d9-99fa-4dc5-8298-15784aebb6b4", new CallbackDispatcher3(this, 2));
        }
    }

    public final void sendHeartMonitorIntent() {
        final UserPreferences instance = UserPreferences.getInstance(this.getContext());
        final Intent internalIntent = CommonHelper.createInternalIntent("6afddb33-9ec7-48a5-b644-05f55746cb41");
        // The enabled extra is 11 when the heart monitor is on and 10 when it is off; the interval
        // and userPresence true are always attached.
        if (instance.isHeartMonitorEnabled()) {
            internalIntent.putExtra("enabled", 11);
        }
        else {
            internalIntent.putExtra("enabled", 10);
        }
        internalIntent.putExtra("userPresence", true);
        internalIntent.putExtra("interval", instance.getHeartMonitorInterval());
        internalIntent.putExtra("fd42ad05-8a17-4fc8-94c5-25df804e66d4", true);
        CommonHelper.sendInternalBroadcast(this.getContext(), internalIntent);
    }

    public final void showTipForView(final int resId, final View view) {
        final Activity activity = this.getActivity();
        // The tip is shown only for a live activity (not destroyed or finishing) and a non-null
        // view.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && view != null) {
            // Any exception is printed and the tip is skipped; for example, getResourceName throws
            // for an unknown resource id.
            try {
                // The tip id comes from the resource name, so it stays the same across launches
                // and the flag stored under it keeps each card's tip to a single showing.
                final String key = "Home12Card".concat(new String(Base64.encode(this.getResources().getResourceName(resId).getBytes(), 0)));
                if (PreferenceStore.hasFlag(activity, key)) {
                    return;
                }
                final Tooltip.Builder builder = new Tooltip.Builder(activity);
                builder.setTarget(view);
                builder.setText(this.getString(R.string.tap_here_more_options));
                final TooltipParams options = builder.params;
                options.dismissOnTouch = true;
                options.dismissOnOutsideTouch = true;
                final Tooltip tipView = builder.build();
                tipView.show();
                // The flag is written right after show(), so the tip counts as shown even if the
                // later ViewShownRunnable (argument 6, 4000 ms delay) never runs.
                PreferenceStore.putBoolean(activity, key, true);
                tipView.postDelayed((Runnable)new ViewShownRunnable(tipView, 6), 4000L);
            }
            catch (final Exception ex) {
                ((Throwable)ex).printStackTrace();
            }
        }
    }

    @Override
    public androidx.fragment.app.Fragment asFragment() {
        return this;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 10188 is handled: the auth-key hint is hidden once the key is no
        // longer missing. Other codes only reach the superclass.
        if (requestCode == 10188) {
            final UserPreferences instance = UserPreferences.getInstance(this.getContext());
            if (this.rootView != null && !instance.isMiBandAuthKeyMissing()) {
                this.rootView.findViewById(R.id.containerAuthKeyHint).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host context must implement ActionCallback; any other context is passed to
        // ThrowHelper.throwRuntime instead of being stored.
        if (context instanceof ActionCallback) {
            this.host = (ActionCallback)context;
            return;
        }
        ThrowHelper.throwRuntime(context);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Both flags are reset first, so a fragment without arguments gets embedded false and
        // compactLayout false. With arguments, compactLayout is the inverse of the flag: a false
        // or absent flag gives embedded false and compactLayout true.
        embedded = false;
        this.compactLayout = false;
        if (this.getArguments() != null) {
            this.compactLayout = !(embedded = this.getArguments().getBoolean("4ed7993e-f3e9-4258-9d31-f5771b2f2ebd", false));
        }
        UiUtils.applyLanguageLocale(this.getContext());
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(this.compactLayout ? R.layout.main_fragment_homelite12_scrollable : R.layout.main_fragment_homelite12, viewGroup, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, for example when onViewCreated never registered it; the catch keeps
        // onDestroy from failing in that case.
        try {
            final Context context = this.getContext();
            if (context != null) {
                context.unregisterReceiver(this.receiver);
            }
        }
        catch (final Exception ex) {
            ((Throwable)ex).printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.host = null;
    }

    @Override
    public void update() {
        // Goes through the same five-second limit as every other refreshStatusCard call.
        this.refreshStatusCard();
    }

    @Override
    public void onViewCreated(final View view) {
        // Hidden before the context check, so the upgrade button stays hidden even when the
        // fragment has no context.
        DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.buttonUpgradePRO));
        final Context context = this.getContext();
        if (context != null) {
            final UserPreferences instance = UserPreferences.getInstance(context);
            MainAppActivity mainAppActivity;
            if (this.getActivity() instanceof MainAppActivity) {
                mainAppActivity = (MainAppActivity)this.getActivity();
            }
            else {
                mainAppActivity = null;
            }
            view.findViewById(R.id.buttonFindDevice).setOnClickListener((View.OnClickListener)new SettingsClickListener2(this, 13));
            // The find-device button mirrors the visibility of a MainAppActivity navigation item;
            // under any other activity it is hidden.
            if (mainAppActivity == null || mainAppActivity.findViewById(R.id.navigationFindMyBand).getVisibility() != View.VISIBLE) {
                view.findViewById(R.id.buttonFindDevice).setVisibility(View.GONE);
            }
            view.findViewById(R.id.buttonUnbindDevice).setOnClickListener((View.OnClickListener)new SettingsClickListener2(this, 14));
            view.findViewById(R.id.buttonAddProfile).setOnClickListener((View.OnClickListener)new SettingsClickListener2(this, 15));
            // The watchface list is built only when isAnyModeEnabled allows it; otherwise its
            // section is hidden, if the layout has it.
            if (!FirmwareLimitUtils.isAnyModeEnabled(instance)) {
                final View viewById = view.findViewById(R.id.relativeWatchfaces);
                if (viewById != null) {
                    viewById.setVisibility(View.GONE);
                }
            }
            else {
                view.findViewById(R.id.containerWatchfaces).setOnClickListener((View.OnClickListener)new SettingsClickListener2(this, 16));
                final RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.recyclerWatchfaces);
                if (recyclerView != null) {
                    // Orientation 0 is horizontal and not reversed. The layout manager is set
                    // before the loader thread starts, so ActionRunnable2 (argument 1) works on a
                    // ready RecyclerView off the main thread.
                    recyclerView.setLayoutManager((RecyclerView.LayoutManager)new LinearLayoutManager(this.getContext(), 0, false));
                    new Thread((Runnable)new ActionRunnable2(1, this, view, recyclerView)).start();
                }
            }
            final Button button = (Button)view.findViewById(R.id.buttonUpgradePRO);
            button.setVisibility(View.GONE);
            button.setOnClickListener((View.OnClickListener)new SettingsClickListener2(this, 17));
            view.findViewById(R.id.cardViewHeartMonitor).setOnClickListener((View.OnClickListener)new SettingsClickListener2(this, 0));
            final CompoundButton heartMonitorSwitch = (CompoundButton)view.findViewById(R.id.switchHeartMonitor);
            // The listener is cleared before setChecked, so restoring the saved state does not
            // fire HomeSwitchListener; it is attached again afterwards. The SpO2 and stress
            // switches below follow the same order.
            heartMonitorSwitch.setOnCheckedChangeListener(null);
            heartMonitorSwitch.setChecked(instance.isHeartMonitorEnabled());
            heartMonitorSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new HomeSwitchListener(this, view, 2));
            // The heart monitor card stays only while isUserInfoNeeded is true.
            if (!instance.isUserInfoNeeded()) {
                final View viewById2 = view.findViewById(R.id.cardViewHeartMonitor);
                if (viewById2 != null) {
                    viewById2.setVisibility(View.GONE);
                }
            }
            view.findViewById(R.id.cardViewMenstrualSettings).setOnClickListener((View.OnClickListener)new SettingsClickListener2(this, 1));
            // The menstrual card is shown only when 29 appears in the band menu display order and
            // isGender is true; otherwise it is set to 8 (GONE).
            if (CommonHelper.indexOfInt(29, instance.getBandMenuDisplayOrder()) >= 0 && instance.isGender()) {
                DialogUtils.setVisibility(0, view.findViewById(R.id.cardViewMenstrualSettings));
            }
            else {
                DialogUtils.setVisibility(8, view.findViewById(R.id.cardViewMenstrualSettings));
            }
            view.findViewById(R.id.cardViewSpo2).setOnClickListener((View.OnClickListener)new SettingsClickListener2(this, 2));
            final CompoundButton spo2Switch = (CompoundButton)view.findViewById(R.id.switchSpo2);
            spo2Switch.setOnCheckedChangeListener(null);
            spo2Switch.setChecked(instance.getMonitorSpo2());
            spo2Switch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new HomeSwitchListener(this, view, 0));
            // The SpO2 card and the stress card each stay only when their device feature check
            // passes.
            if (!instance.hasDeviceFeature4(null)) {
                DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.cardViewSpo2));
            }
            view.findViewById(R.id.cardViewStress).setOnClickListener((View.OnClickListener)new SettingsClickListener2(this, 3));
            final CompoundButton stressSwitch = (CompoundButton)view.findViewById(R.id.switchStressAllDay);
            stressSwitch.setOnCheckedChangeListener(null);
            stressSwitch.setChecked(instance.isStressAllDay());
            stressSwitch.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new HomeSwitchListener(this, view, 1));
            if (!instance.hasDeviceFeature3(null)) {
                DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.cardViewStress));
            }
            // Once setup is complete and the band is connected, all four health cards are hidden,
            // overriding the checks above.
            if (instance.isSetupComplete() && !FirmwareLimitUtils.isBandNotConnected(this.getContext())) {
                DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.cardViewHeartMonitor));
                DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.cardViewMenstrualSettings));
                DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.cardViewSpo2));
                DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.cardViewStress));
            }
            // The auth-key hint is left as inflated only when setup is complete, some data sync is
            // enabled, the key is missing and the dismiss preference is absent. Every other
            // combination hides it.
            if (instance.isSetupComplete() && instance.hasAnyDataSyncEnabled() && instance.isMiBandAuthKeyMissing()) {
                if (PreferenceStore.contains(this.getContext(), "a33fe3b3-db02-4fc1-af75-fa06ae552d8e")) {
                    view.findViewById(R.id.containerAuthKeyHint).setVisibility(View.GONE);
                }
            }
            else {
                view.findViewById(R.id.containerAuthKeyHint).setVisibility(View.GONE);
            }
            view.findViewById(R.id.imageViewAuthKeyHintDismiss).setOnClickListener((View.OnClickListener)new HintDismissListener(this, view, 0));
            view.findViewById(R.id.buttonAuthKeyHintGet).setOnClickListener((View.OnClickListener)new SettingsClickListener2(this, 4));
            view.findViewById(R.id.buttonAuthKeyHintReadMore).setOnClickListener((View.OnClickListener)new SettingsClickListener2(this, 5));
            FirmwareLimitUtils.resetFirmwareState(this.getContext());
            view.findViewById(R.id.containerZeppOSOuter).setVisibility(View.GONE);
            // One listener instance, with argument 6, serves both the outer ZeppOS container and
            // its read-more button.
            final SettingsClickListener2 settingsClickListener2 = new SettingsClickListener2(this, 6);
            view.findViewById(R.id.containerZeppOSOuter).setOnClickListener((View.OnClickListener)settingsClickListener2);
            view.findViewById(R.id.buttonZeppOSAppsReadMore).setOnClickListener((View.OnClickListener)settingsClickListener2);
            view.findViewById(R.id.imageViewZeppOSAppsDismiss).setOnClickListener((View.OnClickListener)new HintDismissListener(this, view, 1));
            view.findViewById(R.id.cardViewUpdateFirmware).setOnClickListener((View.OnClickListener)new SettingsClickListener2(this, 7));
            view.findViewById(R.id.cardViewUploadWatchface).setOnClickListener((View.OnClickListener)new SettingsClickListener2(this, 8));
            view.findViewById(R.id.cardViewWatchfaces).setOnClickListener((View.OnClickListener)new SettingsClickListener2(this, 9));
            view.findViewById(R.id.cardViewTools).setOnClickListener((View.OnClickListener)new SettingsClickListener2(this, 10));
            view.findViewById(R.id.cardViewBandSettings).setOnClickListener((View.OnClickListener)new SettingsClickListener2(this, 11));
            // The band settings card is kept only when the source is not J5 and the device is a Mi
            // Band 6; it is hidden in every other case.
            if (!instance.isBandSourceJ5()) {
                final String tag = Constants.TAG;
                if (!instance.isMiBand6()) {
                    DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.cardViewBandSettings));
                }
            }
            else {
                DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.cardViewBandSettings));
            }
            view.findViewById(R.id.cardViewShop).setOnClickListener((View.OnClickListener)new ShopCardClickListener(this));
            if (instance.isDisableTabShop()) {
                DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.cardViewShop));
            }
            view.findViewById(R.id.cardViewGames).setOnClickListener((View.OnClickListener)new GamesCardClickListener(this));
            if (instance.isDisableTabGames()) {
                DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.cardViewGames));
            }
            final View viewById3 = view.findViewById(R.id.cardViewFitnessWeek);
            DialogUtils.setClickListener(new FitnessWeekClickListener(this), viewById3);
            final View viewById4 = view.findViewById(R.id.cardViewFitnessReport);
            DialogUtils.setClickListener(new SettingsClickListener2(this, 12), viewById4);
            // Simple UI mode hides the firmware, watchface-upload and both phone-battery cards.
            if (instance.getSimpleUIMode()) {
                DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.cardViewUpdateFirmware));
                DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.cardViewUploadWatchface));
                DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.cardViewPhoneBatteryHigh));
                DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.cardViewPhoneBatteryLow));
            }
            // Views tagged "proBand" are hidden when the licence check answers the locked code.
            if (new LicenseChecker().getStatus(this.getContext()) == LicenseChecker.lockedCode(69)) {
                UiUtils.setViewsVisibility(8, CommonHelper.findViewsByTag((ViewGroup)view, "proBand"));
            }
        }
        // The context is read again here, so registration depends only on the fragment having a
        // context at this point.
        final Context context2 = this.getContext();
        if (context2 != null) {
            final IntentFilter filter = QueryFactory.createIntentFilter("35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6");
            final String permission = AppConstants.supplierA.get();
            // Passing a broadcast permission means only senders holding the permission from
            // AppConstants.supplierA reach this receiver.
            ContextCompat.registerReceiver(context2, this.receiver, filter, permission, null, 2);
        }
        // The view setup ends with a status refresh, which is still subject to the five-second
        // limit.
        this.refreshStatusCard();
    }

    @Override
    public void onViewReady(final View view) {
    }

    /**
     * Inner class, so all instances share the enclosing fragment's lastClickTime: a click on one
     * throttled card blocks clicks on every other throttled card for a second.
     */
    public abstract class ClickThrottleListener implements View.OnClickListener {
        public ClickThrottleListener(final boolean flag) {
        }

        public ClickThrottleListener() {
            this(false);
        }

        // Ignores clicks that come within one second of the previous one.
        @Override
        public final void onClick(final View view) {
            // For example, a click at 10000 ms is handled, one at 10800 ms is dropped, and one at
            // 11000 ms is handled, because 1000 is not below 1000.
            if (SystemClock.elapsedRealtime() - HomeLiteFragment.this.lastClickTime < 1000L) {
                return;
            }
            HomeLiteFragment.this.lastClickTime = SystemClock.elapsedRealtime();
            this.onThrottledClick();
        }

        public abstract void onThrottledClick();
    }
}
