package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.ui.settings.ZeppOSWorldClocksActivity;

/**
 * Rows of the world clocks screen, read from the activity's list: the city label with its code,
 * and the time zone under it. A tap opens the edit dialog for that clock.
 */
public final class WorldClockAdapter extends RecyclerView.Adapter<WorldClockAdapter.Holder> {

    public final ZeppOSWorldClocksActivity activity;

    public WorldClockAdapter(ZeppOSWorldClocksActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new Holder(view);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        TimeZoneEntry entry = (TimeZoneEntry) this.activity.clocks.get(position);
        String code = entry.getCode();
        holder.title.setText(code.isEmpty() ? entry.getLabel() : entry.getLabel() + " (" + code + ")");
        holder.subtitle.setText(entry.getTimeZoneId());
        holder.itemView.setOnClickListener(v -> this.activity.showEditDialog(entry, false));
    }

    @Override
    public final int getItemCount() {
        return this.activity.clocks.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;

        public Holder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(android.R.id.text1);
            this.subtitle = itemView.findViewById(android.R.id.text2);
        }
    }
}
