package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

/**
 * A tap on a sleep card's "more" button shows the rows the card left out, in a dialog titled with
 * the button's text.
 */
public final class MoreMetricsClickListener implements View.OnClickListener {
    public final TextView button;
    public final ArrayList<MetricRow> hiddenItems;

    public MoreMetricsClickListener(TextView button, ArrayList<MetricRow> hiddenItems) {
        this.button = button;
        this.hiddenItems = hiddenItems;
    }

    @Override
    public void onClick(View v) {
        Context context = button.getContext();
        // The rows are inflated through a FragmentActivity; any other context shows nothing.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        SleepMetricViews.populateRows((FragmentActivity) context, container, hiddenItems);
        new MaterialAlertDialogBuilder(context)
                .setTitle(button.getText())
                .setView(container)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
