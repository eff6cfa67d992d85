package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.ui.settings.MorningSetupActivity;

import java.util.List;

/**
 * Rows of the morning setup screen: one option of the band with a check mark when it is on. A tap
 * toggles the option; the order is changed by dragging (ReorderCallback). The band gives the
 * options only as ids, so the row shows the id.
 */
public final class MorningSetupAdapter extends RecyclerView.Adapter<MorningSetupAdapter.Holder> {

    public final MorningSetupActivity activity;
    public final List<MorningSetupItem> items;

    public MorningSetupAdapter(MorningSetupActivity activity, List<MorningSetupItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        return new Holder(view);
    }

    @Override
    public final void onBindViewHolder(Holder holder, int position) {
        MorningSetupItem item = this.items.get(position);
        holder.text.setText(String.valueOf(item.id & 0xff));
        holder.text.setChecked(item.enabled);
        holder.itemView.setOnClickListener(v -> {
            item.enabled = !item.enabled;
            holder.text.setChecked(item.enabled);
        });
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        public final CheckedTextView text;

        public Holder(View itemView) {
            super(itemView);
            this.text = itemView.findViewById(android.R.id.text1);
        }
    }
}
