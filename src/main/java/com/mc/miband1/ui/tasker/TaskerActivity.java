/*
 * Edit screen for a Locale/Tasker plug-in action that sets LED flash and vibration options.
 * onCreate validates the incoming intent and bundle, hides the colour-related rows when colour is
 * unsupported, and on first creation fills the widgets from an existing bundle. The ledColor field
 * is shared by the colour picker, the preview swatch and saveSettings. Saving happens from the up
 * arrow or from the back-key dialog: saveSettings reads the widgets, builds the bundle and a
 * readable blurb, returns them with RESULT_OK and finishes the activity.
 */
package com.mc.miband1.ui.tasker;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import com.mc.miband1.R;
import unnamed.CommonHelper;
import unnamed.DialogUtils;
import com.mc.miband1.b.PluginIntentValidator;
import com.mc.miband1.b.TaskerBundleHelper;
import com.mc.miband1.model.UserPreferences;
import unnamed.ColorSelectionListener;
import unnamed.StepsUtils;

/**
 * This is the "edit" activity for a Locale Plug-in.
 */
public final class TaskerActivity extends AppCompatActivity {
    /**
     * Replaced from the bundle when an existing setting is being edited; otherwise this default is
     * shown and saved.
     */
    private int ledColor = 0xFF1C5EFF;

    private View.OnClickListener colorPreviewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker callback stores the chosen colour and redraws the preview, so the swatch
            // matches the colour that will be saved.
            StepsUtils.showColorPicker(TaskerActivity.this, ledColor, new ColorSelectionListener() {
                @Override
                public void onColorSelected(int color) {
                    ledColor = color;
                    updateColorPreview();
                }
            }, false);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonHelper.prepareContext(getBaseContext());

        // Both the launching intent and its bundle extra are passed to the validator before
        // anything reads them.
        PluginIntentValidator.validate(getIntent());
        final Bundle aBundle = getIntent().getBundleExtra(
                "com.twofortyfouram.locale.intent.extra.BUNDLE");

        PluginIntentValidator.validate(aBundle);

        setContentView(R.layout.activity_tasker);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.tasker_title));

        // Without colour support, the colour, flash-duration and vibration-enable rows are hidden.
        // saveSettings still reads those widgets, and the blurb leaves out the vibration switch
        // and colour lines.
        if(!UserPreferences.getInstance(getApplicationContext()).isColorSupported()){
            findViewById(R.id.relativeColor).setVisibility(View.GONE);
            findViewById(R.id.relativeFlashDuration).setVisibility(View.GONE);
            findViewById(R.id.relativeEnableVibration).setVisibility(View.GONE);
        }

        // This runs only on first creation; on re-creation the bundle is not reapplied, so it
        // cannot overwrite the widgets' restored contents.
        if (savedInstanceState == null) {
            if (TaskerBundleHelper.isBundleValid(aBundle)) {

                // A stored 1 leaves the switch unchecked and any other value checks it.
                // saveSettings writes 0 for a checked switch and 1 otherwise, so a saved setting
                // reloads with the same switch states.
                boolean disableFlash = aBundle.getInt("com.mc.miband.extra.FLASH") == 1;
                ((Switch) findViewById(R.id.switchDisableTaskerLED)).setChecked(!disableFlash);
                ledColor = aBundle.getInt("com.mc.miband.extra.FLASH_COLOR");
                int flashCount = aBundle.getInt("com.mc.miband.extra.FLASH_COUNT");
                ((EditText)findViewById(R.id.editTextNumberFlash)).setText(String.valueOf(flashCount));

                boolean disableVibration = aBundle.getInt("com.mc.miband.extra.VIBRATION") == 1;
                ((Switch) findViewById(R.id.switchDisableTaskerVibration)).setChecked(!disableVibration);
                int vibrationCount = aBundle.getInt("com.mc.miband.extra.VIBRATION_COUNT");
                ((EditText)findViewById(R.id.editTextNumberVibrations)).setText(String.valueOf(vibrationCount));
                int vibrationLength = aBundle.getInt("com.mc.miband.extra.VIBRATION_LENGTH");
                ((EditText)findViewById(R.id.editTextLengthVibrations)).setText(String.valueOf(vibrationLength));
            }
        }

        // Runs even when there was no valid bundle, so the swatch then shows the default colour.
        updateColorPreview();
        findViewById(R.id.colorLEDPreview).setOnClickListener(colorPreviewClickListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The toolbar up arrow saves without asking; saveSettings also finishes the activity.
            case android.R.id.home:
                saveSettings();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back opens a confirmation dialog. Both buttons close the activity, and only Yes saves
        // first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(this, R.style.Theme_AppCompat_Dialog)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(getString(R.string.alert_save_settings))
                    .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            saveSettings();
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).show();
        }
        else result = super.onKeyDown(keyCode, event);
        return result;
    }

    public void saveSettings() {
        boolean disableFlash = ((Switch)findViewById(R.id.switchDisableTaskerLED)).isChecked();
        boolean disableVibration = ((Switch) findViewById(R.id.switchDisableTaskerVibration)).isChecked();

        // Each numeric field falls back to 1 when its text is not an integer; for example, empty
        // text throws NumberFormatException and the 1 is kept.
        int vibrationCount = 1;
        try{
            vibrationCount = Integer.parseInt(((EditText)findViewById(R.id.editTextNumberVibrations)).getText().toString());
        }
        catch (Exception ex){

        }

        int flashCount = 1;
        try{
            flashCount = Integer.parseInt(((EditText)findViewById(R.id.editTextNumberFlash)).getText().toString());
        }
        catch (Exception ex){

        }

        int durationVibration = 1;
        try{
            durationVibration = Integer.parseInt(((EditText)findViewById(R.id.editTextLengthVibrations)).getText().toString());
        }
        catch (Exception ex){

        }

        final Intent resultIntent = new Intent();

        final Bundle resultBundle = TaskerBundleHelper.buildBundle(getApplicationContext(), disableFlash ? 0 : 1, ledColor, flashCount, disableVibration ? 0 : 1, vibrationCount, durationVibration);
        // The channels are unpacked only for the blurb's hex colour, and alpha is ignored:
        // 0xFF336699 gives red 0x33, green 0x66 and blue 0x99, and prints #336699.
        int red = (ledColor >> 16) & 0xFF;
        int green = (ledColor >> 8) & 0xFF;
        int blue = (ledColor >> 0) & 0xFF;

        String vibrationValue = getString(R.string.tasker_label_on);
        if(disableVibration){
            vibrationValue = getString(R.string.tasker_label_off);
        }
        String flashValue = getString(R.string.tasker_label_on);
        if(disableFlash){
            flashValue = getString(R.string.tasker_label_off);
        }

        // The host gets the bundle to replay later plus blurb text summarising it. The blurb's
        // lines depend on colour support, matching the rows hidden in onCreate.
        resultIntent.putExtra(
                "com.twofortyfouram.locale.intent.extra.BUNDLE", resultBundle);
        resultIntent.putExtra("com.twofortyfouram.locale.intent.extra.BLURB",
                UserPreferences.getInstance(getApplicationContext()).isColorSupported() ?
                getString(R.string.tasker_blurb_vibration) + ": " + vibrationValue + "\n" +
                        getString(R.string.tasker_blurb_number_vibration) + ": " + vibrationCount + "\n" +
                        getString(R.string.tasker_blurb_length_vibration) + ": " + durationVibration + "\n" +
                        getString(R.string.tasker_blurb_led) + ": " + flashValue + "\n" +
                        getString(R.string.tasker_blurb_number_flash) + ": " + flashCount + "\n" +
                        getString(R.string.tasker_blurb_color) + ": " + String.format("#%02x%02x%02x", red, green, blue) + "\n" :
                        getString(R.string.tasker_blurb_number_vibration) + ": " + vibrationCount + "\n" +
                        getString(R.string.tasker_blurb_length_vibration) + ": " + durationVibration + "\n" +
                        getString(R.string.tasker_blurb_led) + ": " + flashValue + "\n");

        // RESULT_OK with this intent hands the configuration back to the host before the activity
        // closes.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Redraws the swatch as a 50dp bitmap holding a circle centred at 25dp with a 25dp radius, so
     * the circle fills the bitmap edge to edge.
     */
    private void updateColorPreview() {
        ImageView preview = (ImageView) findViewById(R.id.colorLEDPreview);
        preview.setBackgroundColor(Color.TRANSPARENT);
        float[] hsvColor = {0,0,1};
        Paint paintChecked = new Paint();
        // colorToHSV overwrites the initial array, and HSVToColor without an alpha argument
        // returns an opaque colour, so the swatch is fully opaque whatever ledColor's alpha is.
        Color.colorToHSV(ledColor, hsvColor);
        int finalColor = Color.HSVToColor(hsvColor);
        paintChecked.setColor(finalColor);
        paintChecked.setStyle(Paint.Style.FILL);
        paintChecked.setAntiAlias(true);
        Bitmap mBitmap = Bitmap.createBitmap(CommonHelper.dpToPx(this,50), CommonHelper.dpToPx(this,50), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmap);
        canvas.drawCircle(CommonHelper.dpToPx(this,25), CommonHelper.dpToPx(this,25), CommonHelper.dpToPx(this,25), paintChecked);

        preview.setImageDrawable(new BitmapDrawable(getResources(), mBitmap));
    }
}
