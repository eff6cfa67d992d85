package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mc.miband1.ui.settings.ZeppOSWorldClocksActivity;

/**
 * Rows of the world clocks screen, read from the activity's list: the city label with its code,
 * the time zone under it and the switch that turns the clock on or off on the band (the list is
 * sent again). A tap opens the edit dialog for that clock.
 */
public final class WorldClockAdapter extends RecyclerView.Adapter<WorldClockViewHolder> {

    public final ZeppOSWorldClocksActivity activity;

    public WorldClockAdapter(ZeppOSWorldClocksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WorldClockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_world_clock, parent, false);
        return new WorldClockViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(WorldClockViewHolder holder, int position) {
        TimeZoneEntry entry = (TimeZoneEntry) this.activity.clocks.get(position);
        String code = entry.getCode();
        holder.titleView.setText(code.isEmpty() ? entry.getLabel() : entry.getLabel() + " (" + code + ")");
        holder.subtitleView.setText(entry.getTimeZoneId());
        holder.enabledSwitch.setOnCheckedChangeListener(null);
        holder.enabledSwitch.setChecked(entry.isEnabled());
        holder.enabledSwitch.setOnCheckedChangeListener((button, checked) -> {
            entry.setEnabled(checked);
            this.activity.loadClocks();
        });
        holder.itemView.setOnClickListener(v -> this.activity.showEditDialog(entry, false));
    }

    @Override
    public final int getItemCount() {
        return this.activity.clocks.size();
    }
}
