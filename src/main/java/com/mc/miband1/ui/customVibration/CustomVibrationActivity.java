/*
 * Vibration editor screen that fills its pattern spinner and mirrors the current pattern in a
 * one-line text preview. The three hooks from the base class (refreshing the preview, applying a
 * pattern and testing one) each only rewrite that preview text here, so none of them makes the
 * device vibrate in this class.
 */
package com.mc.miband1.ui.customVibration;

import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.VibrationPattern;

/**
 * Vibration editor: count, length and delay, or a custom on/off pattern in milliseconds. The
 * preview line shows what the pattern will do.
 */
public class CustomVibrationActivity extends CustomVibrationBaseActivity {

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_custom_vibration);
        // Two fixed entries, the default pattern label first and the custom pattern label second.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                new String[]{getString(R.string.vibration_pattern_default), getString(R.string.vibration_pattern_custom)});
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) findViewById(R.id.spinnerVibrationPattern)).setAdapter(adapter);
    }

    @Override
    public void updateCustomPreview() {
        // Uses the editor's own vibration field, not a pattern passed in.
        showPreview(vibration);
    }

    @Override
    public void applyVibration(VibrationPattern vibration) {
        showPreview(vibration);
    }

    @Override
    public void applyTestVibration(VibrationPattern vibration) {
        showPreview(vibration);
    }

    private void showPreview(VibrationPattern pattern) {
        TextView preview = findViewById(R.id.textViewCustomVibrationPreview);
        // Any non-zero mode shows the stored custom pattern string as is; mode 0 builds a summary,
        // e.g. number 3, length 200 and delay 100 give "3 x 200 ms / 100 ms".
        if (pattern.getVibratePatternMode() != 0) {
            preview.setText(pattern.getVibratePatternCustom());
        } else {
            preview.setText(pattern.getVibrateNumber() + " x " + pattern.getVibrateLength() + " ms / " + pattern.getVibrateDelay() + " ms");
        }
    }
}
