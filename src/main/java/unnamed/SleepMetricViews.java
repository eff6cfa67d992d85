/*
 * Static helpers fill the sleep detail sheet: a movement card of label and value metric rows, rows
 * and two-column tiles inflated from layouts, weighted spacer views, bold spans and time and sign
 * formatting. populateMovementCard collects MetricRow entries from the day's info, recent averages
 * and detail data, then uses populateRows and setupMoreButton to render them or hides the card
 * when none qualify. updateCardVisibility reads the visibility that the populate steps left on
 * inner containers, so it gives correct results only after those steps have run.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.model2.SleepDayData;

import java.util.ArrayList;
import java.util.Date;

public abstract class SleepMetricViews {
    /**
     * Spacers have width 0 and a layout weight, so the LinearLayout gives them a share of its
     * spare width in proportion to their weight. This variant takes a color int directly and adds
     * a 1dp end margin.
     */
    public static void addVerticalSpacer(FragmentActivity activity, LinearLayout container, int weight, int dividerColor) {
        // A zero or negative weight adds no view at all.
        if (weight <= 0) return;
        View spacer = new View(activity);
        spacer.setBackgroundColor(dividerColor);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight);
        params.setMarginEnd(CommonHelper.dpToPx(activity, 1.0f));
        container.addView(spacer, params);
    }

    /**
     * Unlike addVerticalSpacer, this variant takes a color resource and resolves it through
     * ContextCompat. It has no margin and returns the weight it used (0 when nothing was added),
     * so callers can add up the total weight.
     */
    public static int addSpacerAndGetWidth(FragmentActivity activity, LinearLayout container, int weight, int colorRes) {
        if (weight <= 0) return 0;
        View spacer = new View(activity);
        spacer.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
        container.addView(spacer, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
        return weight;
    }

    public static void populateMovementCard(FragmentActivity activity, View sheet, SleepDayData info, RecentStats recent, SleepDetailData detail) {
        View card = sheet.findViewById(R.id.containerSleepMovement);
        UserPreferences pref = UserPreferences.getInstance(activity);
        ArrayList<MetricRow> metrics = new ArrayList<>();
        // Turnover is listed only when the day info has it and isSetupComplete() returns false.
        if (info.getInfo().isTurnOverPresent() && !pref.isSetupComplete()) {
            metrics.add(new MetricRow(R.drawable.refresh, activity.getString(R.string.sleep_turnover), String.valueOf(info.getInfo().getTurnOver()), null, 0));
        }
        if (detail != null) {
            if (detail.restlessStart > 0) {
                // The restless window is shown as a fixed one-hour span: 3600000 ms after
                // restlessStart.
                String window = formatTime(activity, detail.restlessStart) + " - " + formatTime(activity, detail.restlessStart + 3600000);
                metrics.add(new MetricRow(R.drawable.time_interval, activity.getString(R.string.sleep_restless_period), window, null, 0));
            }
            // The percent comparison requires at least 5 recent records and positive values on
            // both sides. Example: 12 movements against an average of 10 gives (2*100)/10 = 20,
            // shown as "+20%"; 8 against 10 gives "-20%".
            if (detail.movementCount > 0 && recent.avgMovement > 0 && recent.count >= 5) {
                int diff = Math.round(((float) (detail.movementCount - recent.avgMovement)) * 100 / recent.avgMovement);
                metrics.add(new MetricRow(R.drawable.running, activity.getString(R.string.sleep_movement_vs_usual), formatSign(diff) + "%", null, 0));
            }
            if (detail.isValid()) {
                metrics.add(new MetricRow(R.drawable.steps, activity.getString(R.string.sleep_steps_before_bed), String.valueOf(detail.stepsBeforeBed), null, 0));
                if (detail.lastActivityTime > 0) {
                    metrics.add(new MetricRow(R.drawable.workout, activity.getString(R.string.sleep_last_activity), formatTime(activity, detail.lastActivityTime), null, 0));
                    // The wind-down row is added only when a last activity time exists, and it is
                    // the only row here that carries a hint.
                    metrics.add(new MetricRow(R.drawable.time_duration, activity.getString(R.string.sleep_wind_down), CommonHelper.formatMinutes(detail.windDownMinutes, activity), activity.getString(R.string.sleep_wind_down_hint), 0));
                }
                if (detail.stepsEarlier > 0) {
                    metrics.add(new MetricRow(R.drawable.steps, activity.getString(R.string.sleep_steps_earlier), String.valueOf(detail.stepsEarlier), null, 0));
                }
                // Watch-off time is reported only from 10 percent upward.
                if (detail.watchOffPercent >= 10) {
                    metrics.add(new MetricRow(R.drawable.warning_24, activity.getString(R.string.sleep_watch_off_before_bed), ListUtils.formatWithSuffix(detail.watchOffPercent, "%", new StringBuilder()), null, 0));
                }
            }
        }
        if (metrics.isEmpty()) {
            // This visibility is what updateCardVisibility checks later to decide whether the
            // outer movement card is shown.
            card.setVisibility(View.GONE);
        } else {
            card.setVisibility(View.VISIBLE);
            ArrayList<MetricRow> extra = new ArrayList<>();
            populateRows(activity, (LinearLayout) sheet.findViewById(R.id.containerSleepMovementRows), metrics);
            // Passing an empty list makes setupMoreButton hide the button and remove its click
            // listener.
            setupMoreButton((TextView) sheet.findViewById(R.id.textViewSleepMovementMore), extra);
        }
    }

    public static SpannableStringBuilder boldText(String value) {
        SpannableStringBuilder sb = new SpannableStringBuilder(value);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either end of the span from
        // turning bold.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public static void populateRows(FragmentActivity activity, LinearLayout container, ArrayList<MetricRow> items) {
        renderRows(activity, container, items);
        int rowCount = container.getChildCount();
        if (rowCount > 0) {
            // The divider inside the last row is hidden so the list does not end with a separator
            // line; rows without that view are left as they are.
            View lastDivider = container.getChildAt(rowCount - 1).findViewById(R.id.viewSleepMetricDivider);
            if (lastDivider != null) {
                lastDivider.setVisibility(View.GONE);
            }
        }
    }

    public static void renderRows(FragmentActivity activity, LinearLayout container, ArrayList<MetricRow> items) {
        // Existing children are removed first, so calling this again replaces the rows instead of
        // adding to them.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (MetricRow row : items) {
            // The row is inflated with attachToRoot false so it gets layout params from the
            // container and is then added once, explicitly.
            View child = inflater.inflate(R.layout.row_sleep_metric, container, false);
            ImageView iconView = child.findViewById(R.id.imageViewSleepMetricIcon);
            int iconRes = row.iconRes;
            String hint = row.hint;
            if (iconRes != 0) {
                iconView.setImageResource(iconRes);
            } else {
                // An iconRes of 0 means no icon: the image view is removed from layout.
                iconView.setVisibility(View.GONE);
            }
            ((TextView) child.findViewById(R.id.textViewSleepMetricLabel)).setText(row.label);
            TextView valueView = child.findViewById(R.id.textViewSleepMetricValue);
            valueView.setText(row.value);
            // A valueColor of 0 keeps the text color set by the layout.
            if (row.valueColor != 0) {
                valueView.setTextColor(row.valueColor);
            }
            TextView hintView = child.findViewById(R.id.textViewSleepMetricHint);
            // The hint is made visible only when it is non-empty; otherwise its view keeps the
            // visibility set in the layout.
            if (hint != null && hint.length() > 0) {
                hintView.setText(hint);
                hintView.setVisibility(View.VISIBLE);
            }
            container.addView(child);
        }
        boolean hasRows = !items.isEmpty();
        container.setVisibility(hasRows ? View.VISIBLE : View.GONE);
    }

    public static void renderTiles(Context activity, LinearLayout container, ArrayList<MetricRow> items) {
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(activity);
        int itemCount = items.size();
        // Tiles are placed two per horizontal row. Example: 3 items give rows at indexes 0 and 2,
        // and the second row holds item 2 and one filler view.
        for (int startIndex = 0; startIndex < itemCount; startIndex += 2) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            container.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int column = 0; column < 2; column++) {
                int index = startIndex + column;
                if (index >= itemCount) {
                    // The weighted filler takes the empty second column, so a lone last tile does
                    // not stretch across the full row.
                    row.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1f));
                    continue;
                }
                MetricRow metric = items.get(index);
                View tile = inflater.inflate(R.layout.tile_sleep_metric, row, false);
                ImageView iconView = tile.findViewById(R.id.imageViewSleepTileIcon);
                int iconRes = metric.iconRes;
                String hint = metric.hint;
                if (iconRes != 0) {
                    iconView.setImageResource(iconRes);
                } else {
                    iconView.setVisibility(View.GONE);
                }
                ((TextView) tile.findViewById(R.id.textViewSleepTileValue)).setText(metric.value);
                ((TextView) tile.findViewById(R.id.textViewSleepTileLabel)).setText(metric.label);
                TextView hintView = tile.findViewById(R.id.textViewSleepTileHint);
                if (hint != null && hint.length() > 0) {
                    hintView.setText(hint);
                    hintView.setVisibility(View.VISIBLE);
                }
                row.addView(tile);
            }
        }
        container.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public static String formatTime(Context activity, long timestamp) {
        try {
            // Zero or negative timestamps, and any exception thrown while formatting, both produce
            // "-".
            if (timestamp > 0) {
                return CommonHelper.getTimeFormat(3, activity).format(new Date(timestamp));
            }
        } catch (Exception ex) {
        }
        return "-";
    }

    public static boolean isVisible(int viewId, View sheet) {
        View view = sheet.findViewById(viewId);
        // A view that cannot be found counts as not visible.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static SpannableStringBuilder boldLabelValueFromResource(Context activity, int resId, String value) {
        return boldLabelValue(activity.getString(resId), value);
    }

    public static SpannableStringBuilder boldLabelValue(String label, String value) {
        // The label and value are separated by two spaces and only the value is bold. Example:
        // "Steps" and "1200" give "Steps  1200" with the bold span from 7 to 11.
        SpannableStringBuilder sb = new SpannableStringBuilder(label);
        sb.append("  ");
        int start = sb.length();
        sb.append(value);
        sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    public static void updateCardVisibility(View sheet) {
        UserPreferences pref = UserPreferences.getInstance(sheet.getContext());
        // The heart card needs non-null preferences, isUserInfoNeeded() true, simple UI mode off,
        // and a visible inner heart container.
        boolean showHeart = pref != null && pref.isUserInfoNeeded() && !pref.getSimpleUIMode()
                && isVisible(R.id.containerSleepHeart, sheet);
        // The quality card is shown if either the continuity container or the structure container
        // is visible.
        boolean showRecovery = isVisible(R.id.containerSleepContinuity, sheet)
                || isVisible(R.id.containerSleepStructure, sheet);
        View qualityCard = sheet.findViewById(R.id.cardSleepQuality);
        if (qualityCard != null) {
            qualityCard.setVisibility(showRecovery ? View.VISIBLE : View.GONE);
        }
        View heartCard = sheet.findViewById(R.id.cardSleepHeart);
        if (heartCard != null) {
            heartCard.setVisibility(showHeart ? View.VISIBLE : View.GONE);
        }
        View movementCard = sheet.findViewById(R.id.cardSleepMovement);
        if (movementCard != null) {
            movementCard.setVisibility(isVisible(R.id.containerSleepMovement, sheet)
                    ? View.VISIBLE : View.GONE);
        }
    }

    public static void setupMoreButton(TextView button, ArrayList<MetricRow> hiddenItems) {
        if (button == null) {
            return;
        }
        // When there is nothing to reveal, the listener is also cleared, so a listener left from
        // an earlier call cannot act on old items.
        if (hiddenItems.isEmpty()) {
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
            return;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.sleep_details_more);
        button.setOnClickListener(new MoreMetricsClickListener(button, hiddenItems));
    }

    public static String formatSignedValue(int value, Context ctx) {
        // The sign is added separately and formatMinutes gets the absolute value. Example: -45
        // becomes "-" followed by the formatted 45 minutes, and 0 gets no sign.
        String sign = value > 0 ? "+" : value < 0 ? "-" : "";
        return sign + CommonHelper.formatMinutes(Math.abs(value), ctx);
    }

    public static String formatSign(int value) {
        // Negative values keep the minus from integer-to-string conversion; only positive values
        // get "+". Example: 5 gives "+5", -3 gives "-3", 0 gives "0".
        return (value > 0 ? "+" : "") + value;
    }
}
