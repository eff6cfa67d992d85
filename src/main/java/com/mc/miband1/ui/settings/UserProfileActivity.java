/*
 * Edits the user's body profile: height, weight, neck, waist and hip, each with a unit spinner,
 * plus gender, birthday and an activity factor picked through dialog helpers. onCreate fills the
 * fields from the UserPreferences singleton and wires the pickers. saveProfile validates height
 * and weight, writes all values and units back, broadcasts the new weight internally and persists
 * the preferences. Back and home both call saveProfile, then use profileSaved and saveRefused to
 * choose between staying open once and finishing with result 10022.
 */
package com.mc.miband1.ui.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;

import unnamed.ActivityFactorEntry;
import unnamed.BaseActivity2;
import unnamed.BirthdayCallback;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import unnamed.DispatchReceiver;
import unnamed.GenderCallback;
import unnamed.InfoClickListener;
import unnamed.ItemCallback;
import unnamed.MiFitConnectionHelper;
import unnamed.ProfileCallback;
import unnamed.ScrollTask;
import unnamed.UiUtils;

public class UserProfileActivity extends BaseActivity2 {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Band connection state read once in onCreate; when it is false, saveProfile also calls
     * prepareUserInfo and the profile hint is hidden.
     */
    public boolean isSetup;
    public final InfoClickListener infoClickListener = new InfoClickListener(this, 2);
    /**
     * Seeded from preferences in onCreate and written back by saveProfile, so saving without
     * touching the activity factor dialog keeps the stored value.
     */
    public int activityFactor;
    /**
     * Set to true only as the last step of saveProfile, so any early return leaves it false.
     */
    private boolean profileSaved;
    /**
     * Once set, every later exit attempt finishes whether or not saving succeeds.
     */
    private boolean saveRefused;

    @Override
    public final void handleBackPressed() {
        // saveProfile can return without storing anything when height or weight is missing. The
        // activity then stays open once so the user can correct the values; leaving again does
        // not save.
        saveProfile();
        if (!profileSaved && !saveRefused) {
            saveRefused = true;
            return;
        }
        // Home in onOptionsItemSelected sets the same result code, so callers see 10022 from both
        // exits.
        setResult(10022);
        finish();
    }

    public final void updateHipVisibility() {

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // The hip row is visible only when isGender() is true; setupPickers calls this right after
        // wiring the gender spinner.
        if (userPreferences.isGender()) {
            findViewById(R.id.relativeHip).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.relativeHip).setVisibility(View.GONE);
        }
    }

    public final void setupPickers() {

        String[] genderArray = getResources().getStringArray(R.array.gender_array);
        // The spinner shows the resource entries in reverse, so spinner position 0 displays
        // gender_array[1] and position 1 displays gender_array[0].
        String[] genderStrings = {
                genderArray[1],
                genderArray[0]
        };

        DialogUtils dialogUtils = DialogUtils.INSTANCE;
        DialogUtils.setupSpinner(this, findViewById(R.id.relativeGender), new ProfileCallback(this, 3),
                genderStrings, 0,
                findViewById(R.id.textViewGenderValue), new GenderCallback(this, 0));
        updateHipVisibility();
        dialogUtils.showBirthdayPicker(this, findViewById(R.id.relativeBirthday), findViewById(R.id.textViewBirthdayValue),
                new ProfileCallback(this, 4), new ProfileCallback(this, 0), new ProfileCallback(this, 1), new BirthdayCallback(this, 0));
    }

    public final void saveProfile() {
        // Reset first, so a failed validation below leaves the flag false for the exit handlers.
        profileSaved = false;

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        //Height
        EditText editTextHeightProfile = (EditText) findViewById(R.id.editTextHeight);
        Spinner spinnerHeightUnitProfile = (Spinner) findViewById(R.id.spinnerHeightUnit);

        int heightProfile = 0;

        // Any parse failure leaves height at 0, which the next check rejects; for example "175.5"
        // fails integer parsing and shows the invalid-height toast.
        try {
            heightProfile = Integer.valueOf(editTextHeightProfile.getText().toString()).intValue();
        } catch (Exception e) {
        }

        if (heightProfile == 0) {
            Toast.makeText(UserProfileActivity.this, getString(R.string.userprofile_invalid_height), Toast.LENGTH_LONG).show();
            return;
        }

        // The unit is set on the shared preferences object before weight is checked, so a weight
        // failure still leaves the new height unit in memory even though savePreferences is not
        // reached.
        userPreferences.setHeightUnit(spinnerHeightUnitProfile.getSelectedItemPosition());

        // Weight
        EditText editTextWeightProfile = (EditText) findViewById(R.id.editTextWeight);
        Spinner spinnerWeightUnitProfile = (Spinner) findViewById(R.id.spinnerWeightUnit);

        float weightProfile = 0.0f;

        try {
            // Commas become dots, so input such as "72,5" parses as 72.5.
            weightProfile = Float.valueOf(editTextWeightProfile.getText().toString().replace(",", ".")).floatValue();
        } catch (Exception e) {
        }

        // Zero or unparseable weight aborts here, before neck, waist and hip are read.
        if (weightProfile == 0.0f) {
            Toast.makeText(UserProfileActivity.this, getString(R.string.userprofile_invalid_weight), Toast.LENGTH_LONG).show();
            return;
        }

        userPreferences.setWeightProfileUnit(spinnerWeightUnitProfile.getSelectedItemPosition());

        // Neck
        EditText editTextNeckProfile = (EditText) findViewById(R.id.editTextNeck);
        Spinner spinnerNeckUnitProfile = (Spinner) findViewById(R.id.spinnerNeckUnit);

        int neckProfile = 0;

        // Neck, waist and hip are optional: empty or bad input silently becomes 0 and is saved as
        // 0, with no toast.
        try {
            neckProfile = Integer.valueOf(editTextNeckProfile.getText().toString()).intValue();
        } catch (Exception e) {
        }

        userPreferences.setNeckUnit(spinnerNeckUnitProfile.getSelectedItemPosition());

        // Waist
        EditText editTextWaistProfile = (EditText) findViewById(R.id.editTextWaist);
        Spinner spinnerWaistUnitProfile = (Spinner) findViewById(R.id.spinnerWaistUnit);

        int waistProfile = 0;

        try {
            waistProfile = Integer.valueOf(editTextWaistProfile.getText().toString()).intValue();
        } catch (Exception e) {
        }

        userPreferences.setWaistUnit(spinnerWaistUnitProfile.getSelectedItemPosition());

        // Hip
        EditText editTextHipProfile = (EditText) findViewById(R.id.editTextHip);
        Spinner spinnerHipUnitProfile = (Spinner) findViewById(R.id.spinnerHipUnit);

        int hipProfile = 0;

        try {
            hipProfile = Integer.valueOf(editTextHipProfile.getText().toString()).intValue();
        } catch (Exception e) {
        }

        userPreferences.setHipUnit(spinnerHipUnitProfile.getSelectedItemPosition());

        // Save
        userPreferences.setHeightAndUnit(heightProfile, spinnerHeightUnitProfile.getSelectedItemPosition());
        userPreferences.setWeightWithProfileUnit(weightProfile, spinnerWeightUnitProfile.getSelectedItemPosition());
        userPreferences.setNeck(neckProfile, spinnerNeckUnitProfile.getSelectedItemPosition());
        userPreferences.setWaistAndUnit(waistProfile, spinnerWaistUnitProfile.getSelectedItemPosition());
        userPreferences.setHipAndUnit(hipProfile, spinnerHipUnitProfile.getSelectedItemPosition());
        userPreferences.setActivityFactor(activityFactor);

        // The broadcast carries whatever getWeightKg returns after the new weight and unit were
        // applied.
        Intent intent = CommonHelper.createInternalIntent("394e4c65-933e-4d60-abf9-71737d9f931f");
        intent.putExtra("weightLast", userPreferences.getWeightKg());
        CommonHelper.sendInternalBroadcast(getApplicationContext(), intent);

        // prepareUserInfo runs only when the band was not reported connected when the screen
        // opened.
        if (!isSetup) {
            userPreferences.prepareUserInfo(getApplicationContext(), true);
        }

        //Save info
        userPreferences.savePreferences(getApplicationContext());
        profileSaved = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard closed when the screen first appears, even though it holds
        // several text fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        UiUtils.applyLanguageLocale(this);

        setContentView(R.layout.activity_userinfo);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        int currentColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), currentColor, false);
        toolbar.setBackgroundColor(currentColor);
        // Alpha 30 out of 255, about 12 percent opacity, gives the scroll view a faint tint of the
        // toolbar colour.
        int backgroundColor = Color.argb(30, Color.red(currentColor), Color.green(currentColor), Color.blue(currentColor));
        findViewById(R.id.scrollViewMain).setBackgroundColor(backgroundColor);

        boolean showAllOptions = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            showAllOptions = extras.getBoolean("showAllOptions", false);
        }

        // The showAllOptions extra selects the ScrollTask mode; posting runs the task later on the
        // UI thread, after onCreate returns.
        if (showAllOptions) {
            findViewById(R.id.scrollViewMain).post(new ScrollTask(this, 0));
        } else {
            findViewById(R.id.scrollViewMain).post(new ScrollTask(this, 1));
        }

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        // Without the singleton the screen closes before any field is filled and without setting a
        // result.
        if (userPreferences == null) {
            Toast.makeText(UserProfileActivity.this, "Unable load data correctly. Please close and reopen app..", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // An empty stored MAC only shows a warning; the screen still loads.
        if (userPreferences.getMiBandMacUpper().equals("")) {
            Toast.makeText(UserProfileActivity.this, "Mi Band not setup correctly. Please redo pairing on official Mi Fit app.", Toast.LENGTH_LONG).show();
        }

        // Read once here; the value is not refreshed if the connection changes while the screen is
        // open.
        isSetup = MiFitConnectionHelper.isBandConnected(getApplicationContext(), false);

        ((EditText) findViewById(R.id.editTextHeight)).setText(userPreferences.getHeight() + "");
        Spinner spinnerHeightUnitProfile = (Spinner) findViewById(R.id.spinnerHeightUnit);
        // Any exception while restoring the stored unit index is ignored, leaving the spinner on
        // its default selection; the same pattern repeats for every unit below.
        try {
            spinnerHeightUnitProfile.setSelection(userPreferences.getHeightUnit());
        } catch (Exception e) {
        }

        ((EditText) findViewById(R.id.editTextWeight)).setText(userPreferences.getWeightString());
        Spinner spinnerWeightUnitProfile = (Spinner) findViewById(R.id.spinnerWeightUnit);
        try {
            spinnerWeightUnitProfile.setSelection(userPreferences.getWeightProfileUnit());
        } catch (Exception e) {
        }

        ((EditText) findViewById(R.id.editTextNeck)).setText(userPreferences.getNeckValue() + "");
        Spinner spinnerNeckUnitProfile = (Spinner) findViewById(R.id.spinnerNeckUnit);
        try {
            spinnerNeckUnitProfile.setSelection(userPreferences.getNeckUnit());
        } catch (Exception e) {
        }

        ((EditText) findViewById(R.id.editTextWaist)).setText(userPreferences.getWaist() + "");
        Spinner spinnerWaistUnitProfile = (Spinner) findViewById(R.id.spinnerWaistUnit);
        try {
            spinnerWaistUnitProfile.setSelection(userPreferences.getWaistUnit());
        } catch (Exception e) {
        }

        ((EditText) findViewById(R.id.editTextHip)).setText(userPreferences.getHip() + "");
        Spinner spinnerHipUnitProfile = (Spinner) findViewById(R.id.spinnerHipUnit);
        try {
            spinnerHipUnitProfile.setSelection(userPreferences.getHipUnit());
        } catch (Exception e) {
        }

        setupPickers();

        if (!isSetup) {
            findViewById(R.id.textViewUserProfileHint).setVisibility(View.GONE);
        }

        findViewById(R.id.userInfoNeckInfo).setOnClickListener(infoClickListener);
        findViewById(R.id.userInfoWaistInfo).setOnClickListener(infoClickListener);
        findViewById(R.id.userInfoHipInfo).setOnClickListener(infoClickListener);

        activityFactor = userPreferences.getActivityFactor();
        DialogUtils dialogUtils = DialogUtils.INSTANCE;
        View activityFactorView = findViewById(R.id.relativeActivityFactor);
        ProfileCallback activityFactorCallback = new ProfileCallback(this, 2);
        // The activity factor options are built once and shared
        if (ActivityFactorEntry.options == null) {
            // Five entries are built, for indices 0 to 4, in a static field that later openings of
            // this screen reuse.
            ActivityFactorEntry.options = new ArrayList<>();
            ActivityFactorEntry.options.add(new ActivityFactorEntry(0));
            ActivityFactorEntry.options.add(new ActivityFactorEntry(1));
            ActivityFactorEntry.options.add(new ActivityFactorEntry(2));
            ActivityFactorEntry.options.add(new ActivityFactorEntry(3));
            ActivityFactorEntry.options.add(new ActivityFactorEntry(4));
        }
        DialogUtils.bindOptionList(this, activityFactorView, activityFactorCallback,
                ActivityFactorEntry.options, findViewById(R.id.textViewActivityFactorValue), new ItemCallback(this, 10));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();//onDestroy called
        try {
            // unregisterReceiver throws when the receiver is not registered, so the catch lets
            // onDestroy finish in either case.
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
        }
    }

    public final DispatchReceiver broadcastReceiver = new DispatchReceiver(this, 17);

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home follows the same rule as handleBackPressed: the first failed save keeps the
                // screen open, and the next attempt finishes.
                saveProfile();
                if (!profileSaved && !saveRefused) {
                    saveRefused = true;
                    return true;
                }
                setResult(10022);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
