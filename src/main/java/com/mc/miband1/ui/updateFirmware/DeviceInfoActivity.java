/*
 * Shows the paired band's identity on one read-only screen: the model code, auth key, system id,
 * serial number, hardware revision, PnP id, an extra version line, and two values fetched by
 * reflection from BLEManager. refreshDeviceInfo fills each row from UserPreferences and its stored
 * DeviceBandInfo, and hides rows whose source value is empty. onCreate inflates the layout,
 * registers a receiver for two broadcast actions, sends one internal action and then fills the
 * rows. onActivityResult refreshes the rows again for request code 10166, and onDestroy
 * unregisters the receiver.
 */
package com.mc.miband1.ui.updateFirmware;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.bluetooth.BLEManager;
import com.mc.miband1.model.DeviceBandInfo;
import com.mc.miband1.model.UserPreferences;

import java.lang.reflect.Method;
import java.nio.charset.Charset;

import unnamed.AppConstants;
import unnamed.BaseActivity2;
import unnamed.ClickHandler;
import unnamed.CommonHelper;
import unnamed.DeviceModel;
import unnamed.EncodedMethodName;
import unnamed.InfoItemClickListener;
import unnamed.MultiActionReceiver;
import unnamed.RevisionText;
import unnamed.UiUtils;

public class DeviceInfoActivity extends BaseActivity2 {

    /**
     * Zero is used both as the index of the fallback auth-key entry and as the default for the
     * reflected update-version number.
     */
    public final static int NO_ID = 0;

    /**
     * Registered in onCreate for two actions and released in onDestroy, so one instance lives as
     * long as the activity.
     */
    public final MultiActionReceiver receiver = new MultiActionReceiver(this, 10);

    /**
     * Reads every value fresh from preferences on each call, so it can be rerun at any time. Every
     * row gets a click listener whether it ends up visible or not, and each listener carries its
     * own integer tag from 0 to 7.
     */
    public final void refreshDeviceInfo() {

        DeviceModel model;
        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        final DeviceBandInfo bandInfo = userPreferences.getBandInfo();
        model = DeviceModel.detectModel(true, userPreferences);
        TextView textView = findViewById(R.id.textViewBandSource);
        textView.setText(getString(R.string.band_identifier_code) + ": " + model.code + " - " + DeviceModel.getDisplayName(model));
        textView.setOnClickListener(new InfoItemClickListener(this, textView, 2));


        textView = findViewById(R.id.textViewAuthKey);
        // The auth-key row exists only while auth keys are enabled. Otherwise it is hidden, but it
        // still gets the click handler below.
        if (userPreferences.isAuthKeyEnabled()) {
            String authKey = userPreferences.getAuthKey();

            // An empty stored key is replaced by the first entry of a string-array resource. If
            // reading that entry throws (for example, because the array is empty), the row shows
            // an empty key.
            if (TextUtils.isEmpty(authKey)) {
                final String[] symbols = getResources().getStringArray(R.array.zenmode_array);
                Charset charset = CommonHelper.CHARSET;
                try {
                    authKey = symbols[NO_ID];
                } catch (Exception e) {
                    e.printStackTrace();
                    authKey = "";
                }
            }

            textView.setVisibility(View.VISIBLE);
            textView.setText(getString(R.string.auth_key) + ": " + authKey);

        } else {
            textView.setVisibility(View.GONE);
        }
        textView.setOnClickListener(new ClickHandler(this, 13));


        textView = findViewById(R.id.textViewSystemId);
        // A zero-length system id hides the row.
        if (bandInfo.getSystemId().length == 0) textView.setVisibility(View.GONE);
        else {
            textView.setVisibility(View.VISIBLE);
            final StringBuilder stringBuilder = new StringBuilder();
            // Prints the id as three hex groups joined by " - ". The argument pairs 0/3, 3/2 and
            // 5/3 are consecutive offset-and-length runs that cover the first eight bytes.
            stringBuilder.append(CommonHelper.bytesToHex(0, 3, bandInfo.getSystemId()));
            stringBuilder.append(" - ");
            stringBuilder.append(CommonHelper.bytesToHex(3, 2, bandInfo.getSystemId()));
            stringBuilder.append(" - ");
            stringBuilder.append(CommonHelper.bytesToHex(5, 3, bandInfo.getSystemId()));
            textView.setText(getString(R.string.device_info_system_id) + ": " + stringBuilder.toString());
        }
        textView.setOnClickListener(new InfoItemClickListener(this, textView, 3));


        textView = findViewById(R.id.textViewSerialNumber);
        // The serial, hardware-revision and PnP rows follow the same rule: they are hidden when
        // the value is null or empty, and otherwise show a localized label followed by the value.
        if (TextUtils.isEmpty(bandInfo.getSerialNumber()))
            textView.setVisibility(View.GONE);
        else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(getString(R.string.device_info_serial_number) + ": " + bandInfo.getSerialNumber());
        }
        textView.setOnClickListener(new InfoItemClickListener(this, textView, 4));


        textView = findViewById(R.id.textViewHardwareRevision);
        if (TextUtils.isEmpty(bandInfo.getHardwareRevision()))
            textView.setVisibility(View.GONE);
        else {
            textView.setVisibility(View.VISIBLE);
            String hardwareRevision = bandInfo.getHardwareRevision();
            String revisionLabel = RevisionText.VALUE;
            textView.setText(getString(R.string.device_info_hardware_revision) + ": " + hardwareRevision);
        }
        textView.setOnClickListener(new InfoItemClickListener(this, textView, 5));


        textView = findViewById(R.id.textViewPNPId);
        if (TextUtils.isEmpty(bandInfo.getPnpId())) textView.setVisibility(View.GONE);
        else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(getString(R.string.device_info_pnp_id) + ": " + bandInfo.getPnpId());
        }
        textView.setOnClickListener(new InfoItemClickListener(this, textView, 6));


        textView = findViewById(R.id.textViewOtherVersion);
        // This row shows only the trimmed version text, with no label, and only when the version
        // reports itself valid.
        if (userPreferences.getOtherVersion().isValid()) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(userPreferences.getOtherVersion().getText().trim());
        } else {
            textView.setVisibility(View.GONE);
        }
        textView.setOnClickListener(new InfoItemClickListener(this, textView, 7));


        // The BLEManager method name is the part after "_" of the decoded name
        final String fName = new EncodedMethodName(21).toString();
        String status = null;
        try {
            Charset charset = CommonHelper.CHARSET;
            // If the decoded name has no underscore, index 1 throws. That exception is caught like
            // a missing method, and status stays null.
            Method method = BLEManager.class.getMethod(fName.split("_")[1], Context.class);
            // The null receiver means the target must be a static method taking a Context. A
            // result that is not a String fails the cast, and that failure is also caught.
            status = (String) method.invoke(null, getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        textView = findViewById(R.id.textViewFeature);

        // The feature row appears only when the reflective call succeeded and returned a non-null
        // string.
        if (status != null) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(getString(R.string.device_info_feature) + ": " + status);
        } else {
            textView.setVisibility(View.GONE);
        }

        textView.setOnClickListener(new InfoItemClickListener(this, textView, 0));


        // Starts at zero, so if the second reflective call fails the row still appears and shows
        // 0.
        int val = NO_ID;
        final String fName2 = new EncodedMethodName(20).toString();
        try {
            Charset charset = CommonHelper.CHARSET;
            Method method = BLEManager.class.getMethod(fName2.split("_")[1], Context.class);
            // The result is unboxed to int. A null or non-Integer return throws inside the try
            // block and leaves val at 0.
            val = (int) method.invoke(null, getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        textView = findViewById(R.id.textViewUpdateVersion);
        // Unlike the other rows, this one is never hidden.
        textView.setText(getString(R.string.device_info_updaterversion) + ": " + val);

        textView.setOnClickListener(new InfoItemClickListener(this, textView, 1));

     }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10166 triggers a refresh; every other result is just passed to the
        // superclass.
        if (requestCode == 10166) {
            refreshDeviceInfo();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language locale is applied before setContentView so that the inflated layout picks
        // up the chosen language.
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_device_info);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("b6c9236d-bd93-456a-b167-e125bb149cb1");
        intentFilter.addAction("73d9e88a-e5aa-4463-8b9d-8976cccd6b11");

        final String permission = AppConstants.broadcastPermission.get();
        // The receiver is exported but guarded by a permission string, so senders must hold that
        // permission to reach it.
        ContextCompat.registerReceiver(this, receiver, intentFilter, permission, null, ContextCompat.RECEIVER_EXPORTED);

        final String actionCommand = "3fdab696-6097-4f8a-86d8-9ed09baf0730";
        // Sends an internal action as soon as the screen opens, before the rows are first filled.
        CommonHelper.sendInternalAction(getApplicationContext(), actionCommand);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.device_info));
        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        Window window = getWindow();
        // The status bar and the toolbar share one color taken from a resource.
        CommonHelper.setStatusBarColor(window, color, false);
        toolbar.setBackgroundColor(color);

        // This must run after setContentView, because every findViewById in refreshDeviceInfo
        // needs the inflated layout.
        refreshDeviceInfo();

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, and that exception is swallowed here.
            unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen instead of navigating to a parent
            // activity.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
