/*
 * Home list holder for a stats card. bind returns early once the weakly held context is gone;
 * otherwise it gives the card a click animation with TaskRunnable7 action 22 and its open button a
 * ReminderHolder action 26.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.lang.ref.WeakReference;

public class StatsViewHolder extends HomeAdapter.BaseHolder {

    public StatsViewHolder(View itemView, WeakReference<Context> context, DeviceCallback callback) {
        super(itemView, context, callback);
    }

    @Override
    public final void bind() {
        Context context = getContext();
        if (context == null) return;

        UserPreferences.getInstance(context);

        animateClick(itemView, new TaskRunnable7(this, 22));
        itemView.findViewById(R.id.buttonOpen).setOnClickListener(new ReminderHolder(this, 26));

        TextView textViewStatsWeeklySubTitle = (TextView) itemView.findViewById(R.id.textViewStatsWeeklySubTitle);

    }


}
