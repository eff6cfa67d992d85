package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.CallNotification;
import com.mc.miband1.model.CustomAppNotification;
import com.mc.miband1.model.NotificationRule;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.appsettings.AppSettingsPaceActivity;
import com.mc.miband1.ui.appsettings.AppSettingsV2Activity;

import java.io.File;

/**
 * Base of the editors of one app's notification rule. The rule comes in the intent as the "app"
 * extra (the key of the transient object that holds it; "isNew" when it is not stored yet) and is
 * edited in place: the subclass lays out its screen in setupLayout and copies its views into a
 * rule in saveSettings. Leaving the screen saves (after asking, unless the user turned the
 * question off); the menu's test item sends a test notification built by prepareTestNotification.
 */
public abstract class BaseActivity3 extends BaseActivity2 {

    /** Shows the importance levels the filter ignores, in order, separated by commas. */
    public static void showImportanceValue(android.content.Context context, java.util.List levels, TextView view) {
        if (view == null) {
            return;
        }
        java.util.List<Integer> sorted = new java.util.ArrayList<>();
        for (Object level : levels) {
            sorted.add((Integer) level);
        }
        java.util.Collections.sort(sorted);
        view.setText(android.text.TextUtils.join(", ", sorted));
    }

    /** The rule being edited; null when the intent carried none. */
    public NotificationRule rule;
    public boolean isNew;
    /** Set by setupLayout once the content view is in place. */
    public boolean layoutReady;
    /** The icon source (0 the app's own, 1 a gallery icon, 2 a custom picture) and its file. */
    public int iconBitmapType;
    public String iconBitmapPath;
    /** The vibration before the notification: its count, length and delay, kept until saved. */
    public int vibrationCountBefore;
    public int vibrationLengthBefore;
    public int vibrationDelayBefore;
    /** The do-not-disturb mode chosen for the rule, kept until saved. */
    public int zenMode;
    /** The custom icon of the rule, kept until saved. */
    public String iconCustom;
    /** A result waiting to be shown: state 1 holds a message for the user, 0 nothing. */
    public int pendingState;
    public String pendingMessage;

    /** Whether the edited rule is switched on; activate/deactivate switch it. */
    public boolean active;

    public void activate() {
        active = true;
        if (rule != null) {
            rule.setDisabled(false);
        }
    }

    public void deactivate() {
        active = false;
        if (rule != null) {
            rule.setDisabled(true);
        }
    }

    /** Shows the waiting message, if any, once, and clears it. */
    public void applyPending() {
        if (pendingState == 1 && pendingMessage != null && !isFinishing()) {
            android.widget.Toast.makeText(this, pendingMessage, android.widget.Toast.LENGTH_LONG).show();
        }
        pendingState = 0;
        pendingMessage = null;
    }
    /** Adds a copy of the rule for the weekend; the rule itself then keeps the weekdays. */
    public final View.OnClickListener weekendListener = view -> addWeekendRule();

    /** Sets the content view. */
    public abstract void setupLayout();

    /** Colours the status bar and the toolbar. */
    public abstract void applyThemeColor();

    /** Copies the screen into the given rule. */
    public abstract void saveSettings(NotificationRule rule);

    /** Fills the given new rule from the screen for a test notification. */
    public abstract void prepareTestNotification(NotificationRule rule);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setupLayout();

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        applyThemeColor();

        Intent intent = getIntent();
        if (intent != null) {
            isNew = intent.getBooleanExtra("isNew", false);
            String key = intent.getStringExtra("app");
            if (key != null) {
                Object transientObject = UserPreferences.getInstance(getApplicationContext()).getTransientObj(key);
                if (transientObject instanceof NotificationRule) {
                    rule = (NotificationRule) transientObject;
                }
            }
        }
        if (rule != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(CommonHelper.getAppLabel(this, rule.getPackageName(), rule.getPackageName()));
        }
    }

    /** Opens the rule editor that fits the band in use: the watch editor on watches, the standard one otherwise. */
    public static Intent createAppEditIntent(Context context, UserPreferences userPreferences) {
        Class<?> editor = userPreferences.isAmazfitPaceFirmware() ? AppSettingsPaceActivity.class : AppSettingsV2Activity.class;
        return new Intent(context, editor);
    }

    /** The vibration pattern picked for before the notification: its position in the list. */
    public int getVibratePatternModeValue() {
        Spinner spinner = findViewById(R.id.spinnerVibrationPatternBefore);
        return spinner == null || spinner.getSelectedItemPosition() < 0 ? 0 : spinner.getSelectedItemPosition();
    }

    /** The button that edits the rule's own vibration shows while that vibration is on. */
    public void updateVibrationDefaultViews() {
        CompoundButton switchVibrationDefault = findViewById(R.id.switchVibrationDefault);
        View button = findViewById(R.id.buttonVibrationDefault);
        if (button != null) {
            button.setVisibility(switchVibrationDefault != null && switchVibrationDefault.isChecked() ? View.VISIBLE : View.GONE);
        }
    }

    /** The rows of the vibration before the notification show while it is switched on. */
    public void updateVibrationPatternVisibility() {
        CompoundButton switchBefore = findViewById(R.id.switchAddCustomVibrationBefore);
        int visibility = switchBefore != null && switchBefore.isChecked() ? View.VISIBLE : View.GONE;
        DialogUtils.setVisibility(visibility, findViewById(R.id.spinnerVibrationPatternBefore));
        DialogUtils.setVisibility(visibility, findViewById(R.id.relativeVibrationDurationBefore));
        DialogUtils.setVisibility(visibility, findViewById(R.id.relativeVibrationLengthBefore));
        DialogUtils.setVisibility(visibility, findViewById(R.id.relativeVibrationDelayBefore));
        DialogUtils.setVisibility(visibility, findViewById(R.id.editTextCustomPatternBefore));
    }

    /** The trial code the pro-only choices check (none in this build). */
    public final TrialSettings settings = new TrialSettings();

    /** Tells that the choice is for the pro version only. */
    public void showProOnlyDialog() {
        new MaterialAlertDialogBuilder(this).setTitle(getString(R.string.pro_only))
                .setMessage(getString(R.string.pro_only_alert))
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** The rows that follow a choice show its current state. */
    public void updateViews() {
        updateVibrationDefaultViews();
        updateVibrationPatternVisibility();
        updateIconViews();
    }

    /** The row that picks the custom icon shows while the custom icon is switched on. */
    public void updateIconViews() {
        CompoundButton switchIconCustom = findViewById(R.id.switchIconCustom);
        DialogUtils.setVisibility(switchIconCustom != null && switchIconCustom.isChecked() ? View.VISIBLE : View.GONE,
                findViewById(R.id.relativeIconCustom));
    }

    /** Shows the icon chosen for the rule and its source in the icon row. */
    public void refreshIconBitmap() {
        ImageView icon = findViewById(R.id.imageViewNotificationIcon);
        TextView iconName = findViewById(R.id.textViewIconName);
        if (icon == null || iconName == null) {
            return;
        }
        if (iconBitmapType == 1 || iconBitmapType == 2) {
            iconName.setText(getString(iconBitmapType == 1 ? R.string.gallery : R.string.app_custom_title));
            try {
                File file = iconBitmapType == 1 ? new File(StorageUtils.getStorageDir(getApplicationContext()), iconBitmapPath) : new File(iconBitmapPath);
                icon.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), getString(R.string.failed), Toast.LENGTH_LONG).show();
            }
        } else {
            String label = "Default";
            try {
                label = getResources().getStringArray(R.array.sleep_parser_level)[0];
            } catch (Exception e) {
            }
            iconName.setText(label);
            icon.setImageBitmap(CommonHelper.getCachedAppIcon(getApplicationContext(), rule.getPackageName()));
        }
    }

    /** How to keep the notifications of a chat group from reaching the band. */
    public void showMuteGroupsTips() {
        new MaterialAlertDialogBuilder(this)
                .setMessage(getString(R.string.app_tips_mute_groups))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Saves the rule, then leaves with result 10085, on which the calling screen lets the user
     * pick the contact whose notifications of this app get their own settings.
     */
    public void addCustomContact() {
        storeRule();
        setResult(10085, CommonHelper.createInternalIntent("10085"));
        finish();
    }

    /**
     * The rule keeps the weekdays and a copy of it, stored as a custom rule of the same app, the
     * weekend; both are saved at once.
     */
    public void addWeekendRule() {
        saveSettings(rule);
        CustomAppNotification weekend = rule.splitWeekdaysWeekend();
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        userPreferences.addCustomNotifyRule(weekend);
        storeRule();
        Toast.makeText(this, getString(R.string.done), Toast.LENGTH_LONG).show();
    }

    /** Copies the screen into the rule and saves it (a new rule is added to the apps, or to the Alexa page's custom rules). */
    public void storeRule() {
        if (rule == null) {
            return;
        }
        saveSettings(rule);
        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        if (isNew) {
            if (getIntent().getBooleanExtra("appAlexaCustom", false)) {
                userPreferences.getAlexaAppNotificationsCustom(getApplicationContext()).add(rule);
            } else if (rule instanceof CustomAppNotification) {
                userPreferences.addCustomNotifyRule((CustomAppNotification) rule);
            } else if (rule instanceof CallNotification) {
                // A contact's rule goes to the call map, keyed by the contact id the call code looks up.
                userPreferences.getCallsToNotify().put(((CallNotification) rule).getId(), rule);
            } else {
                userPreferences.addAppToNotify(rule);
            }
            isNew = false;
        }
        userPreferences.savePreferences(getApplicationContext());
    }

    /** Saves and closes the screen, telling the caller that the rule changed. */
    public void saveAndFinish() {
        storeRule();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void handleBackPressed() {
        if (rule == null || UserPreferences.getInstance(getApplicationContext()).isDisableSaveConfirmation()) {
            saveAndFinish();
            return;
        }
        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.alert_save_settings))
                .setPositiveButton(getString(android.R.string.yes), (dialog, which) -> saveAndFinish())
                .setNegativeButton(getString(android.R.string.no), (dialog, which) -> finish())
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_app, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_app_test) {
            if (rule != null) {
                NotificationRule test = new NotificationRule(rule.getPackageName());
                prepareTestNotification(test);
                Intent testIntent = CommonHelper.createInternalIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
                testIntent.putExtra("app", (Parcelable) test);
                CommonHelper.sendInternalBroadcast(getApplicationContext(), testIntent);
            }
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            saveAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
