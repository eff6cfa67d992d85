package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.StepsData;

import java.util.ArrayList;

/**
 * Helpers for the steps and calories screens.
 */
public final class StepsUtils {

    private StepsUtils() {
    }

    /**
     * Calories goal of the home calories card: what the steps goal burns in a day, plus the
     * resting calories when all calories are shown.
     */
    /** A glucose value in its unit: mmol/L (unit 2) with one decimal, mg/dL as a whole number. */
    public static String formatGlucose(double value, int unit) {
        return unit == 2 ? String.format(java.util.Locale.getDefault(), "%.1f", value) : String.valueOf(Math.round(value));
    }

    public static int computeGoal(Context context, int stepsGoal, boolean allCalories) {
        int goal = new StepsData(System.currentTimeMillis(), stepsGoal, true).calcCalories(context);
        return allCalories ? CaloriesHelper.getRestingCalories(context) + goal : goal;
    }

    /**
     * Today's calories in parts: [0] resting, [1] steps, [2] workouts, [3] steps as part of the
     * day's whole, so [1] alone goes with the steps goal and [0] + [2] + [3] is the day's total.
     */
    public static int[] getStepCounts(Context context) {
        long now = System.currentTimeMillis();
        int steps = StepsHelper.getFirstStepsOnDay(context, now, now + 1);
        ArrayList days = new ArrayList();
        days.add(new StepsData(now, steps, true));
        CaloriesDay day = (CaloriesDay) CaloriesHelper.getDailyCalories(context, days).get(0);
        return new int[]{day.restingCalories, day.stepsCalories, day.activeCalories, day.stepsCalories};
    }

    /**
     * Label of the energy unit chosen in the settings: calories unit 1 is kJ (the values are
     * converted at 4.184 kJ per kcal where they are shown), any other value kcal.
     */
    public static String getEnergyUnitLabel(Context context) {
        return UserPreferences.getInstance(context).getCaloriesUnit() == 1 ? "kJ" : "kcal";
    }

    /**
     * Lets the user pick a colour: a field for its hex code (#RRGGBB, or #AARRGGBB with alpha),
     * seeded with the current colour, under a swatch that shows the code typed so far. OK hands
     * the colour to the listener; without alpha it is made opaque. A code that does not parse
     * gives no answer.
     */
    public static void showColorPicker(Context context, int color, ColorSelectionListener listener, boolean withAlpha) {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        View swatch = new View(context);
        swatch.setBackgroundColor(color);
        layout.addView(swatch, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding * 3));
        EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setText(withAlpha ? String.format("#%08X", color) : String.format("#%06X", color & 0xFFFFFF));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    swatch.setBackgroundColor(Color.parseColor(s.toString().trim()));
                } catch (IllegalArgumentException e) {
                    // Not a colour yet: the swatch keeps the last one.
                }
            }
        });
        layout.addView(input);
        new MaterialAlertDialogBuilder(context)
                .setView(layout)
                .setPositiveButton(context.getString(android.R.string.ok), (dialog, which) -> {
                    try {
                        int picked = Color.parseColor(input.getText().toString().trim());
                        listener.onColorSelected(withAlpha ? picked : picked | 0xFF000000);
                    } catch (IllegalArgumentException e) {
                        // Not a colour: nothing is picked.
                    }
                })
                .setNegativeButton(context.getString(android.R.string.cancel), null)
                .show();
    }

    /**
     * Lets the user pick a button action among the codes ActionLabel names, the current one
     * checked; a choice hands its code to the listener (and closes the dialog when closeOnPick).
     */
    public static void showActionPicker(Context context, int action, com.mc.miband1.ui.helper.ValueChangeListener listener, boolean closeOnPick) {
        int[] codes = actions.ActionLabel.CODES;
        String[] labels = new String[codes.length];
        int checked = -1;
        for (int i = 0; i < codes.length; i++) {
            labels[i] = new actions.ActionLabel(codes[i]).getLabel(context);
            if (codes[i] == action) {
                checked = i;
            }
        }
        new MaterialAlertDialogBuilder(context)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    listener.onValueChanged(codes[which]);
                    if (closeOnPick) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(context.getString(android.R.string.ok), null)
                .show();
    }
}
