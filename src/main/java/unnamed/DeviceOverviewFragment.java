/*
 * Device page of the app: it inflates one of two layouts, wires click and switch listeners on the
 * device, watchface, health-monitoring, tools and shop cards, and hides cards according to
 * UserPreferences, firmware checks and feature flags. Two receivers are registered in
 * onViewCreated and unregistered in onDestroy. onResume and refresh both go through refreshStatus,
 * which updates the connection chip on the main thread and limits the heavier connection refresh
 * to once per 5000 ms. The host activity must implement ActionCallback, and it is held in listener
 * from onAttach to onDetach.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mig35.carousellayoutmanager.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceOverviewFragment extends BaseFragment3 implements OnViewReadyListener, SyncRequestListener, ActivityHost {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Host activity as ActionCallback. It is set in onAttach and nulled in onDetach, so it is null
     * whenever the fragment is not attached.
     */
    public ActionCallback listener;
    /**
     * Picks the layout in onCreateView. It is set in onCreate, which runs before onCreateView.
     */
    public boolean scrollableLayout;
    /**
     * Receives the broadcasts in the action filter built in onViewCreated.
     */
    public final DeviceReceiver receiver = new DeviceReceiver(this, 0);
    /**
     * Receives only Bluetooth adapter state changes.
     */
    public final DeviceReceiver bluetoothStateReceiver = new DeviceReceiver(this, 1);
    /**
     * Compared with the current time in refreshStatus, which skips the heavier refresh when less
     * than 5000 ms have passed since this value.
     */
    public long lastRefreshTime;
    public boolean pendingRefresh;

    public DeviceOverviewFragment() {
    }

    @Override
    public final android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        
        // True inflates the scrollable variant of the device layout, false the plain one.
        return inflater.inflate(scrollableLayout ? R.layout.main_fragment_device20_scrollable : R.layout.main_fragment_device20, container, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        scrollableLayout = false;

        // With no arguments bundle the flag stays false. With a bundle that lacks the key,
        // getBoolean returns false and the negation makes the flag true, so the scrollable layout
        // is used.
        if (getArguments() != null) {
            scrollableLayout = !getArguments().getBoolean("4ed7993e-f3e9-4258-9d31-f5771b2f2ebd", false);
        }

        // Runs in onCreate, before onCreateView inflates the layout.
        UiUtils.applyLanguageLocale(getContext());
    }

    @Override
    public final void refresh() {
        super.refresh();
        // Adds the status refresh to the base refresh, and proceed relies on this after it unbinds
        // the band.
        refreshStatus();
    }

    /**
     * Unbinds the band once the user confirmed (the overflow menu's delete item): the stored band
     * address is removed and saved, as the home card's unbind does, and the page is refreshed.
     */
    public final void proceed() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        UserPreferences preferences = UserPreferences.getInstance(context);
        preferences.setMiBandMAC("");
        preferences.savePreferences(context);
        android.widget.Toast.makeText(context, R.string.set_MAC_address_removed, android.widget.Toast.LENGTH_SHORT).show();
        refresh();
    }

    @Override
    public final void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume updates the chip, and it also runs the heavier refresh once 5000 ms have
        // passed.
        refreshStatus();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each unregister has its own try block, so a failure on the first one cannot skip the
        // second. unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, for example when onViewCreated ran without a context.
        try {
            Context context = getContext();
            if (context != null) {
                
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Context context = getContext();
            if (context != null) {
                context.unregisterReceiver(bluetoothStateReceiver);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onViewCreated(View view) {


        // Register receiver
        Context context2 = getContext();
        // Both receivers are registered only when a context exists, and they stay registered until
        // onDestroy.
        if (context2 != null) {
            IntentFilter deviceFilter = new IntentFilter();
            deviceFilter.addAction("35d24fb6-eca3-4ed2-bde0-6e3f2c4ba7e6");
            deviceFilter.addAction("6b9ac782-01aa-43d7-9f7a-173d0b9fcd8c");
            deviceFilter.addAction("a8c917b5-549d-4e24-a7d0-8cf550d5c671");
            deviceFilter.addAction("70bb932c-16ad-47f5-bb2d-6863fddaa60c");
            deviceFilter.addAction("531c5b6c-3915-4e61-a172-d7748ada773f");
            ChartStyler.addActions(deviceFilter, "c5e2598b-32b8-4129-91cf-e8c8dea2c643", "c47e0a92-1d5b-4f38-8be6-71a3d9f2056c", "7baee51d-97da-4a9a-80b1-4dec87819d9b", "0ca5a7ec-b580-4c34-a21a-578e2f62063a");
            ChartStyler.addActions(deviceFilter, "69eea6a3-e355-40f4-9e8c-856731816aba", "102cab2e-8a70-4358-81d7-f881540dfec3", "d38333d0-2f2a-4f59-ae38-a034d6e102b1", "b284fb2f-30ff-40a7-98cf-482895e26c91");
            deviceFilter.addAction("9a25ced8-f6a6-40eb-9030-69844d2a41c7");
            // The device receiver is exported, but it only accepts broadcasts from senders that
            // hold this permission.
            String permission = AppConstants.broadcastPermission.get();
            ContextCompat.registerReceiver(context2, receiver, deviceFilter, permission, null, ContextCompat.RECEIVER_EXPORTED);
            // Bluetooth state changes
            IntentFilter bluetoothFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            // Adapter state changes come from the system, so this receiver is registered as not
            // exported.
            ContextCompat.registerReceiver(context2, bluetoothStateReceiver, bluetoothFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        Context context = getContext();
        if (context != null) {
            
            UserPreferences userPreferences = UserPreferences.getInstance(context);

            // Band title
            if (userPreferences.isBandSourceJ5()) {
                view.findViewById(R.id.containerDevice).setVisibility(View.GONE);
            }
            TextView textViewDeviceName = view.findViewById(R.id.textViewDeviceName);
            TextView textViewBattery = view.findViewById(R.id.textViewBattery);
            ImageView imageView = view.findViewById(R.id.imageViewBattery);

            // A resolved profile supplies the display name. Without one, the title-case name from
            // the preferences is shown.
            UserPreferences profile = ProfileResolver.resolve(userPreferences);
            String deviceTitle = profile != null ? profile.getDisplayProfileName() : userPreferences.getTitleCaseName();
            textViewDeviceName.setText(deviceTitle);

            // The battery text starts as a dash, and nothing in this method fills in a level.
            String batteryText = "-";

            textViewBattery.setText(batteryText);

            // Within this method each DeviceOverviewClickListener number from 0 to 19 and each
            // ShopClickListener number from 0 to 7 is used once, so the number tells the views
            // apart.
            imageView.setOnClickListener(new DeviceOverviewClickListener(this, 18));


            view.findViewById(R.id.buttonFindDevice).setOnClickListener(new DeviceOverviewClickListener(this, 19));
            view.findViewById(R.id.buttonDeviceMore).setOnClickListener(new MoreClickListener(this));

            // Watchfaces
            if (!FirmwareLimitUtils.isAnyModeEnabled(userPreferences)) {
                View watchfacesLayout = view.findViewById(R.id.relativeWatchfaces);
                if (watchfacesLayout != null) {
                    watchfacesLayout.setVisibility(View.GONE);
                }
            } else {
                View watchfacesLayout = view.findViewById(R.id.relativeWatchfaces);
                if (watchfacesLayout != null) {
                    watchfacesLayout.setVisibility(View.VISIBLE);
                }
                view.findViewById(R.id.containerWatchfaces).setOnClickListener(new DeviceOverviewClickListener(this, 0));

                final RecyclerView recyclerWatchfaces = view.findViewById(R.id.recyclerWatchfaces);
                if (recyclerWatchfaces != null) {

                    CarouselLayoutManager layoutManager = new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL);
                    // The listener is put in the manager's public field A, and a layout is
                    // requested before the manager is attached to the list.
                    layoutManager.A = new CarouselListener(this);
                    layoutManager.requestLayout();
                    recyclerWatchfaces.setLayoutManager(layoutManager);

                    // The list is made 10 percent taller than the icon size. A size of 400 gives
                    // 440 pixels, and 333 gives 366 because the cast truncates 366.3. A null size
                    // leaves the layout height unchanged.
                    IconSize buttonSize = CryptoUtils.getIconSize(userPreferences);
                    if (buttonSize != null) {
                        int height = buttonSize.value;
                        // Zero means no size is known
                        if (height == 0) {
                            height = 400;
                        }
                        recyclerWatchfaces.getLayoutParams().height = (int) (height * 1.1d);
                    }

                    recyclerWatchfaces.addOnScrollListener(new ScrollListener());

                    recyclerWatchfaces.addOnItemTouchListener(new TouchListener());

                    // DispatchTask runs on a new plain thread and receives the preferences, the
                    // root view and the list.
                    new Thread(new DispatchTask(this, userPreferences, view, recyclerWatchfaces, 12)).start();
                }
            }

            // Mi band missing auth key dialog
            if (!userPreferences.isSetupComplete() || !userPreferences.hasAnyDataSyncEnabled() || !userPreferences.isMiBandAuthKeyMissing()
                    || PreferenceStore.contains(getContext(), "a33fe3b3-db02-4fc1-af75-fa06ae552d8e")) {
                view.findViewById(R.id.containerAuthKeyHint).setVisibility(View.GONE);
            }
            view.findViewById(R.id.containerAuthKeyHint).setOnClickListener(new DeviceOverviewClickListener(this, 1));
            view.findViewById(R.id.buttonAuthKeyHintGet).setOnClickListener(new DeviceOverviewClickListener(this, 2));
            view.findViewById(R.id.buttonAuthKeyHintReadMore).setOnClickListener(new DeviceOverviewClickListener(this, 3));

            // Heart monitor
            view.findViewById(R.id.cardViewHeartMonitor).setOnClickListener(new DeviceOverviewClickListener(this, 4));
            TextView textViewHeartMonitorValue = view.findViewById(R.id.textViewHeartMonitorValue);
            try {
                // The interval code indexes the string array. A code outside its range throws, the
                // exception is caught, and the layout's own text stays.
                String[] heartMonitorIntervals = getResources().getStringArray(R.array.heart_monitor_interval);
                textViewHeartMonitorValue.setText(heartMonitorIntervals[userPreferences.getHeartMonitorIntervalCode()]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            CompoundButton switchHeartMonitor = view.findViewById(R.id.switchHeartMonitor);
            // The listener is removed before setChecked so that restoring the saved state does not
            // fire it, and it is attached again afterwards for user changes. The SpO2 and stress
            // switches follow the same order.
            switchHeartMonitor.setOnCheckedChangeListener(null);
            switchHeartMonitor.setChecked(userPreferences.isHeartMonitorEnabled());
            switchHeartMonitor.setOnCheckedChangeListener(new HeartMonitorCheckListener(this, view, switchHeartMonitor, 0));
            // The 8 passed to setVisibilityPair here and in later calls is the value of View.GONE.
            if (!userPreferences.isUserInfoNeeded()) {
                DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.textViewHealthMonitoringTitle));
                DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.cardViewHeartMonitor));
                ChartStyler.setVisibilityPair(view, R.id.cardViewSpo2, 8, R.id.cardViewStress, 8);
                DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.cardViewMenstrualSettings));
            }

            view.findViewById(R.id.cardViewMenstrualSettings).setOnClickListener(new DeviceOverviewClickListener(this, 5));
            // Runs after the block above and sets the menstrual card both ways, so it can show a
            // card that block hid. The card is visible only when 0x1d is in the band menu order
            // and isGender is true.
            if (CommonHelper.indexOfInt(0x1d, userPreferences.getBandMenuDisplayOrder()) >= 0 && userPreferences.isGender()) {
                DialogUtils.setVisibility(View.VISIBLE, view.findViewById(R.id.cardViewMenstrualSettings));
            } else {
                DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.cardViewMenstrualSettings));
            }

            // SpO2 monitor
            view.findViewById(R.id.cardViewSpo2).setOnClickListener(new DeviceOverviewClickListener(this, 6));
            CompoundButton switchSpo2Monitor = view.findViewById(R.id.switchSpo2);
            switchSpo2Monitor.setOnCheckedChangeListener(null);
            switchSpo2Monitor.setChecked(userPreferences.getMonitorSpo2());
            switchSpo2Monitor.setOnCheckedChangeListener(new SwitchCheckListener(this, view, 0));
            // Without this feature the SpO2 card is hidden, even though its switch was set up.
            if (!userPreferences.hasDeviceFeature4(null)) {
                DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.cardViewSpo2));
            }

            // Stress
            view.findViewById(R.id.cardViewStress).setOnClickListener(new DeviceOverviewClickListener(this, 7));
            CompoundButton switchStressAllDay = view.findViewById(R.id.switchStressAllDay);
            switchStressAllDay.setOnCheckedChangeListener(null);
            switchStressAllDay.setChecked(userPreferences.isStressAllDay());
            switchStressAllDay.setOnCheckedChangeListener(new SwitchCheckListener(this, view, 1));
            if (!userPreferences.hasDeviceFeature3(null)) {
                DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.cardViewStress));
            }

            // Band menu card visibility
            if (userPreferences.isSetupComplete() && !FirmwareLimitUtils.isBandNotConnected(getContext())) {
                DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.textViewHealthMonitoringTitle));
                DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.cardViewHeartMonitor));
                ChartStyler.setVisibilityPair(view, R.id.cardViewMenstrualSettings, 8, R.id.cardViewSpo2, 8);
                DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.cardViewStress));
            }


            view.findViewById(R.id.cardViewUpdateFirmware).setOnClickListener(new DeviceOverviewClickListener(this, 8));

            // Manage apps
            view.findViewById(R.id.cardViewManageApps).setOnClickListener(new DeviceOverviewClickListener(this, 9));
            // resetFirmwareState runs on each view creation. The manage apps card is then hidden
            // unconditionally, with its listener still attached.
            FirmwareLimitUtils.resetFirmwareState(getContext());
            DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.cardViewManageApps));

            // Upload watchface
            view.findViewById(R.id.cardViewUploadWatchface).setOnClickListener(new DeviceOverviewClickListener(this, 10));

            // Tools
            view.findViewById(R.id.cardViewTools).setOnClickListener(new DeviceOverviewClickListener(this, 11));

            // Watch memos
            view.findViewById(R.id.cardViewWatchMemos).setOnClickListener(new DeviceOverviewClickListener(this, 12));
            // The memos, loyalty cards and music cards each need completed setup.
            if (!userPreferences.isSetupComplete()) {
                DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.cardViewWatchMemos));
            }

            // Loyalty cards
            view.findViewById(R.id.cardViewLoyaltyCards).setOnClickListener(new DeviceOverviewClickListener(this, 13));
            if (!userPreferences.isSetupComplete()) {
                DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.cardViewLoyaltyCards));
            }

            // Zepp OS music
            view.findViewById(R.id.cardViewZeppOsMusic).setOnClickListener(new DeviceOverviewClickListener(this, 14));
            if (!userPreferences.isSetupComplete()) {
                DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.cardViewZeppOsMusic));
            }

            // Band settings
            view.findViewById(R.id.cardViewBandSettings).setOnClickListener(new DeviceOverviewClickListener(this, 15));

            // Shop
            view.findViewById(R.id.cardViewShop).setOnClickListener(new ShopClickListener(this, 0));
            view.findViewById(R.id.buttonGoShopStraps).setOnClickListener(new ShopClickListener(this, 1));
            view.findViewById(R.id.buttonGoShopShields).setOnClickListener(new ShopClickListener(this, 2));
            view.findViewById(R.id.buttonGoShopCharging).setOnClickListener(new ShopClickListener(this, 3));
            view.findViewById(R.id.buttonGoShop).setOnClickListener(new ShopClickListener(this, 4));
            if (userPreferences.isDisableTabShop()) {
                view.findViewById(R.id.cardViewShop).setVisibility(View.GONE);
            }
            view.findViewById(R.id.cardViewGames).setOnClickListener(new ShopClickListener(this, 5));
            view.findViewById(R.id.buttonGoGames).setOnClickListener(new ShopClickListener(this, 6));
            if (userPreferences.isDisableTabGames()) {
                view.findViewById(R.id.cardViewGames).setVisibility(View.GONE);
            }
            DialogUtils.setClickListener(new ShopClickListener(this, 7), view.findViewById(R.id.cardViewFitnessWeek));
            DialogUtils.setClickListener(new DeviceOverviewClickListener(this, 16), view.findViewById(R.id.cardViewFitnessReport));
            DialogUtils.setClickListener(new DeviceOverviewClickListener(this, 17), view.findViewById(R.id.cardViewPDFReport));
            DialogUtils.setClickListener(new ActionClickListener3(18, this, context), view.findViewById(R.id.cardViewAR));

            // The find device button is hidden for a J5 source. Otherwise it is hidden only when
            // setup is complete but the auth key is missing.
            if (!userPreferences.isBandSourceJ5()) {
                String variant = Constants.DEFAULT_TEXT;
                if (userPreferences.isSetupComplete() && userPreferences.isMiBandAuthKeyMissing()) {
                    DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.buttonFindDevice));
                }
            } else {
                DialogUtils.setViewVisibility(View.GONE, view.findViewById(R.id.buttonFindDevice));
            }

            // The Health Connect card needs Android 8.0 (API 26) or newer.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                DialogUtils.setVisibility(View.GONE, view.findViewById(R.id.cardViewHealthConnect));
            }

            // Only a Mi Band 6 keeps the band settings and firmware update cards.
            if (!userPreferences.isMiBand6()) {
                ChartStyler.setVisibilityPair(view, R.id.cardViewBandSettings, 8, R.id.cardViewUpdateFirmware, 8);
            }

            // Hides the watchfaces block again together with the upload card, now also when the
            // watchfaces tab is disabled, so a disabled tab overrides the VISIBLE set earlier.
            if (!FirmwareLimitUtils.isAnyModeEnabled(userPreferences) || userPreferences.isDisableTabWatchfaces()) {
                ChartStyler.setVisibilityPair(view, R.id.relativeWatchfaces, 8, R.id.cardViewUploadWatchface, 8);
            }

            // Simple UI mode hides the firmware update and watchface upload cards regardless of
            // the checks above.
            if (userPreferences.getSimpleUIMode()) {
                ChartStyler.setVisibilityPair(view, R.id.cardViewUpdateFirmware, 8, R.id.cardViewUploadWatchface, 8);
            }

            // When the feature check matches codeFor(69), the views tagged proBand are hidden. The
            // next block does the same for tags containing extBand, using the other check and
            // codeFor(117).
            if (FeatureFlags.getInstance().check(getContext()) == FeatureFlags.codeFor(69)) {
                List<View> views = CommonHelper.findViewsByTag((ViewGroup) view, "proBand");
                UiUtils.setViewsVisibility(View.GONE, views);
            }

            if (FeatureFlags.getInstance().check(getContext(), false) == FeatureFlags.codeFor(117)) {
                ArrayList<View> views = CommonHelper.findViewsByTagContaining((ViewGroup) view, "extBand");
                Iterator<View> iterator = views.iterator();
                while (iterator.hasNext()) {
                    iterator.next().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Does nothing when the view is gone or has no device name view. The chip is updated on each
     * call. The connection refresh, the task posted for 8500 ms later and the broadcast callback
     * run only when at least 5000 ms have passed since lastRefreshTime; 3000 ms after it, for
     * example, they are skipped.
     */
    public final void refreshStatus() {
        if (rootView != null && rootView.findViewById(R.id.textViewDeviceName) != null) {
            updateConnectionChip();
            if (System.currentTimeMillis() - lastRefreshTime >= 5000) {
                ConnectionState2.refreshConnection();
                rootView.postDelayed(new DeviceOverviewTask(this, 1), 8500);

                CommonHelper.sendBroadcastCallback(getContext(), "46166f65-e183-4aae-9228-95d93da98722", "f35750d9-99fa-4dc5-8298-15784aebb6b4", new UiActionHandler(this, 28));
            }
        }
    }

    /**
     * Views may only be touched on the main thread. From any other thread the work is posted to
     * the root view as DeviceOverviewTask(this, 0) and this call returns. With no root view,
     * nothing is posted.
     */
    public final void updateConnectionChip() {
        Looper myLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        if (myLooper != mainLooper) {
            View view = rootView;
            if (view != null) {
                view.post(new DeviceOverviewTask(this, 0));
            }
            return;
        }
        Context context = getContext();
        // isAdded stops updates on a fragment that is no longer attached to its activity.
        if (context != null && rootView != null && isAdded()) {
            TextView textViewConnected = rootView.findViewById(R.id.textViewConnected);
            if (textViewConnected != null) {
                UserPreferences userPreferences = UserPreferences.getInstance(context);
                // A missing preferences object or a J5 source hides the chip entirely.
                if (userPreferences == null || userPreferences.isBandSourceJ5()) {
                    textViewConnected.setVisibility(View.GONE);
                } else {
                    boolean useFlag = ConnectionState2.flag;
                    int connectionType = ConnectionState2.getConnectionType(context, ConnectionState2.defaultState, useFlag);
                    String connectionText = ConnectionState2.getConnectionText(context);
                    textViewConnected.setText(connectionText);
                    textViewConnected.setContentDescription(connectionText);
                    textViewConnected.setVisibility(View.VISIBLE);
                    if (textViewConnected instanceof Chip) {
                        Chip chip = (Chip) textViewConnected;
                        // Only connection type 5 counts as connected and gets the tertiary colors.
                        // Every other type gets the error-container colors. A plain TextView gets
                        // the text but no colors.
                        boolean connected = connectionType == 5;
                        int bgColorAttr = connected ? R.attr.colorTertiary : R.attr.colorErrorContainer;
                        chip.setChipBackgroundColor(ColorStateList.valueOf(UiUtils.getThemeColor(bgColorAttr, context)));
                        int textColorAttr = connected ? R.attr.colorOnTertiary : R.attr.colorOnErrorContainer;
                        chip.setTextColor(UiUtils.getThemeColor(textColorAttr, context));
                    }
                }
            }
        }
    }

    public final void sendSettingsBroadcast() {
        UserPreferences userPreferences = UserPreferences.getInstance(getContext());

        // Enable/disable
        Intent intent = CommonHelper.createInternalIntent("6afddb33-9ec7-48a5-b644-05f55746cb41");
        // The enabled extra carries 11 when heart monitoring is on and 10 when it is off, sent
        // together with the stored interval.
        if (userPreferences.isHeartMonitorEnabled()) {
            intent.putExtra("enabled", 11);
        } else {
            intent.putExtra("enabled", 10);
        }
        intent.putExtra("userPresence", true);
        intent.putExtra("interval", userPreferences.getHeartMonitorInterval());
        intent.putExtra("fd42ad05-8a17-4fc8-94c5-25df804e66d4", true);

        CommonHelper.sendInternalBroadcast(getContext(), intent);
    }

    public final void finishSettingsImport() {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A random address is generated and the preferences are saved before the pairing broadcast
        // is sent.
        UserPreferences userPreferences = UserPreferences.getInstance(context);
        FirmwareLimitUtils.generateRandomAddress(context, userPreferences);
        userPreferences.savePreferences(context);

        // Request pairing init completion
        Intent intent = CommonHelper.createInternalIntent("f2fdb19c-3f9b-493e-9d3d-7596cb134017");
        intent.putExtra("completePairingInit", true);
        CommonHelper.sendInternalBroadcast(getContext(), intent);

        // The alert asks the user to reopen the app, and DeviceOverviewTask(this, 2) is handed to
        // it as the action.
        DialogUtils.showAlert(getContext(), getString(R.string.notice_alert_title), getString(R.string.settings_import_done_reopenapp),
                new DeviceOverviewTask(this, 2));
    }

    public final void showBatteryLevelDialog() {
        // requireContext throws IllegalStateException when the fragment is not attached, so the
        // dialog is only built while a context exists.
        SpannableStringBuilder batteryString = UiUtils.getBatteryInfoText(requireContext());
        new MaterialAlertDialogBuilder(getContext())
                .setTitle(getString(R.string.battery_level))
                .setMessage(batteryString)
                .setPositiveButton(android.R.string.ok, new DialogClickListener(23))
                .setNeutralButton(R.string.update, new DialogClickHandler3(this, 5))
                .show();
    }

    @Override
    public final void onViewReady(View view) {
    }

    @Override
    public final androidx.fragment.app.Fragment getHostFragment() {
        return this;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The hint is hidden once the auth key is no longer missing. It is left as it is when the
        // root view is gone.
        if (requestCode == 10188) {
            UserPreferences userPreferences = UserPreferences.getInstance(getContext());
            if (rootView != null && !userPreferences.isMiBandAuthKeyMissing()) {
                rootView.findViewById(R.id.containerAuthKeyHint).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ActionCallback. Any other context leaves listener null and is
        // passed to ThrowHelper.throwRuntime.
        if (context instanceof ActionCallback) {
            listener = (ActionCallback) context;
            return;
        }
        ThrowHelper.throwRuntime(context);
    }
}
