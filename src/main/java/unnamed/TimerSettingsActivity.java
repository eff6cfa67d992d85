/*
 * Edits one Timer. onCreate looks up the timer by the id in the intent and fills the vibration,
 * pattern and time controls from it. It also derives a theme colour from a drawable's palette.
 * saveSettings reads the controls back, resets several filter flags and stores the timer through
 * persistTimer. It then returns a result and closes the screen. runTest builds a throwaway Timer
 * from the same controls, hands it to sendTimerToBand and broadcasts it. The vibration fields and
 * timerSeconds hold values shared by onCreate, the dialog value providers and consumers, saving
 * and testing.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.palette.graphics.Palette;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.tabs.TabLayout;
import com.mc.miband1.R;
import com.mc.miband1.model.Timer;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.CustomViewPager;

import java.util.TimeZone;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Settings screen for one Timer. Subclasses supply the tabs, how the timer is stored and how
 * a test is sent to the band. Layouts differ, so most view lookups here allow for a view that is
 * absent.
 */
public abstract class TimerSettingsActivity extends BaseActivity2 {
    public static final int DEFAULT_INDEX = 0;

    public Timer timer;
    /**
     * Both come from intent extras. forceEnable picks the result code, and shortcut is sent back
     * unchanged in the result intent.
     */
    public boolean forceEnable, shortcut;
    /**
     * Timer duration in seconds; it is shown by updateTimerText and written to the timer on save
     * and test.
     */
    public int timerSeconds;
    /**
     * Loaded from the timer in onCreate. On save or test, an EditText that parses replaces the
     * value, and a missing or unparsable field leaves it as is.
     */
    public int vibrationCount, vibrationLength, vibrationDelay;
    /**
     * Stays 0 when no palette could be built.
     */
    public int color;
    /**
     * Kept so onDestroy can dismiss it if it is still showing.
     */
    public AlertDialog saveDialog;
    /**
     * Reset to true each time the confirmation dialog is shown.
     */
    public boolean shouldSave = true;
    public Palette palette;
    /**
     * Must be filled by initTabs before the pager is set up in onCreate, because its length sets
     * the offscreen page limit.
     */
    public Tab[] tabFragments;

    @Override
    public final void handleBackPressed() {
        // With confirmation disabled, back saves and closes at once.
        if (UserPreferences.getInstance(getApplicationContext()).isDisableSaveConfirmation()) {
            saveSettings();
        } else {
            shouldSave = true;
            saveDialog = new MaterialAlertDialogBuilder(this)
                    .setTitle(getString(R.string.alert_save_settings))
                    .setPositiveButton(getString(android.R.string.yes), new SaveDialogClickListener(this, 1))
                    .setOnKeyListener(new DialogKeyListener(this, 8))
                    .setNegativeButton(getString(android.R.string.no), new SaveDialogClickListener(this, 0)).show();
        }
    }

    public abstract void sendTimerToBand(Timer timerToSend);

    public abstract void persistTimer(Timer timerToPersist);

    public final void saveSettings()
    {
        try
        {
            // Used when the time field is missing or its text is not a plain integer.
            int interval = 30;

            try
            {
                interval = Integer.parseInt(((EditText) findViewById(R.id.editTextTimerTime)).getText().toString());
            } catch (Exception ex)
            {
            }

            try
            {
                // Casting a missing view throws, and so does bad text; both are caught and the
                // current value is kept.
                vibrationCount = Integer.parseInt(((EditText) findViewById(R.id.editTextVibrationNumber)).getText().toString());
            } catch (Exception ex)
            {
            }

            try
            {
                vibrationLength = Integer.parseInt(((EditText) findViewById(R.id.editTextVibrationLength)).getText().toString());
            } catch (Exception ex)
            {
            }

            try
            {
                vibrationDelay = Integer.parseInt(((EditText) findViewById(R.id.editTextVibrationDelay)).getText().toString());
            } catch (Exception ex)
            {
            }

            UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

            // The interval is always written with true as the second argument, unlike the
            // vibration setters, which follow hasCustomValues.
            timer.setRemindInterval(interval, true);
            timer.setRemindAlways(true);

            timer.setVibrateNumber(vibrationCount);
            timer.setVibrateLength(vibrationLength, userPreferences.hasCustomValues());
            timer.setVibrateDelay(vibrationDelay, userPreferences.hasCustomValues());
            int patternSpinnerPosition = 0;

            Spinner patternSpinner = findViewById(R.id.spinnerVibrationPattern);

            // Without a spinner, pattern mode 0 is saved.
            if (patternSpinner != null) patternSpinnerPosition = patternSpinner.getSelectedItemPosition();

            timer.setVibratePatternMode(patternSpinnerPosition);

            // If the custom pattern field is absent, the timer's stored pattern stays unchanged.
            try
            {
                String customPattern = ((EditText) findViewById(R.id.editTextCustomPattern)).getText().toString();

                timer.setVibratePatternCustom(customPattern);
            } catch (Exception ex)
            {
            }

            // These flags are fixed here whatever the screen shows.
            timer.setDisabled(false);
            timer.setInitialDelay(0);
            timer.setIgnoreRepeatedNotification(false);
            timer.setIgnoreRepeatedNotificationTime(0);
            timer.setFilterContentInclusive(false);
            timer.setFilterContentExclusive(false);

            // Saved timers always take the localized timer label as their app name.
            timer.setAppName(getString(R.string.timer));
            timer.setTime(timerSeconds);

            // The subclass stores the timer, and the shared preferences are saved after that.
            persistTimer(timer);

            userPreferences.savePreferences(getApplicationContext());

            Intent returnIntent = new Intent();
            returnIntent.putExtra("shortcut", shortcut);

            // The result code tells the caller whether the timer was opened with forceEnable:
            // 10032 if so, else 10031.
            if (forceEnable)
            {
                setResult(10032, returnIntent);
            } else
            {
                setResult(10031, returnIntent);
            }

            finish();
        } catch (Exception ex)
        {
            ex.toString();
        }
    }

    /**
     * Listener variant 2, attached to the test row in onCreate.
     */
    public final TimerClickListener testListener = new TimerClickListener(this, 2);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DialogUtils dialogUtils = DialogUtils.INSTANCE;
        super.onCreate(savedInstanceState);

        // The soft keyboard stays hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        UiUtils.applyLanguageLocale(this);

        // Must run first: the pager below reads tabFragments.
        initTabs();
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(getString(R.string.timer_settings));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        new Thread(new ActionRunnable8(this, 13)).start();
        final CustomViewPager mViewPager = (CustomViewPager) findViewById(R.id.container);
        // A limit equal to the tab count keeps every tab page alive at once.
        mViewPager.setOffscreenPageLimit(tabFragments.length);
        SettingsPagerAdapter mSectionsPagerAdapter = new SettingsPagerAdapter(tabFragments, false);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);

        // The intent's "timer" extra is an id string, resolved through UserPreferences.
        timer = (Timer) UserPreferences.getInstance(getApplicationContext())
                .getObjectById(getIntent().getStringExtra("timer"));

        // finish does not stop onCreate. A blank Timer is put in place so the steps below do not
        // hit a null timer.
        if (timer == null)
        {
            Toast.makeText(TimerSettingsActivity.this, getString(R.string.no_data_found), Toast.LENGTH_LONG).show();
            finish();

            timer = new Timer();
        }

        forceEnable = getIntent().getBooleanExtra("forceEnable", false);
        shortcut = getIntent().getBooleanExtra("shortcut", false);

        try
        {
            // Any failure here, such as a drawable that is not a BitmapDrawable, leaves palette
            // null and color at its current value.
            Bitmap bitmap = ((BitmapDrawable) CommonHelper.scaleDrawableTo32(this, ContextCompat.getDrawable(getApplicationContext(), R.drawable.reminder_time))).getBitmap();
            palette = Palette.from(bitmap).generate();
        } catch (Exception ex)
        {
            palette = null;
        }

        if (palette != null)
        {
            // The preferred target's colour falls back to the fallback target's colour, which in
            // turn falls back to white.
            int defaultColor = palette.getColorForTarget(PaletteKeys.FALLBACK_TARGET, Color.WHITE);
            defaultColor = palette.getColorForTarget(PaletteKeys.PREFERRED_TARGET, defaultColor);

            color = defaultColor;
        }

        // Runs after color is settled, because the preview and the bars are drawn from it.
        updateColorPreview();

        vibrationCount = this.timer.getVibrateNumber();
        EditText editVibrationCount = (EditText) findViewById(R.id.editTextVibrationNumber);

        // Layouts that have an EditText show the value directly. Otherwise the row opens a dialog
        // whose provider and consumer, index 0 here, read and write vibrationCount.
        if (editVibrationCount != null) {
            editVibrationCount.setText(String.valueOf(vibrationCount));
        } else {
            dialogUtils.setupIntSetting(findViewById(R.id.relativeVibrationDuration), this,
                    getString(R.string.times),
                    new IntValueProvider(this, 0),
                    new IntValueConsumer(this, 0),
                    findViewById(R.id.textViewVibrationDurationCountValue),
                    getString(R.string.times));
        }

        vibrationLength = this.timer.getVibrateLength();
        EditText editVibrationLength = (EditText) findViewById(R.id.editTextVibrationLength);

        // Same choice as above for vibrationLength, with index 1 and a millisecond unit.
        if (editVibrationLength != null) {
            editVibrationLength.setText(String.valueOf(vibrationLength));
        } else {
            dialogUtils.setupIntSetting(findViewById(R.id.relativeVibrationLength), this,
                    getString(R.string.msec),
                    new IntValueProvider(this, 1),
                    new IntValueConsumer(this, 1),
                    findViewById(R.id.textViewVibrationLengthValue),
                    getString(R.string.msec));
        }

        vibrationDelay = this.timer.getVibrateDelay();
        EditText editVibrationDelay = (EditText) findViewById(R.id.editTextVibrationDelay);

        // Same choice for vibrationDelay, with index 2.
        if (editVibrationDelay != null) {
            editVibrationDelay.setText(String.valueOf(vibrationDelay));
        } else {
            dialogUtils.setupIntSetting(findViewById(R.id.relativeVibrationDelay), this,
                    getString(R.string.msec),
                    new IntValueProvider(this, 2),
                    new IntValueConsumer(this, 2),
                    findViewById(R.id.textViewVibrationDelayValue),
                    getString(R.string.msec));
        }

        Spinner patternSpinner = findViewById(R.id.spinnerVibrationPattern);

        if (patternSpinner != null)
        {
            // The stored mode is selected before the listener is attached, and the custom-pattern
            // rows are then shown or hidden to match.
            patternSpinner.setSelection(this.timer.getVibratePatternMode());
            UiUtils.setSpinnerListenerPosted(patternSpinner, new SpinnerSelectionListener(7, this, patternSpinner));
            updatePatternVisibility();
        }

        TextView txtPatternHint = findViewById(R.id.textViewCustomPatternHint);
        // Every '/' and ';' in the hint becomes a comma; for example "a/b;c" reads "a,b,c".
        if (txtPatternHint != null) txtPatternHint.setText(getString(R.string.wakeup_vibration_pattern_hint).replace("/", ",").replace(";", ","));

        TextView txtPatternBeforeHint = findViewById(R.id.textViewCustomPatternBeforeHint);
        if (txtPatternBeforeHint != null) txtPatternBeforeHint.setText(getString(R.string.wakeup_vibration_pattern_hint).replace("/", ",").replace(";", ","));

        final EditText customPattern = (EditText) findViewById(R.id.editTextCustomPattern);
        // Unlike most lookups here, this field is used without a null check.
        customPattern.setText(String.valueOf(timer.getVibratePatternCustomClean()));
        customPattern.setOnFocusChangeListener(new EditTextFocusListener(customPattern, 1));

        boolean is24H = DateFormat.is24HourFormat(this);

        final SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        sdfTime.setTimeZone(TimeZone.getTimeZone("GMT"));

        // Seed for timerSeconds, which updateTimerText then shows.
        timerSeconds = this.timer.getTime3();
        final EditText editTime = (EditText) findViewById(R.id.editTextTimerTime);

        updateTimerText();

        // Tapping the time field runs listener variant 0; the colour row below uses variant 1.
        editTime.setOnClickListener(new TimerClickListener(this, 0));

        findViewById(R.id.relativeTest).setOnClickListener(testListener);

        if (findViewById(R.id.relativeColor) != null)
        {
            findViewById(R.id.relativeColor).setOnClickListener(new TimerClickListener(this, 1));
        }

        if (UserPreferences.getInstance(getApplicationContext()).getDisableUIEffects())
        {
            // With UI effects disabled, swiping between tabs is turned off.
            mViewPager.setPagingEnabled(false);
        }

        // Without the licence, views tagged "proBand" are hidden, and views tagged "addon23Band"
        // as well.
        if (new LicenseChecker().getStatus(TimerSettingsActivity.this) == LicenseChecker.stateFor(81))
        {
            ArrayList<View> proBandViews = CommonHelper.findViewsByTag((ViewGroup) findViewById(R.id.reminderActivity), "proBand");

            for (View view : proBandViews)
            {
                view.setVisibility(View.GONE);
            }

            // Checked only inside the first branch: addon23Band views are hidden only when the
            // status also matches lockedCode(51).
            if (new LicenseChecker().getStatus(TimerSettingsActivity.this) == LicenseChecker.lockedCode(51))
            {
                ArrayList<View> addon23BandViews = CommonHelper.findViewsByTag((ViewGroup) findViewById(R.id.reminderActivity), "addon23Band");

                UiUtils.setViewsVisibility(View.GONE, addon23BandViews);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_app, menu);
        return true;
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        // Dismissing a dialog that is still showing keeps it from outliving the activity's window.
        if (saveDialog != null && saveDialog.isShowing())
        {
            saveDialog.dismiss();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // The up arrow saves and closes without the confirmation dialog that back shows.
            saveSettings();

            return true;
        }
        if (itemId == R.id.action_app_test) {
            runTest();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public abstract void initTabs();

    /**
     * Draws a filled circle in color for the LED preview. It then paints the tab area and every
     * IconBack view with a capped form of the colour, while the toolbar and status bar use the
     * toolbarTab resource colour.
     */
    public final void updateColorPreview()
    {
        float dp = 50f;
        Bitmap rectBitmap = null;

        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        float[] hsv = new float[3];
        // Converted to HSV so saturation and value can be capped below.
        Color.colorToHSV(color, hsv);

        ImageView imgColor = (ImageView) findViewById(R.id.colorLEDPreview);

        if (imgColor != null)
        {
            imgColor.setBackgroundColor(0x0);

            Paint p2 = new Paint();
            p2.setColor(Color.HSVToColor(hsv));
            p2.setStyle(Paint.Style.FILL);
            p2.setAntiAlias(true);

            rectBitmap = Bitmap.createBitmap(CommonHelper.dpToPx(this, dp), CommonHelper.dpToPx(this, dp), conf);
            Canvas canvas = new Canvas(rectBitmap);
            // Centre and radius are both half of the 50 dp size, so the circle fills the square
            // bitmap.
            canvas.drawCircle(CommonHelper.dpToPx(this, dp / 2), CommonHelper.dpToPx(this, dp / 2), CommonHelper.dpToPx(this, dp / 2), p2);

            imgColor.setImageDrawable(new BitmapDrawable(this.getResources(), rectBitmap));
        }

        // Saturation and value are each capped at 0.85; a component below that is kept.
        if (hsv[1] > 0.85f || hsv[2] > 0.85f)
        {
            // For example, HSV (200, 1.0, 0.5) becomes (200, 0.85, 0.5).
            hsv[1] = Math.min(hsv[1], 0.85f);
            hsv[2] = Math.min(hsv[2], 0.85f);
        }

        // This local colour is the capped one and shadows the field, which keeps the uncapped
        // value.
        int color = Color.HSVToColor(hsv);
        int colorTab = ContextCompat.getColor(this, R.color.toolbarTab);

        CommonHelper.setStatusBarColor(getWindow(), colorTab, false);

        TabLayout tabs = findViewById(R.id.tabs);
        if (tabs != null)
        {
            tabs.setBackgroundColor(colorTab);
            ((View) tabs.getParent()).setBackgroundColor(color);
        }

        ((Toolbar) findViewById(R.id.toolbar)).setBackgroundColor(colorTab);


        // Views are matched first by resource name and then by tag. A view matched by both is
        // simply painted twice with the same colour.
        ArrayList<View> iconBacks = CommonHelper.findViewsByResourceName(this, (ViewGroup) findViewById(R.id.reminderActivity), "IconBack");

        for (View view : iconBacks)
        {
            view.setBackgroundColor(color);
        }

        iconBacks = CommonHelper.findViewsByTagContaining((ViewGroup) findViewById(R.id.reminderActivity), "IconBack");

        for (View view : iconBacks)
        {
            view.setBackgroundColor(color);
        }

    }

    public final void updatePatternVisibility()
    {
        int patternSpinnerPosition = 0;

        Spinner patternSpinner = findViewById(R.id.spinnerVibrationPattern);

        if (patternSpinner != null) patternSpinnerPosition = patternSpinner.getSelectedItemPosition();

        // Mode 0 shows the default vibration options. Any other mode shows the custom pattern row
        // and fills an empty pattern with a starter sequence.
        if (patternSpinnerPosition == 0) {
            if (findViewById(R.id.containerVibrateOptionsDefault) != null) findViewById(R.id.containerVibrateOptionsDefault).setVisibility(View.VISIBLE);

            if (findViewById(R.id.relativeCustomPattern) != null) findViewById(R.id.relativeCustomPattern).setVisibility(View.GONE);
        } else {
            if (findViewById(R.id.containerVibrateOptionsDefault) != null) findViewById(R.id.containerVibrateOptionsDefault).setVisibility(View.GONE);

            if (findViewById(R.id.relativeCustomPattern) != null) findViewById(R.id.relativeCustomPattern).setVisibility(View.VISIBLE);

            EditText pattern = (EditText) findViewById(R.id.editTextCustomPattern);

            if (pattern != null)
            {
                if (pattern.getText().toString().isEmpty()) pattern.setText("200,500,200,1000,200,1000");
            }
        }
    }

    /**
     * Reads the vibration fields the same way saveSettings does but ignores the time field. It
     * builds a throwaway Timer and leaves the edited timer untouched.
     */
    public final void runTest()
    {
        try
        {
            vibrationCount = Integer.parseInt(((EditText) findViewById(R.id.editTextVibrationNumber)).getText().toString());
        } catch (Exception ex)
        {
        }

        try
        {
            vibrationLength = Integer.parseInt(((EditText) findViewById(R.id.editTextVibrationLength)).getText().toString());
        } catch (Exception ex)
        {
        }

        try
        {
            vibrationDelay = Integer.parseInt(((EditText) findViewById(R.id.editTextVibrationDelay)).getText().toString());
        } catch (Exception ex)
        {
        }

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        Timer testTimer = new Timer();

        // The package name carries the current epoch milliseconds, so each test timer gets a fresh
        // name.
        testTimer.setPackageName("test" + new Date().getTime());
        testTimer.setAppName("Test");

        // A test reminds with interval 0, unlike a save, which uses the entered interval.
        testTimer.setRemindInterval(0, userPreferences.hasCustomValues());

        testTimer.setVibrateNumber(vibrationCount);
        testTimer.setVibrateLength(vibrationLength, userPreferences.hasCustomValues());
        testTimer.setVibrateDelay(vibrationDelay, userPreferences.hasCustomValues());
        int patternSpinnerPosition = 0;

        Spinner patternSpinner = findViewById(R.id.spinnerVibrationPattern);

        if (patternSpinner != null) patternSpinnerPosition = patternSpinner.getSelectedItemPosition();

        testTimer.setVibratePatternMode(patternSpinnerPosition);

        try
        {
            String customPattern = ((EditText) findViewById(R.id.editTextCustomPattern)).getText().toString();

            testTimer.setVibratePatternCustom(customPattern);
        } catch (Exception ex)
        {
        }

        testTimer.setTime(timerSeconds);

        // The same test timer goes both to the subclass and, as the Parcelable "app" extra, to an
        // internal broadcast.
        sendTimerToBand(testTimer);

        Intent testAppIntent = CommonHelper.createInternalIntent("25e2dc3e-a50e-422d-bd2b-0006e4e5c992");
        testAppIntent.putExtra("app", (Parcelable) testTimer);

        CommonHelper.sendInternalBroadcast(getApplicationContext(), testAppIntent);
    }

    public final void updateTimerText()
    {
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        sdfTime.setTimeZone(TimeZone.getTimeZone("GMT"));
        EditText editText = (EditText) findViewById(R.id.editTextTimerTime);

        // GMT keeps the time zone from shifting the clock. For example, 90 s gives "00:01:30",
        // then "01:30", then "1:30"; 3725 s gives "01:02:05", then "1:02:05". HH counts hours
        // within a day, so 24 hours or more wrap around.
        String s = sdfTime.format(timerSeconds * 1000);

        if (s.startsWith("00:")) {
            s = s.substring(3);
        }
        if (s.startsWith("0")) {
            s = s.substring(1);
        }

        editText.setText(s);
    }
}
