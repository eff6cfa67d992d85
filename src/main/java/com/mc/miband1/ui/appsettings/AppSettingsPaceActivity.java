/*
 * Edits the notification settings of one rule for a band-style device screen. onCreate stops at
 * once if the inherited rule is null. Otherwise it copies the rule's values into switches,
 * pickers, edit texts and the working fields, then shows or hides the rows that depend on those
 * values. saveSettings and prepareTestNotification read the same widgets and fields back into a
 * NotificationRule, in one case for storage and in the other for a test notification.
 * onActivityResult can replace the working icon path with a contact photo, which only reaches a
 * rule through those two methods.
 */
package com.mc.miband1.ui.appsettings;

import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;
import com.mc.miband1.model.CustomAppNotification;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.TextNotificationRule;
import com.mc.miband1.model.UserPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import unnamed.BaseActivity3;
import unnamed.ClickHandler;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import unnamed.PaceSwitchListener;
import unnamed.PaceValueCallback;
import unnamed.PaceValueSupplier;
import unnamed.StorageUtils;
import unnamed.TaskRunnable6;

/**
 * Uses rule, iconBitmapType, iconBitmapPath, layoutReady, weekendListener and several helper
 * methods that are not declared here, so they come from BaseActivity3; rule is the settings object
 * being edited.
 */
public class AppSettingsPaceActivity extends BaseActivity3 {

    public static final int defaultValue = 0;

    /**
     * Selected reminder mode, loaded from getRemindMode_v2 in onCreate; updateRemindVisibility
     * handles 0, 1 and 2, and both save paths write it back unchanged.
     */
    public int remindMode;
    /**
     * Fixed reminder count, loaded from getRemindFixed_v2 and written back through
     * setRemindFixed_v2.
     */
    public int repeatCount;
    /**
     * Icon repeat count from getIconRepeat; saveSettings writes 1 first, then overwrites it with
     * this value, so this is what ends up stored.
     */
    public int iconRepeatCount;
    /**
     * Bulk-mode delay, shown with a seconds unit in its picker and written back by saveSettings
     * only.
     */
    public int bulkDelay;

    /**
     * Mode 0 hides both the interval row and the fixed-count row, mode 1 shows only the interval
     * row, and mode 2 shows both. Any other value leaves the rows as they were. It does nothing
     * when the fixed-count row is absent from the layout.
     */
    public final void updateRemindVisibility() {
        if (findViewById(R.id.relativeRemindFixed) == null) return;

        if (remindMode == 0) {
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeRemindEvery));
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeRemindFixed));
        } else if (remindMode == 1) {
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeRemindEvery));
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeRemindFixed));
        } else if (remindMode == 2) {
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeRemindEvery));
            DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeRemindFixed));
        }
    }

    /**
     * The delay container follows the bulk switch: checked shows it, unchecked hides it. It
     * returns quietly when either view is missing.
     */
    public final void updateBulkDelayVisibility() {
        CompoundButton bulkSwitch = findViewById(R.id.switchDisplayBulkNotification);
        View container = findViewById(R.id.containerNotificationBulkDelay);

        if (container == null || bulkSwitch == null) return;

        if (bulkSwitch.isChecked()) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    /**
     * The custom text box and the generated-text options swap places, so exactly one of them is
     * visible. The switch and both views must exist in the layout, because none of them is
     * null-checked.
     */
    public final void updateCustomTextVisibility() {
        CompoundButton customSwitch = findViewById(R.id.switchDisplayCustomText);

        if (customSwitch.isChecked()) {
            findViewById(R.id.editTextDisplayCustomText).setVisibility(View.VISIBLE);
            findViewById(R.id.containerNotificationTextOptions).setVisibility(View.GONE);
        } else {
            findViewById(R.id.editTextDisplayCustomText).setVisibility(View.GONE);
            findViewById(R.id.containerNotificationTextOptions).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The custom title box is shown only while its switch is checked; the switch must exist.
     */
    public final void updateCustomTitleVisibility() {
        CompoundButton customSwitch = findViewById(R.id.switchDisplayCustomTitle);

        if (customSwitch.isChecked()) {
            findViewById(R.id.editTextDisplayCustomTitle).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.editTextDisplayCustomTitle).setVisibility(View.GONE);
        }
    }

    /**
     * When the last-notification switch exists, its state drives the grouped and alternative
     * checkboxes, which must be present. The two help buttons are optional and are only updated if
     * found.
     */
    public final void updateLastNotificationVisibility() {
        CompoundButton lastSwitch = findViewById(R.id.switchDisplayLastNotification);

        if (lastSwitch != null) {
            findViewById(R.id.checkboxLastNotificationGrouped).setVisibility(lastSwitch.isChecked() ? View.VISIBLE : View.GONE);
            findViewById(R.id.checkboxLastNotificationAlternative).setVisibility(lastSwitch.isChecked() ? View.VISIBLE : View.GONE);
            if (findViewById(R.id.buttonLastNotificationGroupedHelp) != null)
                findViewById(R.id.buttonLastNotificationGroupedHelp).setVisibility(lastSwitch.isChecked() ? View.VISIBLE : View.GONE);
            if (findViewById(R.id.buttonLastNotificationAlternativeHelp) != null)
                findViewById(R.id.buttonLastNotificationAlternativeHelp).setVisibility(lastSwitch.isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets layoutReady before inflating the layout. In simple UI mode it hides the advanced and
     * time boxes, each only if it exists.
     */
    @Override
    public final void setupLayout() {
        layoutReady = true;

        setContentView(R.layout.activity_app_settings_pace);
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (userPreferences.getSimpleUIMode()) {
            View advancedBox = findViewById(R.id.containerBoxAdvanced);
            if (advancedBox != null) advancedBox.setVisibility(View.GONE);
            View timeBox = findViewById(R.id.containerBoxTime);
            if (timeBox != null) timeBox.setVisibility(View.GONE);
        }
    }

    /**
     * Reads every setting from rule once and binds a widget for each. Each visibility helper runs
     * after its controlling switch or mode has been set, because the helpers read that current
     * state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Without a rule there is nothing to show or save, so the screen closes before any view is
        // touched.
        if (rule == null) {
            finish();
            return;
        }

        UserPreferences.getInstance(getApplicationContext());

        DialogUtils.INSTANCE.setupExpandableSection(this, findViewById(R.id.relativeBasicsShowMore), findViewById(R.id.containerBasics), null);
        DialogUtils.INSTANCE.setupExpandableSection(this, findViewById(R.id.relativeDisplayShowMore), findViewById(R.id.containerDisplay), null);
        // Only the advanced section gets an extra task object; the basics and display sections
        // pass null.
        DialogUtils.INSTANCE.setupExpandableSection(this, findViewById(R.id.relativeAdvancedShowMore), findViewById(R.id.containerAdvanced), new TaskRunnable6(this, 27));

        // The time box is hidden here whether or not simple UI mode is on, so this screen never
        // shows it.
        DialogUtils.setVisibility(View.GONE, findViewById(R.id.containerBoxTime));

        if (findViewById(R.id.relativeTimeQuickTips) != null)
            DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeTimeQuickTips));

        // The icon is copied into working fields so a newly picked photo changes only these
        // fields; the rule itself changes only when saveSettings or prepareTestNotification copies
        // them over.
        iconBitmapType = rule.getIconBitmapType();
        iconBitmapPath = rule.getIconBitmapPath();

        findViewById(R.id.relativeIconBitmap).setOnClickListener(new ClickHandler(this, 5));
        refreshIconBitmap();

        iconRepeatCount = rule.getIconRepeat();
        DialogUtils.INSTANCE.setupNumberPicker(
                findViewById(R.id.relativeIconRepeat),
                this,
                getString(R.string.times),
                new PaceValueSupplier(this, 1),
                new PaceValueCallback(this, 1),
                findViewById(R.id.textViewIconRepeatValue),
                getString(R.string.times)
        );

        // The picker for the fixed-count row is set up even when that row is hidden, so switching
        // modes later needs no extra setup.
        repeatCount = rule.getRemindFixed_v2();
        DialogUtils.INSTANCE.setupNumberPicker(
                findViewById(R.id.relativeRemindFixed),
                this,
                getString(R.string.times),
                new PaceValueSupplier(this, 2),
                new PaceValueCallback(this, 2),
                findViewById(R.id.textViewRepeatVibrationForValue),
                getString(R.string.times)
        );
        remindMode = rule.getRemindMode_v2();
        String[] modes = getResources().getStringArray(R.array.v2_repeat_modes_array);
        // The first label of the shared mode list is replaced with this screen's own wording; the
        // other labels are used as loaded.
        modes[0] = getString(R.string.main_screen_app_repeat);

        DialogUtils.setupChoiceDialog(this,
                findViewById(R.id.relativeRemindMode),
                new PaceValueSupplier(this, 3),
                modes,
                0,
                findViewById(R.id.textViewRemindModeValue),
                new PaceValueCallback(this, 3)
        );

        // Runs after remindMode is loaded so the two dependent rows match the stored mode from the
        // start.
        updateRemindVisibility();

        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeDisplayCustomTitle),
                findViewById(R.id.switchDisplayCustomTitle),
                rule.isDisplayCustomTitleEnabled_v2(),
                new PaceSwitchListener(this, 3),
                null
        );
        // Called right after the switch is bound, because it reads isChecked to decide the edit
        // text's visibility.
        updateCustomTitleVisibility();
        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeDisplayCustomText),
                findViewById(R.id.switchDisplayCustomText),
                rule.isDisplayCustomTextEnabled_v2(),
                new PaceSwitchListener(this, 0),
                null
        );
        updateCustomTextVisibility();

        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeDisplayBulkNotification),
                findViewById(R.id.switchDisplayBulkNotification),
                rule.isDisplayLastNotificationBulkMode_v2(),
                new PaceSwitchListener(this, 1),
                null
        );
        // The delay picker below is bound to the container this call may have just hidden.
        updateBulkDelayVisibility();

        // Loaded after the bulk switch but before its picker, so the picker starts from the stored
        // delay.
        bulkDelay = rule.getDisplayLastNotificationBulkModeDelay_v2();
        DialogUtils.INSTANCE.setupNumberPicker(
                findViewById(R.id.containerNotificationBulkDelay),
                this,
                getString(R.string.app_settings_display_bulk_notification_title),
                new PaceValueSupplier(this, 0),
                new PaceValueCallback(this, 0),
                findViewById(R.id.textViewNotificationBulkDelayValue),
                getString(R.string.seconds)
        );

        DialogUtils.bindSwitchRow(
                findViewById(R.id.relativeDisplayLastNotification),
                findViewById(R.id.switchDisplayLastNotification),
                rule.isDisplayLastNotificationMode_v2(),
                new PaceSwitchListener(this, 2),
                null
        );
        // Visibility is set before the checkboxes get their values; the same local variable is
        // then reused for the alternative checkbox.
        updateLastNotificationVisibility();
        CompoundButton lastNotificationGroupedSwitch = findViewById(R.id.checkboxLastNotificationGrouped);
        lastNotificationGroupedSwitch.setChecked(rule.isDisplayLastNotificationGroupedMode_v2());
        lastNotificationGroupedSwitch = findViewById(R.id.checkboxLastNotificationAlternative);
        lastNotificationGroupedSwitch.setChecked(rule.isDisplayLastNotificationAlternativeMode_v2());

        DialogUtils.setupSwitch(findViewById(R.id.relativeDisplayNotificationContactName),
                findViewById(R.id.switchDisplayNotificationContactName), rule.isDisplayTextContactName_v2());
        DialogUtils.setupSwitch(findViewById(R.id.relativeDisplayNotificationSmartText),
                findViewById(R.id.switchDisplayNotificationSmartText), rule.isDisplayTextSmartWords_v2());
        DialogUtils.setupSwitch(findViewById(R.id.relativeDisplayNotificationHideSummaryText),
                findViewById(R.id.switchDisplayNotificationHideSummaryText), rule.isHideNotificationSummaryText_v2());
        DialogUtils.setupSwitch(findViewById(R.id.relativeDisplayInvertNotificationTitleText),
                findViewById(R.id.switchDisplayNotificationInvertTitleText), rule.isDisplayInvertNotificationTitleText_v2());
        DialogUtils.setupSwitch(findViewById(R.id.relativeNotificationUppercaseText),
                findViewById(R.id.switchNotificationUppercaseText), rule.isDisplayUppercaseText());
        DialogUtils.setupSwitch(findViewById(R.id.relativeNotificationReverseStringsOrder),
                findViewById(R.id.switchNotificationReverseStringsOrder), rule.isReverseStringsOrder2_v2());

        EditText mEdit;

        mEdit = (EditText) findViewById(R.id.editTextDisplayCustomTitle);
        if (mEdit != null) {
            mEdit.setText(String.valueOf(rule.getDisplayTitle_v2()));
            // Custom title and text are both capped at 120 characters while typing, but the text
            // is set before the filter, so a longer stored value is not cut.
            mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        }

        mEdit = (EditText) findViewById(R.id.editTextDisplayCustomText);
        if (mEdit != null) {
            mEdit.setText(String.valueOf(rule.getDisplayText_v2()));
            mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(120)});
        }

        mEdit = (EditText) findViewById(R.id.editTextDisplayTextIgnoreWords);
        if (mEdit != null) {
            mEdit.setText(rule.getDisplayTextIgnoreWords_v2(true));
        }

        // Optional view: if the layout lacks it, its stored value is simply not shown.
        CompoundButton switchIgnoreWordsLine = (CompoundButton) findViewById(R.id.checkBoxDisplayTextIgnoreWordsLine);
        if (switchIgnoreWordsLine != null) {
            switchIgnoreWordsLine.setChecked(rule.isDisplayTextIgnoreWordsLine_v2());
        }

        // The clear-on-phone row is forced visible before binding, whatever the layout's default.
        DialogUtils.setViewVisibility(View.VISIBLE, findViewById(R.id.relativeClearNotificationPhone));
        DialogUtils.setupSwitch(findViewById(R.id.relativeClearNotificationPhone),
                findViewById(R.id.switchClearNotificationPhone), rule.isClearNotificationPhone());

        // The text-effect row is always hidden on this screen.
        DialogUtils.setViewVisibility(View.GONE, findViewById(R.id.relativeDisplayTextEffect));
    }

    /**
     * The menu depends on the rule's type. A text rule gets items 201 and 202. Any other rule that
     * is not a CustomAppNotification gets 101 and 102, plus 100 when its package counts as a
     * social app. A CustomAppNotification gets no items here.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);

        if (rule instanceof TextNotificationRule) {
            menu.add(Menu.NONE, 201, 0, getString(R.string.main_add_custom_contact));
            menu.add(Menu.NONE, 202, 0, getString(R.string.app_disable_custom_contact));
        } else if (!(rule instanceof CustomAppNotification)) {

            if (NotificationRule.isSocialApp(rule.getPackageName()))
                menu.add(Menu.NONE, 100, 0, getString(R.string.app_tips_mute_groups));

            menu.add(Menu.NONE, 101, 0, getString(R.string.main_add_custom_contact));
            menu.add(Menu.NONE, 102, 0, getString(R.string.app_add_custom_weekend));
        }

        return true;
    }

    /**
     * Items 100–102 are passed to inherited actions. For 201 and 202 the result code equals the
     * item's string, and the screen closes so the caller can act on it. Any other ID goes to the
     * superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case 100:
                showMuteGroupsTips();
                return true;
            case 101:
                addCustomContact();
                return true;
            case 102:
                weekendListener.onClick(null);
                return true;
            case 201:
                setResult(10085, CommonHelper.createInternalIntent("10085"));
                finish();
                return true;
            case 202:
                setResult(10060, CommonHelper.createInternalIntent("10060"));
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void applyThemeColor() {
        // The same color is used for both the status bar and the toolbar background.
        int colorResIdStatus = ContextCompat.getColor(this, R.color.backgroundStartupScreen);
        CommonHelper.setStatusBarColor(getWindow(), colorResIdStatus, true);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setBackgroundColor(colorResIdStatus);
        }
    }

    /**
     * Only request 10018 with RESULT_OK is handled; any other result leaves the icon as it is.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String selection;
        Uri uri;
        File photoFile;
        Bitmap bitmap;
        switch (requestCode) {
            case 10018:
                if (resultCode == RESULT_OK) {
                    uri = data.getData();
                    // The last segment of the picked contact URI is parsed as a numeric contact
                    // ID; a non-numeric segment throws and ends in the catch below.
                    selection = uri.getLastPathSegment();

                    // Copy the picked contact's photo into app storage and use it as the icon
                    try {
                        InputStream inputStream;

                        // The file is named after the current time in milliseconds, so each pick
                        // writes a new file in the app storage directory rather than replacing an
                        // earlier one.
                        String dateNow = String.valueOf(System.currentTimeMillis());
                        String photoFileName = dateNow + ".png";
                        File directoryDownload = StorageUtils.getStorageDir(getApplicationContext());
                        photoFile = new File(directoryDownload, photoFileName);

                        Uri uriAgenda = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(selection));
                        inputStream = ContactsContract.Contacts.openContactPhotoInputStream(getContentResolver(),
                                uriAgenda);

                        // A contact with no photo returns a null stream, so nothing is written and
                        // the icon stays as it was.
                        if (inputStream != null) {
                            try {
                                bitmap = BitmapFactory.decodeStream(inputStream);
                            } finally {
                                inputStream.close();
                            }

                            // If the photo could not be decoded, the bitmap is null and compress
                            // throws; the catch then logs it and the icon fields stay unchanged.
                            FileOutputStream fileOutputStream = new FileOutputStream(photoFile);

                            try {
                                // PNG is lossless, so the quality value 90 has no effect on the
                                // output.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                            } finally {
                                fileOutputStream.close();
                            }

                            // Type 2 goes together with an absolute file path to the saved photo.
                            // refreshIconBitmap then shows it, but the rule is not changed until
                            // it is saved.
                            iconBitmapType = 2;
                            iconBitmapPath = photoFile.getAbsolutePath();

                            refreshIconBitmap();
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    /**
     * Writes into the rule passed in, which hides the field of the same name. Every view is read
     * without a null check, so the layout must contain all of them.
     */
    @Override
    public final void saveSettings(NotificationRule rule) {

        UserPreferences.getInstance(getApplicationContext());

        CompoundButton switchDisplayCustomTitle = findViewById(R.id.switchDisplayCustomTitle);
        CompoundButton switchDisplayCustomText = findViewById(R.id.switchDisplayCustomText);
        CompoundButton switchDisplayLastNotification = findViewById(R.id.switchDisplayLastNotification);
        CompoundButton switchDisplayBulkNotification = findViewById(R.id.switchDisplayBulkNotification);
        CompoundButton checkboxLastNotificationGrouped = findViewById(R.id.checkboxLastNotificationGrouped);
        CompoundButton checkboxLastNotificationAlternative = findViewById(R.id.checkboxLastNotificationAlternative);
        String displayCustomTitle = ((EditText) findViewById(R.id.editTextDisplayCustomTitle)).getText().toString();
        String displayCustomtext = ((EditText) findViewById(R.id.editTextDisplayCustomText)).getText().toString();
        EditText ignoreWordsText = findViewById(R.id.editTextDisplayTextIgnoreWords);
        CompoundButton switchDisplayTextIgnoreWordsLine = findViewById(R.id.checkBoxDisplayTextIgnoreWordsLine);
        CompoundButton checkBoxDisplayTextContactName = findViewById(R.id.switchDisplayNotificationContactName);
        CompoundButton checkBoxDisplayTextSmartWords = findViewById(R.id.switchDisplayNotificationSmartText);
        CompoundButton checkBoxHideNotificationSummaryText = findViewById(R.id.switchDisplayNotificationHideSummaryText);
        CompoundButton switchDisplayInvertNotificationTitleText = findViewById(R.id.switchDisplayNotificationInvertTitleText);
        CompoundButton switchNotificationUppercaseText = findViewById(R.id.switchNotificationUppercaseText);
        CompoundButton switchNotificationReverseStringsOrder2 = findViewById(R.id.switchNotificationReverseStringsOrder);
        CompoundButton switchNotificationClear = findViewById(R.id.switchClearNotificationPhone);

        // The repeat count is always stored as 1, and both custom-vibration flags are always
        // cleared, whatever the rule held before.
        rule.setRepeat_v2(1);
        rule.setIconRepeat(1);

        rule.setRemindMode_v2(remindMode);
        rule.setRemindFixed_v2(repeatCount);

        rule.setAddCustomVibration_v2(false);
        rule.setAddCustomVibration_v2_before(false);

        rule.setDisplayTitle_v2(displayCustomTitle);
        rule.setDisplayText_v2(displayCustomtext);
        rule.setDisplayCustomTitleEnabled_v2(switchDisplayCustomTitle.isChecked());
        rule.setDisplayCustomTextEnabled_v2(switchDisplayCustomText.isChecked());
        rule.setDisplayLastNotificationMode_v2(switchDisplayLastNotification.isChecked());
        rule.setDisplayLastNotificationBulkMode_v2(switchDisplayBulkNotification.isChecked());
        // The delay is saved even when bulk mode is off, so turning bulk mode back on restores the
        // earlier delay.
        rule.setDisplayLastNotificationBulkModeDelay_v2(bulkDelay);
        rule.setDisplayLastNotificationGroupedMode_v2(checkboxLastNotificationGrouped.isChecked());
        rule.setDisplayLastNotificationAlternativeMode_v2(checkboxLastNotificationAlternative.isChecked());
        rule.setDisplayTextIgnoreWords_v2(ignoreWordsText.getText().toString());
        rule.setDisplayTextIgnoreWordsLine_v2(switchDisplayTextIgnoreWordsLine.isChecked());
        rule.setDisplayTextSmartWords_v2(checkBoxDisplayTextSmartWords.isChecked());
        rule.setDisplayTextContactName_v2(checkBoxDisplayTextContactName.isChecked());
        rule.setHideNotificationSummaryText_v2(checkBoxHideNotificationSummaryText.isChecked());
        rule.setDisplayInvertNotificationTitleText_v2(switchDisplayInvertNotificationTitleText.isChecked());
        rule.setDisplayUppercaseText(switchNotificationUppercaseText.isChecked());
        rule.setReverseStringsOrder2_v2(switchNotificationReverseStringsOrder2.isChecked());

        rule.setIconBitmapType(iconBitmapType);
        rule.setIconBitmapPath(iconBitmapPath);
        // Overwrites the 1 written above, so the stored icon repeat is the picker's value.
        rule.setIconRepeat(iconRepeatCount);

        rule.setClearNotificationPhone(switchNotificationClear.isChecked());
    }

    /**
     * Fills the given rule with the screen's current, unsaved choices, plus placeholder title and
     * text, so a test notification can be sent. Fields this method does not touch keep whatever
     * the passed rule already held.
     */
    @Override
    public final void prepareTestNotification(NotificationRule rule) {

        UserPreferences.getInstance(getApplicationContext());

        CompoundButton switchDisplayCustomTitle = findViewById(R.id.switchDisplayCustomTitle);
        CompoundButton switchDisplayCustomText = findViewById(R.id.switchDisplayCustomText);
        String displayCustomTitle = ((EditText) findViewById(R.id.editTextDisplayCustomTitle)).getText().toString();
        String displayCustomtext = ((EditText) findViewById(R.id.editTextDisplayCustomText)).getText().toString();

        // An enabled but empty custom title or text becomes "abc", so the test never sends a blank
        // custom string.
        if (switchDisplayCustomTitle.isChecked() && displayCustomTitle.isEmpty())
            displayCustomTitle = "abc";
        if (switchDisplayCustomText.isChecked() && displayCustomtext.isEmpty())
            displayCustomtext = "abc";

        CompoundButton switchDisplayInvertNotificationTitleText = findViewById(R.id.switchDisplayNotificationInvertTitleText);

        rule.setRepeat_v2(1);
        rule.setRemindMode_v2(remindMode);
        rule.setRemindFixed_v2(repeatCount);
        rule.setAddCustomVibration_v2(false);

        rule.setIconRepeat(1);

        rule.setAddCustomVibration_v2_before(false);

        // Checks the edited rule this.rule, not the parameter. Because the "abc" substitution runs
        // first, the contact name is used only when the custom text switch is off and its box is
        // empty. For example, switch off, empty box and contact "Ann" gives "Ann"; switch on and
        // empty box gives "abc".
        if (this.rule instanceof TextNotificationRule && this.rule.getContactName() != null && !this.rule.getContactName().isEmpty() && displayCustomtext.isEmpty()) {
            displayCustomtext = this.rule.getContactName();
        }

        rule.setDisplayCustomTitleEnabled_v2(switchDisplayCustomTitle.isChecked());
        rule.setDisplayCustomTextEnabled_v2(switchDisplayCustomText.isChecked());
        rule.setDisplayTitle_v2(displayCustomTitle);
        rule.setDisplayText_v2(displayCustomtext);

        rule.setDisplayInvertNotificationTitleText_v2(switchDisplayInvertNotificationTitleText.isChecked());

        // The title is taken from the action bar. If there is no action bar or no title, the
        // exception falls back to the test button's label.
        try {
            rule.setNotificationTitle(getSupportActionBar().getTitle().toString());
        } catch (Exception e) {
            rule.setNotificationTitle(getString(R.string.test_notify_button));
        }
        rule.setNotificationText(getString(R.string.test_notify_button));

        rule.setIconBitmapType(iconBitmapType);
        rule.setIconBitmapPath(iconBitmapPath);
        rule.setIconRepeat(iconRepeatCount);

        // Copies the edited rule's package name, so the test runs under the app being configured.
        rule.setPackageName(this.rule.getPackageName());
    }
}
