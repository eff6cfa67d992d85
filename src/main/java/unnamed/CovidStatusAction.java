/*
 * Runs one of two card actions for a COVID status holder, chosen by an action code fixed at
 * construction. Code 0 shows a dialog that explains the holder's current status. Every other code
 * starts a five-day data query whose result goes to a heart chart callback bound to the same
 * holder.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

public final class CovidStatusAction implements Runnable {
    public final int action;
    public final CovidStatusHolder holder;

    public CovidStatusAction(CovidStatusHolder covidStatusHolder, int i) {
        this.action = i;
        this.holder = covidStatusHolder;
    }

    @Override
    public final void run() {
        int action = this.action;
        CovidStatusHolder covidStatusHolder = this.holder;
        switch (action) {
            case 0:
                int i = CovidStatusHolder.VIEW_TYPE;
                Context context = covidStatusHolder.getContext();
                UserPreferences.getInstance(context);
                // Only 0, 1 and -1 map to a message; any other status leaves the text empty, so
                // the dialog then shows just the separator and the disclaimer.
                int status = covidStatusHolder.covidStatus;
                String covid = "";
                if (status == 0) {
                    covid = context.getString(R.string.covid_status_missing_data);
                } else if (status == 1) {
                    covid = context.getString(R.string.covid_status_ok);
                } else if (status == -1) {
                    covid = context.getString(R.string.covid_status_check_warning);
                }
                // The message is the status text, a blank-line separator and then the disclaimer.
                // OK only dismisses the dialog, while the neutral button passes code 8 to a
                // dispatcher bound to this holder.
                new MaterialAlertDialogBuilder(context).setTitle(context.getString(R.string.heart_checks)).setMessage(StringUtils2.newBuilder(covid, "\n\n").append(context.getString(R.string.covid_disclaimer)).toString()).setPositiveButton(android.R.string.ok, new DialogClickListener(0)).setNeutralButton(context.getString(R.string.open_tutorial), new ClickDispatcher(covidStatusHolder, 8)).show();
                return;
            default:
                View view = covidStatusHolder.itemView;
                int i3 = CovidStatusHolder.VIEW_TYPE;
                // A null itemView means the holder is not bound to a view, so no query is started.
                if (view != null) {
                    Bundle bundle = new Bundle();
                    // The query always covers a fixed window of 5 days.
                    bundle.putInt("days", 5);
                    DataSyncReceiver.requestQuery(covidStatusHolder.getContext(), "75894478-5154-49be-b286-93874c1261f4", bundle, new HeartChartCallback(covidStatusHolder));
                    return;
                }
                return;
        }
    }
}
