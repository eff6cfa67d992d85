/*
 * onCreate registers a broadcast receiver for device discovery and adapter state, posts a startup
 * task to the main-thread handler and schedules the first rescan. From then on startScan
 * reschedules itself through the same handler, so discovery repeats until onDestroy clears every
 * handler callback, unregisters the receiver and stops the scan. addDevice adds one tappable row
 * per distinct address, and refresh empties the rows and the address set together so devices can
 * be listed again.
 */
package com.mc.miband1.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import java.util.HashSet;

import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.BluetoothState;
import unnamed.DispatchReceiver;
import unnamed.DispatchRunnable4;
import unnamed.UiUtils;

/**
 * Lists the Bluetooth devices found nearby; the one picked goes back as "deviceName" and
 * "deviceAddress". The discovery is started again every SCAN_INTERVAL_MS.
 */
public class SearchBleDeviceListActivity extends BaseActivity2 {
    /**
     * 12000 ms is 12 seconds between discovery restarts; both onCreate and startScan schedule with
     * it.
     */
    public static final int SCAN_INTERVAL_MS = 12000;

    /**
     * Bound to the main looper so rescans and posted tasks run on the UI thread, where rows are
     * added to the list.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Dismissed in onDestroy when still showing, so the dialog window does not outlive the
     * activity.
     */
    public AlertDialog gpsDialog;

    /**
     * Created with the activity so that onDestroy unregisters the same instance that onCreate
     * registered.
     */
    private final DispatchReceiver receiver = new DispatchReceiver(this, 8);
    /**
     * Addresses already listed; HashSet.add returning false is the duplicate check in addDevice.
     */
    private final HashSet<String> addresses = new HashSet<>();
    private ViewGroup deviceList;
    /**
     * Kept as one field so removeCallbacks finds the very Runnable that postDelayed queued; a new
     * this::startScan each time would be a different object and would never be removed.
     */
    private final Runnable rescan = this::startScan;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_search_ble_device_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.searching));

        deviceList = findViewById(R.id.containerSearchDevices);

        // The filter covers found devices, adapter on/off changes and one app-specific action,
        // matched by exact string.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction("ad5622d5-3262-4327-84ec-1fc4a9ecfba0");
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        try {
            // Exported but limited to senders holding the app's broadcast permission; a failure is
            // swallowed, and the screen then gets no results.
            ContextCompat.registerReceiver(this, receiver, filter, AppConstants.broadcastPermission.get(), null, ContextCompat.RECEIVER_EXPORTED);
        } catch (Exception unused) {
        }
        handler.post(new DispatchRunnable4(0, this, handler));
        // The first rescan comes 12 seconds after creation; every later one is queued by
        // startScan.
        handler.postDelayed(rescan, SCAN_INTERVAL_MS);
    }

    /** Starts a discovery and plans the next one. */
    public void startScan() {
        // Dropping the pending rescan first keeps exactly one in the queue; a direct call while
        // one waits would otherwise start a second, overlapping cycle.
        handler.removeCallbacks(rescan);
        BluetoothState.instance.startScan();
        handler.postDelayed(rescan, SCAN_INTERVAL_MS);
    }

    /** Forgets the devices found so far and searches again. */
    public void refresh() {
        // The set and the rows are cleared together; clearing only the rows would leave old
        // addresses in the set, so those devices would be rejected and never shown again.
        addresses.clear();
        deviceList.removeAllViews();
        BluetoothState.instance.refresh();
    }

    /** Adds a found device to the list once; a device without a name is left out. */
    public void addDevice(BluetoothDevice device, boolean found) {
        String name;
        try {
            // getName can throw SecurityException when the Bluetooth permission is missing; the
            // device is then skipped without a row.
            name = device.getName();
        } catch (SecurityException e) {
            return;
        }
        String address = device.getAddress();
        // The null checks run before add, so a nameless device is not recorded and can still be
        // listed once it reports a name; a repeated find of a listed address adds no second row.
        if (name == null || address == null || !addresses.add(address)) {
            return;
        }
        TextView row = new TextView(this);
        // 12 dp in pixels: at density 2.0 this is 24 px, and at 2.625 it is 31.5, truncated to 31.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(name + "\n" + address);
        // The captured name and address go back to the caller with RESULT_OK, and the screen
        // closes.
        row.setOnClickListener(v -> {
            Intent result = new Intent();
            result.putExtra("deviceName", name);
            result.putExtra("deviceAddress", address);
            setResult(RESULT_OK, result);
            finish();
        });
        deviceList.addView(row);
    }

    @Override
    public void onDestroy() {
        // A null token removes every pending callback and message, including the rescan and the
        // startup task, so no scan starts after destroy.
        handler.removeCallbacksAndMessages(null);
        try {
            // Registration in onCreate may have failed, so unregistering can throw; that case is
            // ignored.
            unregisterReceiver(receiver);
        } catch (Exception unused) {
        }
        if (gpsDialog != null && gpsDialog.isShowing()) {
            gpsDialog.dismiss();
        }
        // Ends the discovery that startScan keeps restarting.
        BluetoothState.instance.stopScan();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen without a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
